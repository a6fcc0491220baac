// Stands in for the Bukkit API on a server; not part of the plugin.
package org.bukkit.inventory;

public abstract class InventoryView {
	
	public abstract ItemStack getItem(int slot);
}
