// Stand-in for the Bukkit API, written from this plugin's calls: a crafting recipe.
package org.bukkit.inventory;

public interface Recipe {

	ItemStack getResult();
}
