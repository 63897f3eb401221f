// Stand-in for the Bukkit API, written from this plugin's calls: a stack of one material and data value.
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;

public class ItemStack {

	private final Material type;
	int amount;
	private final short durability;

	public ItemStack(Material type){
		this(type, 1, (short) 0);
	}

	public ItemStack(Material type, int amount, short durability){
		this.type = type;
		this.amount = amount;
		this.durability = durability;
	}

	public Material getType(){
		return type;
	}

	public int getAmount(){
		return amount;
	}

	public void setAmount(int amount){
		this.amount = amount;
	}

	public short getDurability(){
		return durability;
	}

	/**
	 * Same type and data value, whatever the amount.
	 */
	public boolean isSimilar(ItemStack item){
		return item.type == type && item.durability == durability;
	}

	@Override
	public boolean equals(Object o){
		return o instanceof ItemStack i && isSimilar(i) && i.amount == amount;
	}

	@Override
	public int hashCode(){
		return Objects.hash(type, amount, durability);
	}

	@Override
	public String toString(){
		return type + ":" + durability + "x" + amount;
	}
}
