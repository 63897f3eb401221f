// Stand-in for the Bukkit API, written from this plugin's calls: a command, handed to its executor.
package org.bukkit.command;

public class Command {
}
