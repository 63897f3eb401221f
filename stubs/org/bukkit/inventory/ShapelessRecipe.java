// Stand-in for the Bukkit API, written from this plugin's calls: a recipe whose ingredients stand anywhere.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;

public class ShapelessRecipe implements Recipe {

	private final ItemStack result;
	private final List<ItemStack> ingredients = new ArrayList<>();

	public ShapelessRecipe(ItemStack result){
		this.result = result;
	}

	public ShapelessRecipe addIngredient(Material type, int data){
		ingredients.add(new ItemStack(type, 1, (short) data));
		return this;
	}

	@Override
	public ItemStack getResult(){
		return result;
	}

	public List<ItemStack> getIngredientList(){
		return new ArrayList<>(ingredients);
	}
}
