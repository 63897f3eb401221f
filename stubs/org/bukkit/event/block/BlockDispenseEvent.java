// Stand-in for the Bukkit API, written from this plugin's calls: a dropper is about to drop an item.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

public class BlockDispenseEvent extends Event {

	private final Block block;
	private ItemStack item;

	public BlockDispenseEvent(Block block, ItemStack item){
		this.block = block;
		this.item = item;
	}

	public Block getBlock(){
		return block;
	}

	public ItemStack getItem(){
		return item;
	}

	public void setItem(ItemStack item){
		this.item = item;
	}
}
