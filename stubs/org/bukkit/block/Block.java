// Stand-in for the Bukkit API, written from this plugin's calls: a block at whole coordinates.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;

public class Block {

	private final Location location;
	private final Material type;
	private final BlockState state;

	public Block(Location location, Material type){
		this.location = location;
		this.type = type;
		// A dropper keeps one state, so its inventory lives as long as the block.
		state = type == Material.DROPPER ? new Dropper(location) : null;
	}

	public Location getLocation(){
		return location;
	}

	public Material getType(){
		return type;
	}

	public BlockState getState(){
		return state;
	}
}
