// Stand-in for the Minecraft server, written from this plugin's calls: one world named "world", the
// plugin loaded from plugin.yml, a few real recipes, and the server's part of placing, clicking,
// hopper moves, firing and breaking, each firing its event first.
package org.bukkit;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.block.Dropper;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockDispenseEvent;
import org.bukkit.event.inventory.InventoryMoveItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

	private final File folder;
	private final World world = new World("world");
	private final PluginManager pluginManager = new PluginManager();
	private final HashMap<String, PluginCommand> commands = new HashMap<>();
	private final HashMap<Location, Block> blocks = new HashMap<>();
	final List<Recipe> recipes = List.of(
			new ShapelessRecipe(new ItemStack(Material.WOOD, 4, (short) 0)).addIngredient(Material.LOG, 0),
			// a plank over a plank, of any kind; as in the game, each cell of a shape has its own symbol
			new ShapedRecipe(new ItemStack(Material.STICK, 4, (short) 0)).setIngredient('a', Material.WOOD, Short.MAX_VALUE).setIngredient('b', Material.WOOD, Short.MAX_VALUE),
			// coal over a stick
			new ShapedRecipe(new ItemStack(Material.TORCH, 4, (short) 0)).setIngredient('c', Material.COAL, 0).setIngredient('s', Material.STICK, 0));

	public Server(File folder){
		this.folder = folder;
		Bukkit.server = this;
	}

	public PluginManager getPluginManager(){
		return pluginManager;
	}

	public World getWorld(String name){
		return world.getName().equals(name) ? world : null;
	}

	public PluginCommand getPluginCommand(String name){
		return commands.get(name);
	}

	/**
	 * Creates the plugin named by plugin.yml on the classpath, gives it plugins/NAME as its data
	 * folder and a command for each one it declares, and enables it.
	 */
	@SuppressWarnings("unchecked")
	public void load() throws ReflectiveOperationException {
		Map<String, Object> yml = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		String name = (String) yml.get("name");
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
		File dataFolder = new File(folder, "plugins/" + name);
		dataFolder.getParentFile().mkdirs();
		plugin.init(this, name, dataFolder);
		for(String label : ((Map<String, Object>) yml.get("commands")).keySet()){
			commands.put(label, new PluginCommand());
		}
		pluginManager.enablePlugin(name, plugin);
	}

	public void stop(){
		pluginManager.disablePlugins();
		commands.clear();
	}

	/**
	 * Runs a typed line "/LABEL ARGS...".
	 */
	public void dispatch(CommandSender sender, String line){
		String[] words = line.substring(1).trim().split("\\s+");
		PluginCommand command = commands.get(words[0].toLowerCase());
		if(command == null){
			sender.sendMessage("Unknown command");
		}else{
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}

	public void place(Material type, int x, int y, int z){
		blocks.put(at(x, y, z), new Block(at(x, y, z), type));
	}

	/**
	 * A right-click; where no block stands, the click is on air.
	 */
	public void click(Player player, int x, int y, int z){
		Block block = blocks.get(at(x, y, z));
		PlayerInteractEvent event = new PlayerInteractEvent(player, block);
		pluginManager.callEvent(event);
		if(!event.isCancelled() && block != null && block.getType() == Material.DROPPER){
			System.out.println(player.getName() + " opens the dropper at " + x + " " + y + " " + z);
		}
	}

	/**
	 * A hopper moves one of the item into the dropper.
	 */
	public void hopper(ItemStack item, int x, int y, int z){
		Inventory destination = getInventoryAt(x, y, z);
		ItemStack moving = one(item);
		InventoryMoveItemEvent event = new InventoryMoveItemEvent(moving, destination);
		pluginManager.callEvent(event);
		if(!event.isCancelled()){
			destination.addItem(event.getItem());
		}
	}

	/**
	 * A redstone pulse: the dropper picks its first non-empty slot (the game picks at random).
	 */
	public void fire(int x, int y, int z){
		Inventory inventory = getInventoryAt(x, y, z);
		for(ItemStack item : inventory.getContents()){
			if(item != null){
				ItemStack picked = one(item);
				BlockDispenseEvent event = new BlockDispenseEvent(blocks.get(at(x, y, z)), picked);
				pluginManager.callEvent(event);
				if(event.isCancelled()){
					break;
				}
				System.out.println("dropped " + event.getItem());
				if(event.getItem().equals(picked)){
					inventory.removeItem(picked);
				}
				return;
			}
		}
		System.out.println("dropped nothing");
	}

	public void breakBlock(Player player, int x, int y, int z){
		Block block = blocks.get(at(x, y, z));
		if(block == null){
			throw new IllegalArgumentException("no block at " + x + " " + y + " " + z);
		}
		BlockBreakEvent event = new BlockBreakEvent(block, player);
		pluginManager.callEvent(event);
		if(!event.isCancelled()){
			blocks.remove(at(x, y, z));
		}
	}

	public Inventory getInventoryAt(int x, int y, int z){
		Block block = blocks.get(at(x, y, z));
		if(block == null || block.getType() != Material.DROPPER){
			throw new IllegalArgumentException("no dropper at " + x + " " + y + " " + z);
		}
		return ((Dropper) block.getState()).getInventory();
	}

	private Location at(int x, int y, int z){
		return new Location(world, x, y, z);
	}

	private static ItemStack one(ItemStack item){
		return new ItemStack(item.getType(), 1, item.getDurability());
	}
}
