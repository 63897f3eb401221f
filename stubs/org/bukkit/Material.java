// Stand-in for the Bukkit API, written from this plugin's calls: the materials it and the server's recipes name.
package org.bukkit;

public enum Material {
	AIR, DROPPER, STONE, DIRT, LOG, WOOD, STICK, COAL, TORCH;

	/**
	 * The material of that exact name, or null.
	 */
	public static Material getMaterial(String name){
		for(Material m : values()){
			if(m.name().equals(name)){
				return m;
			}
		}
		return null;
	}
}
