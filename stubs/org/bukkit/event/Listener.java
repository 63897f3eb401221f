// Stand-in for the Bukkit API, written from this plugin's calls: a holder of @EventHandler methods.
package org.bukkit.event;

public interface Listener {
}
