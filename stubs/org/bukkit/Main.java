// Stand-in for the Minecraft server's start, written for this plugin: runs the Server in the
// current folder, one action a line from standard input, and stops it at the end of input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Unlike a real server console, a line whose second word starts with a slash runs as a command
 * from the sender its first word names, console or a player made on first use; other lines script
 * block, hopper and dropper actions that the game gets from players and redstone.
 */
public class Main {

	private static final Server server = new Server(new File("."));
	private static final Map<String, Player> players = new HashMap<>();
	private static final ConsoleCommandSender console = new ConsoleCommandSender();

	public static void main(String[] args) throws Exception {
		server.load();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for(String line = in.readLine(); line != null; line = in.readLine()){
			String[] w = line.trim().split("\\s+");
			if(w[0].isEmpty() || w[0].startsWith("#")){
				continue;
			}
			try{
				run(w, line.trim());
			}catch(ArrayIndexOutOfBoundsException e){
				System.out.println("cannot read \"" + line + "\": too few words");
			}catch(RuntimeException e){
				System.out.println("cannot read \"" + line + "\": " + e.getMessage());
			}
		}
		server.stop();
	}

	private static void run(String[] w, String line){
		if(w.length > 1 && w[1].startsWith("/")){
			server.dispatch(w[0].equals("console") ? console : player(w[0]), line.substring(w[0].length()).trim());
			return;
		}
		switch(w[0]){
		case "place" -> server.place(item(w[4]).getType(), number(w[1]), number(w[2]), number(w[3]));
		case "hold" -> player(w[1]).setItemInHand(item(w[2]));
		case "click" -> server.click(player(w[1]), number(w[2]), number(w[3]), number(w[4]));
		case "hopper" -> {
			ItemStack item = item(w[4]);
			for(int n = w.length > 5 ? number(w[5]) : 1; n > 0; n--){
				server.hopper(item, number(w[1]), number(w[2]), number(w[3]));
			}
		}
		case "fire" -> server.fire(number(w[1]), number(w[2]), number(w[3]));
		case "break" -> server.breakBlock(player(w[1]), number(w[2]), number(w[3]), number(w[4]));
		case "show" -> {
			String slots = "";
			ItemStack[] contents = server.getInventoryAt(number(w[1]), number(w[2]), number(w[3])).getContents();
			for(int n = 0; n < contents.length; n++){
				slots += contents[n] == null ? "" : " " + n + "=" + contents[n];
			}
			System.out.println(slots.isEmpty() ? "empty" : slots.trim());
		}
		default -> throw new IllegalArgumentException("unknown action " + w[0]);
		}
	}

	private static Player player(String name){
		return players.computeIfAbsent(name, Player::new);
	}

	/**
	 * MATERIAL or MATERIAL:DATA, one of it.
	 */
	private static ItemStack item(String text){
		String[] parts = text.split(":");
		Material type = Material.getMaterial(parts[0].toUpperCase());
		if(type == null){
			throw new IllegalArgumentException("unknown material " + parts[0]);
		}
		return new ItemStack(type, 1, parts.length > 1 ? Short.parseShort(parts[1]) : 0);
	}

	private static int number(String text){
		return Integer.parseInt(text);
	}
}
