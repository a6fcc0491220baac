// Stands in for the Bukkit API on a server; not part of the plugin.
package org.bukkit.entity;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public interface HumanEntity {
	
	String getName();
	
	InventoryView getOpenInventory();
	
	InventoryView openInventory(Inventory inventory);
	
	void closeInventory();
}
