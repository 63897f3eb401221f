// Stand-in for the Bukkit API, written from this plugin's calls: a dropper and its live 9-slot inventory.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public class Dropper implements BlockState, InventoryHolder {

	private final Location location;
	private final Inventory inventory = new Inventory(InventoryType.DROPPER, this, 9);

	public Dropper(Location location){
		this.location = location;
	}

	@Override
	public Location getLocation(){
		return location;
	}

	@Override
	public Inventory getInventory(){
		return inventory;
	}
}
