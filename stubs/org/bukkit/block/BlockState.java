// Stand-in for the Bukkit API, written from this plugin's calls: what a block holds beside its type.
package org.bukkit.block;

import org.bukkit.Location;

public interface BlockState {

	Location getLocation();
}
