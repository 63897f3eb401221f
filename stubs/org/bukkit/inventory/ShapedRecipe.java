// Stand-in for the Bukkit API, written from this plugin's calls: a recipe whose ingredients stand
// in a shape, one entry for each symbol of the shape.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;

public class ShapedRecipe implements Recipe {

	private final ItemStack result;
	private final Map<Character, ItemStack> ingredients = new HashMap<>();

	public ShapedRecipe(ItemStack result){
		this.result = result;
	}

	public ShapedRecipe setIngredient(char symbol, Material type, int data){
		ingredients.put(symbol, new ItemStack(type, 1, (short) data));
		return this;
	}

	@Override
	public ItemStack getResult(){
		return result;
	}

	public Map<Character, ItemStack> getIngredientMap(){
		return new HashMap<>(ingredients);
	}
}
