// Stand-in for the Bukkit API, written from this plugin's calls: what owns an inventory.
package org.bukkit.inventory;

public interface InventoryHolder {

	Inventory getInventory();
}
