// Stand-in for the Bukkit API, written from this plugin's calls: the base of a plugin that the Server loads.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;

public abstract class JavaPlugin {

	private Server server;
	private File dataFolder;
	private Logger logger;

	/**
	 * Called by the Server before onEnable.
	 */
	public void init(Server server, String name, File dataFolder){
		this.server = server;
		this.dataFolder = dataFolder;
		logger = Logger.getLogger(name);
	}

	public Server getServer(){
		return server;
	}

	public File getDataFolder(){
		return dataFolder;
	}

	public Logger getLogger(){
		return logger;
	}

	/**
	 * The command of that name declared in plugin.yml, or null.
	 */
	public PluginCommand getCommand(String name){
		return server.getPluginCommand(name);
	}

	public void onEnable(){
	}

	public void onDisable(){
	}
}
