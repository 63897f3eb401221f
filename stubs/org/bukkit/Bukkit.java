// Stand-in for the Bukkit API, written from this plugin's calls: the static door to the running Server.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;

public class Bukkit {

	static Server server;

	public static Server getServer(){
		return server;
	}

	/**
	 * The recipes whose result has the item's type and data value (or the item's is a wildcard),
	 * whatever the amount.
	 */
	public static List<Recipe> getRecipesFor(ItemStack item){
		List<Recipe> found = new ArrayList<>();
		for(Recipe r : server.recipes){
			ItemStack result = r.getResult();
			if(result.getType() == item.getType() && (result.getDurability() == item.getDurability() || item.getDurability() == Short.MAX_VALUE)){
				found.add(r);
			}
		}
		return found;
	}
}
