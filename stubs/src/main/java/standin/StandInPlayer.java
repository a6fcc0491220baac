// Stands in for a player on a Bukkit server, and for what the player's client does. Not part of the plugin.
package standin;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class StandInPlayer extends StandInSender implements Player {
	
	private final String name;
	private StandInInventory top;
	private final InventoryView view = new InventoryView() {
		@Override
		public ItemStack getItem(int slot) {
			ItemStack item = top.getItem(slot);
			return item == null ? new ItemStack(Material.AIR, 0) : item;
		}
	};
	
	public StandInPlayer(String name, String... permissions) {
		super(permissions);
		this.name = name;
	}
	
	public String getName() {
		return name;
	}
	
	public InventoryView getOpenInventory() {
		// Null with nothing open, unlike Bukkit, which then gives the player's own inventory view.
		return top == null ? null : view;
	}
	
	// A view that is open is closed first
	public InventoryView openInventory(Inventory inventory) {
		closeInventory();
		top = (StandInInventory) inventory;
		return view;
	}
	
	public void closeInventory() {
		if (top != null) {
			StandInServer.running().callEvent(new InventoryCloseEvent(this));
			top = null;
		}
	}
	
	// The inventory that the open view shows, where the player puts items
	public StandInInventory getTopInventory() {
		return top;
	}
	
	// A click on a slot of the open view
	public InventoryClickEvent click(int slot) {
		InventoryClickEvent event = new InventoryClickEvent(this, view.getItem(slot));
		StandInServer.running().callEvent(event);
		return event;
	}
}
