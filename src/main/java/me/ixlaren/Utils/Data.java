/*
 * Holds the plugin's shared in-memory state in static maps: each registered dropper location
 * mapped to the single item it should craft, plus per-player flags for a pending register or
 * unregister click. The command and listener code read and flip these flags, and the file loader
 * replaces the location map as a whole.
 */
package me.ixlaren.Utils;

import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

public class Data {


	public static HashMap<Location, ItemStack> RegisteredLocations = new HashMap<>();
	private static HashMap<UUID, Boolean> isRegistering = new HashMap<>();
	private static HashMap<UUID, Boolean> isUnRegistering = new HashMap<>();
	/**
	 * Only replaces the item of an already registered location; unknown locations are ignored and
	 * not added.
	 */
	public static void setType(Location loc, ItemStack item){
		if(getRegistered().containsKey(loc)){
			getRegistered().put(loc, item);
		}
	}
	public static boolean removeRegistered(Location loc){
		// Check if RegisteredData contains loc
		if(getRegistered().containsKey(loc)){
			// Remove the location
			getRegistered().remove(loc);
			// Return True
			return true;
		}else{
			// It doesn't contain the location
			return false;
		}
	}

	public static HashMap<Location, ItemStack> getRegistered(){
		return RegisteredLocations;
	}

	public static void setRegistered(Location loc, ItemStack target){
		RegisteredLocations.put(loc, target);		
	}

	public static HashMap<UUID, Boolean> isRegistering(){
		return isRegistering;
	}

	public static void setIsRegistering(UUID uid, Boolean bool){
		isRegistering.put(uid, bool);
	}

	public static HashMap<UUID, Boolean> isUnRegistering(){
		return isUnRegistering;
	}

	public static void setIsUnRegistering(UUID uid, Boolean bool){
		isUnRegistering.put(uid, bool);
	}

}
