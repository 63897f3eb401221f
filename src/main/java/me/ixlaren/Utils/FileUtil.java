/*
 * Persists the registered-location map to data.dat with Java serialization, after flattening it to
 * a String-to-String map where a location becomes "world,x,y,z" and an item becomes
 * "material,amount,durability". CheckFiles creates the folder and an empty file. LoadData then
 * reads the map back and rebuilds Location and ItemStack objects. SaveData writes the current map
 * over the file.
 */
package me.ixlaren.Utils;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.inventory.ItemStack;

public class FileUtil implements Serializable {


	private static final long serialVersionUID = -4605084168974968278L;

	/**
	 * Resolved once when the class loads, so the plugin named AutoCrafting must already be known
	 * to the plugin manager at that point.
	 */
	private static File PluginFolder = Bukkit.getServer().getPluginManager().getPlugin("AutoCrafting").getDataFolder();
	private static File data = new File(PluginFolder, "/data.dat");


	/**
	 * An empty file, as made by CheckFiles, makes readObject throw EOFException, which is
	 * swallowed so the current map stays in place.
	 */
	public static void LoadData(){
		try(FileInputStream fis = new FileInputStream(data)){
			ObjectInputStream ois = new ObjectInputStream(fis);
			@SuppressWarnings("unchecked")
			HashMap<String, String> map = (HashMap<String, String>)ois.readObject();
			// Replaces the shared map object rather than merging into it, so entries registered
			// before loading are discarded.
			Data.RegisteredLocations = DeSerializeLocation(map);
			ois.close();
		}catch(EOFException e){
		}catch(ClassNotFoundException e){
			e.printStackTrace();
		}catch(IOException e){
			e.printStackTrace();
		}
	}
	public static void SaveData(){
		try{
			// Passing false truncates the file, so each save fully replaces the previous snapshot.
			ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(data, false));
			oos.writeObject(SerializeLocation(Data.RegisteredLocations));
			oos.flush();
			oos.close();
		}catch(IOException e){
			e.printStackTrace();			
		}
	}
	public static void CheckFiles(){
		if(!PluginFolder.exists()){
			PluginFolder.mkdir();
		}
		if(!data.exists()){
			try{
				data.createNewFile();
			}catch(IOException e){
				e.printStackTrace();
			}
		}
	}
	// The following methods convert the data into something that can be saved
	private static Location ConstructLocation(String loc){
		// Expects "world,x,y,z"; for example "world,10.0,64.0,-3.0" gives x 10, y 64 and z -3 in
		// the world named world, which is looked up by name and so must be loaded when this runs.
		String[] l = loc.split(",");
		World world = Bukkit.getServer().getWorld(l[0]);
		double x = Double.valueOf(l[1]);
		double y = Double.valueOf(l[2]);
		double z = Double.valueOf(l[3]);

		return new Location(world, x, y, z);
	}
	private static String deConstructLocation(Location loc){
		return loc.getWorld().getName() +"," +loc.getX() + "," +loc.getY() + "," + loc.getZ();
	}
	private static ItemStack ConstructItemStack(String item){
		// Reading for item <Material,Amount,Data>
		String[] i = item.split(",");
		// Looks the material up by name, which matches what deConstructItemStack writes, because
		// getType() prints the enum constant's name.
		Material mat = Material.getMaterial(i[0]);
		int amt = Integer.valueOf(i[1]);
		short dur = Short.valueOf(i[2]);

		return new ItemStack(mat, amt, dur);
	}
	private static String deConstructItemStack(ItemStack item){
		// Save item as <Material,Amount,Data>
		return item.getType() + "," +item.getAmount() + "," + item.getDurability();
	}
	/**
	 * Flattens both keys and values to strings, so the object written to disk holds only String
	 * entries.
	 */
	private static HashMap<String, String> SerializeLocation(HashMap<Location, ItemStack> map){
		HashMap<String, String> m = new HashMap<>();
		Iterator<Map.Entry<Location, ItemStack>> it = map.entrySet().iterator();
		while(it.hasNext()){
			Map.Entry<Location, ItemStack> pair = it.next();
			String loc = deConstructLocation(pair.getKey());
			String item = deConstructItemStack(pair.getValue());
			m.put(loc, item);
		}

		return m;
	}
	private static HashMap<Location, ItemStack> DeSerializeLocation(HashMap<String, String> map){
		HashMap<Location, ItemStack> m = new HashMap<>();
		Iterator<Map.Entry<String, String>> it = map.entrySet().iterator();
		while(it.hasNext()){
			Map.Entry<String, String> pair = it.next();
			Location loc = ConstructLocation(pair.getKey());
			ItemStack item = ConstructItemStack(pair.getValue());
			m.put(loc, item);
		}

		return m;
	}

}
