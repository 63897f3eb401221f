// Stand-in for the Bukkit API, written from this plugin's calls: whoever types a command.
package org.bukkit.command;

public interface CommandSender {

	void sendMessage(String message);
}
