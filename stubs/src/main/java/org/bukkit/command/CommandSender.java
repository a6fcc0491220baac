// Stands in for the Bukkit API on a server; not part of the plugin.
package org.bukkit.command;

public interface CommandSender {
	
	void sendMessage(String message);
	
	boolean hasPermission(String name);
}
