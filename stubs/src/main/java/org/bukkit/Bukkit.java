// Stands in for the Bukkit API on a server; not part of the plugin.
package org.bukkit;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;

import standin.StandInInventory;
import standin.StandInServer;

public final class Bukkit {
	
	private Bukkit(){}
	
	/**
	 * Owner ignored, unlike Bukkit's holder.
	 */
	public static Inventory createInventory(InventoryHolder owner, int size, String title) {
		return new StandInInventory(size, title);
	}
	
	public static PluginManager getPluginManager() {
		return StandInServer.running();
	}
}
