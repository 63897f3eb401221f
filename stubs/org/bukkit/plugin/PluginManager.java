// Stand-in for the Bukkit API, written from this plugin's calls: the enabled plugins by name and
// their listeners, which get each event the server calls.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

	private final HashMap<String, JavaPlugin> plugins = new HashMap<>();
	private final List<Listener> listeners = new ArrayList<>();

	public JavaPlugin getPlugin(String name){
		return plugins.get(name);
	}

	public void registerEvents(Listener listener, JavaPlugin plugin){
		listeners.add(listener);
	}

	public void enablePlugin(String name, JavaPlugin plugin){
		plugins.put(name, plugin);
		plugin.onEnable();
	}

	/**
	 * Calls onDisable of each plugin, then forgets the plugins and their listeners.
	 */
	public void disablePlugins(){
		for(JavaPlugin plugin : plugins.values()){
			plugin.onDisable();
		}
		plugins.clear();
		listeners.clear();
	}

	/**
	 * Calls each @EventHandler method whose parameter takes the event; a handler's exception is
	 * printed and the others still run.
	 */
	public void callEvent(Event event){
		for(Listener listener : listeners){
			for(Method m : listener.getClass().getMethods()){
				if(m.isAnnotationPresent(EventHandler.class) && m.getParameterTypes()[0].isInstance(event)){
					try{
						m.invoke(listener, event);
					}catch(ReflectiveOperationException e){
						e.printStackTrace();
					}
				}
			}
		}
	}
}
