// Stands in for an inventory on a Bukkit server. Not part of the plugin.
package standin;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class StandInInventory implements Inventory {
	
	private final ItemStack[] items;
	private final String title;
	
	public StandInInventory(int size, String title) {
		this.items = new ItemStack[size];
		this.title = title;
	}
	
	public void setItem(int index, ItemStack item) {
		items[index] = item;
	}
	
	public ItemStack getItem(int index) {
		return items[index];
	}
	
	public String getTitle() {
		return title;
	}
	
	public int getSize() {
		return items.length;
	}
}
