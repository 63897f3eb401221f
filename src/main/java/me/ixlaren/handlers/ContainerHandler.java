/*
 * Turns registered droppers into automatic crafters through four event handlers that share the
 * registry and mode flags in Data. When items move into a registered dropper, the handler checks
 * the first recipe Bukkit returns for the registered item. If the dropper holds enough
 * ingredients, it removes them and adds one result. When the dropper fires, only the result is
 * allowed out. Player clicks register or unregister a dropper depending on the mode set by the
 * command, and breaking a registered block drops it from the registry.
 */
package me.ixlaren.handlers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.ixlaren.Utils.Data;
import me.ixlaren.main.AutoCrafting;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Dropper;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockDispenseEvent;
import org.bukkit.event.inventory.InventoryMoveItemEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.ShapelessRecipe;

public class ContainerHandler implements Listener {


	public ContainerHandler(AutoCrafting plugin){
		// Registering in the constructor means that creating one instance hooks all handlers;
		// creating a second would hook them twice.
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}
	@EventHandler
	public void onHopperMove(InventoryMoveItemEvent e){
		// Check if the item is being routed to a dropper
		Inventory inventoryTo = e.getDestination();
		if(inventoryTo.getType() == InventoryType.DROPPER){
			// An inventory of type DROPPER is held by a Dropper block state, whose location is the
			// registry key.
			Dropper container = (Dropper) e.getDestination().getHolder();
			// Check if the container is registered
			boolean isRegistered = Data.getRegistered().containsKey(container.getLocation());
			if(isRegistered){
				// Gather the recipes for the item this container is registered to craft
				List<Recipe> targetRecipe = Bukkit.getRecipesFor(Data.getRegistered().get(container.getLocation()));
				// Gather the ingredients of the destined item; null when it has no crafting recipe
				ArrayList<ItemStack> targetIngredients = targetRecipe.isEmpty() ? null : getRecipeList(targetRecipe.get(0));
				// Check if the inventory being moved to, contains enough items necessary to craft the target item
				if(targetIngredients != null && invContainsAtLeast(inventoryTo, targetIngredients)){
					// IF IT HAS THE ITEMS						
					HashMap<Material, String> ingredMap = new HashMap<>();
					// Sums the recipe's non-null ingredients per material into "amount,durability"
					// strings; for example, three plank slots give one entry "3,d". The durability
					// kept is that of the last stack seen for the material.
					for(ItemStack i : targetIngredients){
						if(i != null){
							if(ingredMap.containsKey(i.getType())){
								int currentAmount = Integer.valueOf(ingredMap.get(i.getType()).split(",")[0]);
								ingredMap.put(i.getType(), currentAmount+i.getAmount() +","+ i.getDurability());							
							}else{
								ingredMap.put(i.getType(), i.getAmount() +","+ i.getDurability());
							}
						}
					}
					ArrayList<ItemStack> ingredMod = convertLikeItems(ingredMap);
					for(ItemStack i : ingredMod){
						// Each ingredient's amount is taken from as many matching slots as it needs.
						int left = i.getAmount();
						// Walks the slots in order, draining matching stacks until the
						// ingredient's amount is met, with Short.MAX_VALUE durability acting as a
						// wildcard. For example, needing 3 with slots of 2 and 5 empties the first
						// slot and leaves 4 in the second.
						for(int n=0; n<e.getDestination().getSize() && left > 0; n++){
							if(e.getDestination().getItem(n) != null 
									&& e.getDestination().getItem(n).getType() == i.getType() 
									&& (e.getDestination().getItem(n).getDurability() == i.getDurability() ||  i.getDurability() == Short.MAX_VALUE)){
								int taken = Math.min(left, e.getDestination().getItem(n).getAmount());
								left -= taken;
								if(taken == e.getDestination().getItem(n).getAmount()){
									// A fully used slot is replaced by an air stack rather than
									// having its amount lowered to zero.
									e.getDestination().setItem(n, new ItemStack(Material.AIR));
								}else{
									e.getDestination().getItem(n).setAmount(e.getDestination().getItem(n).getAmount() - taken);
								}
							}
						}
					}
					// One craft, one result item.
					e.getDestination().addItem(Data.getRegistered().get(container.getLocation()));
				}
			}
		}
	}
	@EventHandler
	public void onSelectContainer(PlayerInteractEvent e){
		// Clicks on air have no block, so only block clicks are considered.
		if(e.getClickedBlock() != null){
			Player player = e.getPlayer();
			ItemStack item = player.getItemInHand();
			Block clickedBlock = e.getClickedBlock();
			Location loc = e.getClickedBlock().getLocation();
			boolean isRegistered = Data.getRegistered().containsKey(clickedBlock.getLocation());
			boolean isRegistering = Data.isRegistering().containsKey(player.getUniqueId()) ? Data.isRegistering().get(player.getUniqueId()) : false;
			// Unregister mode only counts when the clicked block is already registered, so
			// clicking an unregistered dropper in that mode matches no branch and the mode stays
			// on.
			boolean isUnRegistering = isRegistered ? Data.isUnRegistering().containsKey(player.getUniqueId()) ? Data.isUnRegistering().get(player.getUniqueId()) : false : false;
			if(clickedBlock.getType() == Material.DROPPER && !(isRegistered) && isRegistering){
				// Register the container with the item held
				Inventory dropperInv = ((Dropper) clickedBlock.getState()).getInventory();
				if(isEmpty(dropperInv) && player.getItemInHand().getType() != Material.AIR){
					// Stores a single item with the held stack's material and data value, so one
					// craft yields one item whatever amount is held.
					Data.setRegistered(loc, new ItemStack(item.getType(), 1, item.getDurability()));
					e.setCancelled(true);
					// Register mode ends after one successful registration; on failure it stays on
					// so the player can try again.
					Data.setIsRegistering(player.getUniqueId(), false);
					player.sendMessage(ChatColor.GREEN + "Successfully registered. You set this container to craft " + player.getItemInHand().getType());
				}else{
					if(player.getItemInHand().getType() == Material.AIR){
						player.sendMessage(ChatColor.RED + "You cannot craft air.");
						e.setCancelled(true);
					}else{
						player.sendMessage(ChatColor.RED + "Make sure the container is empty first!");
					}
				}
			}else if(clickedBlock.getType() == Material.DROPPER && isUnRegistering){
				// Unregister it
				if(Data.removeRegistered(e.getClickedBlock().getLocation())){
					Data.setIsUnRegistering(player.getUniqueId(), false);
					player.sendMessage(ChatColor.GREEN + "Successfully un-registered this container!");
					e.setCancelled(true);
				}				
			}else if(clickedBlock.getType() == Material.DROPPER && isRegistered && isRegistering){
				player.sendMessage(ChatColor.RED + "This container is already registered!");
				e.setCancelled(true);
			}
		}


	}
	@SuppressWarnings("deprecation")
	private boolean isEmpty(Inventory inv) {
		// Any non-air stack makes the inventory non-empty; null slots count as air.
		for (ItemStack item : inv.getContents()) {
			Material m = (item == null) ? Material.AIR : item.getType();
			if (m != Material.AIR) {
				return false;
			}
		}
		return true;
	}
	/**
	 * Returns the ingredient stacks of a shaped or shapeless recipe and null for any other recipe
	 * type; a null result makes onHopperMove skip crafting.
	 */
	private ArrayList<ItemStack> getRecipeList(Recipe r){
		ArrayList<ItemStack> items = new ArrayList<>();
		if(r instanceof ShapedRecipe){
			for(ItemStack is: ((ShapedRecipe) r).getIngredientMap().values()){
				items.add(is);
			}
			return items;
		}else if(r instanceof ShapelessRecipe){
			for(ItemStack is: ((ShapelessRecipe) r).getIngredientList()){
				items.add(is);
			}
			return items;
		}
		return null;
	}
	@EventHandler
	public void onContainerDestroy(BlockBreakEvent e){
		// Every broken block is checked, so breaking a registered dropper removes it from the
		// registry.
		Location eLoc = e.getBlock().getLocation();
		boolean isRegistered = Data.getRegistered().containsKey(eLoc);
		if(isRegistered){
			Data.removeRegistered(eLoc);
		}
	}
	@EventHandler
	public void onItemDrop(BlockDispenseEvent e){
		if(e.getBlock().getType() == Material.DROPPER){
			// Check if the dropper is registered
			if(Data.getRegistered().containsKey(e.getBlock().getLocation())){
				Dropper container = (Dropper) e.getBlock().getState();
				ItemStack desiredItem = Data.getRegistered().get(container.getLocation());
				// Check if it has the item in it
				boolean containsDesiredItem = false;
				// Looks for a single slot holding at least the registered amount of the result
				// with a matching data value, where Short.MAX_VALUE matches any value.
				for(ItemStack i : container.getInventory().getContents()){
					if(i != null){
						if(i.getType() == desiredItem.getType() && i.getAmount() >= desiredItem.getAmount() && (i.getDurability() == desiredItem.getDurability()|| desiredItem.getDurability() == Short.MAX_VALUE)){
							containsDesiredItem = true;
							break;
						}
					}
				}
				// If the dropper was about to fire something other than the result, the fired item
				// is swapped for the registered result and that stack is removed from the
				// inventory. If it already fires the result, nothing changes. With no result
				// inside, the event is cancelled so the ingredients stay put.
				if(!(e.getItem().equals(desiredItem)) && containsDesiredItem){
					e.setItem(desiredItem);
					container.getInventory().removeItem(desiredItem);
				}else if(!containsDesiredItem){
					e.setCancelled(true);
				}
			}
		}
	}
	/**
	 * Sums stacks per material for both the inventory and the ingredients, then collects each
	 * ingredient the inventory satisfies. It returns true only when that collection and the summed
	 * ingredients contain each other. For example, a need of 4 planks against 6 in the inventory
	 * yields planks x4, which matches. Nulls are removed from the caller's list in place.
	 */
	private boolean invContainsAtLeast(Inventory inv, ArrayList<ItemStack> ingredients){
		ItemStack[] invContents = inv.getContents();
		ArrayList<ItemStack> collection = new ArrayList<>();
		HashMap<Material, String> contentMap = new HashMap<>();
		HashMap<Material, String> ingredMap = new HashMap<>();
		ingredients.removeAll(Collections.singleton(null));
		for(ItemStack i : invContents){
			if(i != null){
				if(contentMap.containsKey(i.getType())){
					int currentAmount = Integer.valueOf(contentMap.get(i.getType()).split(",")[0]);
					contentMap.put(i.getType(), currentAmount+i.getAmount() +","+ i.getDurability());
				}else{
					contentMap.put(i.getType(), i.getAmount() +","+ i.getDurability());
				}
			}
		}
		for(ItemStack i : ingredients){
			if(i != null){
				if(ingredMap.containsKey(i.getType())){
					int currentAmount = Integer.valueOf(ingredMap.get(i.getType()).split(",")[0]);
					ingredMap.put(i.getType(), currentAmount+i.getAmount() +","+ i.getDurability());							
				}else{
					ingredMap.put(i.getType(), i.getAmount() +","+ i.getDurability());
				}
			}
		}
		Iterator<Map.Entry<Material, String>> it = contentMap.entrySet().iterator();
		while(it.hasNext()){
			Map.Entry<Material, String> pair = it.next();
			if(ingredMap.get(pair.getKey()) != null){
				String[] ingredData = ingredMap.get(pair.getKey()).split(",");
				String[] contentData = pair.getValue().split(",");
				int ingredAmo = Integer.valueOf(ingredData[0]);
				int contentAmo = Integer.valueOf(contentData[0]);
				short ingredDur = Short.valueOf(ingredData[1]);
				short contentDur = Short.valueOf(contentData[1]);
				if(contentAmo >= ingredAmo && 
						(contentDur == ingredDur || ingredDur == Short.MAX_VALUE)){
					if(ingredDur == Short.MAX_VALUE){
						collection.add(new ItemStack(pair.getKey(), ingredAmo, Short.MAX_VALUE));
					}else{
						collection.add(new ItemStack(pair.getKey(), ingredAmo, contentDur));
					}
				}
			}
		}
		// Rebuilds the summed ingredients as stacks with the same material, amount and durability
		// used when filling the collection, so matching entries compare equal.
		ArrayList<ItemStack> ingredientsMod = convertLikeItems(ingredMap);
		if(collection.containsAll(ingredientsMod) && ingredientsMod.containsAll(collection)){
			return true;
		}
		return false;
	}
	/**
	 * Turns per-material "amount,durability" strings back into stacks; for example, STICK mapped
	 * to "2,0" gives one stack of 2 sticks with data 0. It makes one stack per material and does
	 * not split by maximum stack size.
	 */
	private ArrayList<ItemStack> convertLikeItems(HashMap<Material, String> hm){
		ArrayList<ItemStack> list = new ArrayList<>();
		Iterator<Map.Entry<Material, String>> it = hm.entrySet().iterator();
		while(it.hasNext()){
			Map.Entry<Material, String> pair = it.next();
			int amount = Integer.valueOf(pair.getValue().split(",")[0]);
			short durability = Short.valueOf(pair.getValue().split(",")[1]);
			list.add(new ItemStack(pair.getKey(), amount, durability));
		}
		return list;
	}
}
