// Stands in for the Bukkit API on a server; not part of the plugin.
package org.bukkit.plugin;

import org.bukkit.event.Listener;

public interface PluginManager {
	
	void registerEvents(Listener listener, Plugin plugin);
}
