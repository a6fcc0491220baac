// Stands in for the Bukkit API on a server; not part of the plugin.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;

public class InventoryCloseEvent {
	
	private final HumanEntity player;
	
	public InventoryCloseEvent(HumanEntity player) {
		this.player = player;
	}
	
	public HumanEntity getPlayer() {
		return player;
	}
}
