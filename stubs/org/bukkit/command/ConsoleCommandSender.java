// Stand-in for the Bukkit API, written from this plugin's calls: the server console, which prints what it is sent.
package org.bukkit.command;

public class ConsoleCommandSender implements CommandSender {

	@Override
	public void sendMessage(String message){
		System.out.println(message);
	}
}
