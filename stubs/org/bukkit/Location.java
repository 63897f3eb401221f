// Stand-in for the Bukkit API, written from this plugin's calls: a point in a world, equal by world, x, y and z.
package org.bukkit;

import java.util.Objects;

public class Location {

	private final World world;
	private final double x, y, z;

	public Location(World world, double x, double y, double z){
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld(){
		return world;
	}

	public double getX(){
		return x;
	}

	public double getY(){
		return y;
	}

	public double getZ(){
		return z;
	}

	@Override
	public boolean equals(Object o){
		return o instanceof Location l && l.world == world && l.x == x && l.y == y && l.z == z;
	}

	@Override
	public int hashCode(){
		return Objects.hash(world, x, y, z);
	}
}
