// Stand-in for the Bukkit API, written from this plugin's calls: the kinds of inventory the server makes.
package org.bukkit.event.inventory;

public enum InventoryType {
	DROPPER
}
