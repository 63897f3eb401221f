/*
 * Bukkit plugin entry point: enabling creates the container handler, binds the "autocraft" and
 * "ac" commands to separate CommandHandler instances, then runs FileUtil's check and load;
 * disabling saves through FileUtil.
 */
package me.ixlaren.main;

import me.ixlaren.Utils.FileUtil;
import me.ixlaren.handlers.CommandHandler;
import me.ixlaren.handlers.ContainerHandler;

import org.bukkit.plugin.java.JavaPlugin;

public class AutoCrafting extends JavaPlugin
{
	@Override
	public void onEnable()
	{
		registerClasses();
		setExecutors();
		
		getLogger().info("[AutoCrafting] Loading Data...");
		FileUtil.CheckFiles();
		FileUtil.LoadData();
		getLogger().info("[AutoCrafting] Ready.");
	}
	
	@Override
	public void onDisable()
	{
		FileUtil.SaveData();
	}
	
	private void registerClasses()
	{
		new ContainerHandler(this);
	}
	
	private void setExecutors()
	{
		// getCommand returns null for a name not declared in plugin.yml, so this throws unless
		// both commands are declared.
		this.getCommand("autocraft").setExecutor(new CommandHandler(this));
		this.getCommand("ac").setExecutor(new CommandHandler(this));
	}
}
