/*
 * Handles /autocraft and /ac for players, toggling a per-player register or unregister mode stored
 * in Data. Each subcommand flips its own flag, starting at true when no flag exists, but refuses
 * while the other mode is active, so a player has at most one mode on at a time. Anything else,
 * including console use, gets a usage or refusal message.
 */
package me.ixlaren.handlers;

import me.ixlaren.Utils.Data;
import me.ixlaren.main.AutoCrafting;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;

public class CommandHandler implements CommandExecutor {

	@SuppressWarnings("unused")
	private final AutoCrafting plugin;

	public CommandHandler(AutoCrafting plugin){
		this.plugin = plugin;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		if((label.equalsIgnoreCase("autocraft") || label.equalsIgnoreCase("ac")) && sender instanceof Player){
			if(args.length == 1 && args[0].equalsIgnoreCase("register")){
				Player player = (Player) sender;
				// Toggle: a missing entry counts as off, so the first call turns registering on
				// and a second call turns it off.
				boolean bool = Data.isRegistering().containsKey(player.getUniqueId()) ? !Data.isRegistering().get(player.getUniqueId()) : true;
				// The refusal returns before the flag is stored, so a refused call leaves both of
				// the player's flags unchanged.
				if(Data.isUnRegistering().containsKey(player.getUniqueId()) ? Data.isUnRegistering().get(player.getUniqueId()) : false){
					player.sendMessage(ChatColor.RED + "You cannot register and unregister at the same time!");
					return true;
				}if(bool){
					player.sendMessage(ChatColor.GRAY + "With the desired item in hand, click the container you wish to register.");
				}else{
					player.sendMessage(ChatColor.GRAY + "You are no longer registering.");
				}
				Data.setIsRegistering(player.getUniqueId(), bool);
				return true;
			}else if(args.length == 1 && args[0].equalsIgnoreCase("unregister")){
				Player player = (Player) sender;
				boolean bool = Data.isUnRegistering().containsKey(player.getUniqueId()) ? !Data.isUnRegistering().get(player.getUniqueId()) : true;
				if(Data.isRegistering().containsKey(player.getUniqueId()) ? Data.isRegistering().get(player.getUniqueId()) : false){
					player.sendMessage(ChatColor.RED + "You cannot register and unregister at the same time!");
					return true;
				}if(bool){
					player.sendMessage(ChatColor.GRAY + "Click the container to unregister.");
				}else{
					player.sendMessage(ChatColor.GRAY + "You are no longer un-registering.");
				}
				Data.setIsUnRegistering(player.getUniqueId(), bool);
				return true;
			}
		}if(sender instanceof Player){
			sender.sendMessage(ChatColor.GREEN + "[AutoCrafting] /ac <register:unregister>");
		}else if(sender instanceof ConsoleCommandSender){
			sender.sendMessage("[AutoCrafting] This plugin does not support console exectuted commands!");
		}
		return true;
	}

}
