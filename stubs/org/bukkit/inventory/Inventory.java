// Stand-in for the Bukkit API, written from this plugin's calls: slots of stacks, null where empty.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryType;

public class Inventory {

	private final InventoryType type;
	private final InventoryHolder holder;
	private final ItemStack[] slots;

	public Inventory(InventoryType type, InventoryHolder holder, int size){
		this.type = type;
		this.holder = holder;
		slots = new ItemStack[size];
	}

	public InventoryType getType(){
		return type;
	}

	public InventoryHolder getHolder(){
		return holder;
	}

	public int getSize(){
		return slots.length;
	}

	public ItemStack[] getContents(){
		return slots.clone();
	}

	public ItemStack getItem(int n){
		return slots[n];
	}

	public void setItem(int n, ItemStack item){
		slots[n] = item == null || item.getType() == Material.AIR ? null : item;
	}

	/**
	 * Tops up stacks of the same type and data value to 64 first, then fills empty slots, with
	 * copies; what does not fit is lost.
	 */
	public void addItem(ItemStack item){
		int left = item.getAmount();
		for(int pass = 0; pass < 2; pass++){
			for(int n = 0; n < slots.length && left > 0; n++){
				if(pass == 1 && slots[n] == null){
					slots[n] = new ItemStack(item.getType(), 0, item.getDurability());
				}
				if(slots[n] != null && slots[n].isSimilar(item)){
					int moved = Math.min(left, 64 - slots[n].amount);
					slots[n].amount += moved;
					left -= moved;
				}
			}
		}
	}

	/**
	 * Takes the item's amount from the stacks of its type and data value, first slots first.
	 */
	public void removeItem(ItemStack item){
		int left = item.getAmount();
		for(int n = 0; n < slots.length && left > 0; n++){
			if(slots[n] != null && slots[n].isSimilar(item)){
				int taken = Math.min(left, slots[n].amount);
				slots[n].amount -= taken;
				left -= taken;
				if(slots[n].amount == 0){
					slots[n] = null;
				}
			}
		}
	}
}
