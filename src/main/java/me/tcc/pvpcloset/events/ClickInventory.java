/*
 * Handles clicks while a player has the closet selection menu open, which the shared pCloset map
 * marks with the value 1 for that player. On each click it rebuilds nine green panes and nine red
 * panes named Closet 1 to Closet 9, and compares the clicked item against them by equality. A
 * green match closes the inventory, clears the player's pCloset entry, records the chosen number
 * in the shared closet map and asks SettingsManager to open that closet. A red match only cancels
 * the click; any other item keeps normal inventory behaviour.
 */
package me.tcc.pvpcloset.events;

import me.tcc.pvpcloset.SettingsManager;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ClickInventory implements Listener {
	SettingsManager settings = SettingsManager.getInstance();
	
	@EventHandler
		private void clickInventory(InventoryClickEvent e) {
		Player player = (Player)e.getWhoClicked();
		// No entry means the player is not in a tracked menu. This null check must come before the
		// == 1 test, which unboxes the Integer and would throw a NullPointerException on null.
		if (settings.pCloset.get(player) == null) {
			return;
		}
		
		// Only the value 1 is handled here; players with another pCloset value get no special
		// click handling.
		if (settings.pCloset.get(player) == 1) {
			
			// Closet selection buttons
			ItemStack is0 = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short)5);
			// Data value 5 in the stack above gives the green pane variant; together with the
			// amount of 1 and the bold white name, it must match the clicked item exactly for
			// equals to succeed.
			ItemMeta im0 = is0.getItemMeta();
			im0.setDisplayName(ChatColor.WHITE + "" + ChatColor.BOLD + "Closet 1");
			is0.setItemMeta(im0);
			
			ItemStack is1 = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short)5);
			ItemMeta im1 = is1.getItemMeta();
			im1.setDisplayName(ChatColor.WHITE + "" + ChatColor.BOLD + "Closet 2");
			is1.setItemMeta(im1);
			
			ItemStack is2 = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short)5);
			ItemMeta im2 = is2.getItemMeta();
			im2.setDisplayName(ChatColor.WHITE + "" + ChatColor.BOLD + "Closet 3");
			is2.setItemMeta(im2);
			
			ItemStack is3 = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short)5);
			ItemMeta im3 = is3.getItemMeta();
			im3.setDisplayName(ChatColor.WHITE + "" + ChatColor.BOLD + "Closet 4");
			is3.setItemMeta(im3);
			
			ItemStack is4 = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short)5);
			ItemMeta im4 = is4.getItemMeta();
			im4.setDisplayName(ChatColor.WHITE + "" + ChatColor.BOLD + "Closet 5");
			is4.setItemMeta(im4);
			
			ItemStack is5 = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short)5);
			ItemMeta im5 = is5.getItemMeta();
			im5.setDisplayName(ChatColor.WHITE + "" + ChatColor.BOLD + "Closet 6");
			is5.setItemMeta(im5);
			
			ItemStack is6 = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short)5);
			ItemMeta im6 = is6.getItemMeta();
			im6.setDisplayName(ChatColor.WHITE + "" + ChatColor.BOLD + "Closet 7");
			is6.setItemMeta(im6);
				
			ItemStack is7 = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short)5);
			ItemMeta im7 = is7.getItemMeta();
			im7.setDisplayName(ChatColor.WHITE + "" + ChatColor.BOLD + "Closet 8");
			is7.setItemMeta(im7);
				
			ItemStack is8 = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short)5);
			ItemMeta im8 = is8.getItemMeta();
			im8.setDisplayName(ChatColor.WHITE + "" + ChatColor.BOLD + "Closet 9");
			is8.setItemMeta(im8);
				
			// getCurrentItem is null when the click hits no slot, for example outside the window,
			// so return before any equals call.
			if (e.getCurrentItem() == null) {
				return;
			}
			
			// ItemStack.equals compares material, amount, data value and meta including the
			// display name, so a stack of two panes or a renamed pane does not match. Example:
			// clicking a single green pane named Closet 4 matches is3 and stores 4.
			if (e.getCurrentItem().equals(is0)) {
				player.closeInventory();
				// The pCloset entry is removed before openCloset, so clicks in the opened closet
				// are no longer handled as menu clicks by this listener; the chosen number is
				// stored in the closet map before openCloset is called.
				settings.pCloset.remove(player);
				settings.closet.put(player, 1);
				settings.openCloset(player);
				// Cancelling keeps the pane from being picked up onto the cursor.
				e.setCancelled(true);
			}
				
			if (e.getCurrentItem().equals(is1)) {
				player.closeInventory();
				settings.pCloset.remove(player);
				settings.closet.put(player, 2);
				settings.openCloset(player);
				e.setCancelled(true);
			}
				
			if (e.getCurrentItem().equals(is2)) {
				player.closeInventory();
				settings.pCloset.remove(player);
				settings.closet.put(player, 3);
				settings.openCloset(player);
				e.setCancelled(true);
			}
				
			if (e.getCurrentItem().equals(is3)) {
				player.closeInventory();
				settings.pCloset.remove(player);
				settings.closet.put(player, 4);
				settings.openCloset(player);
				e.setCancelled(true);
			}
				
			if (e.getCurrentItem().equals(is4)) {
				player.closeInventory();
				settings.pCloset.remove(player);
				settings.closet.put(player, 5);
				settings.openCloset(player);
				e.setCancelled(true);
			}
				
			if (e.getCurrentItem().equals(is5)) {
				player.closeInventory();
				settings.pCloset.remove(player);
				settings.closet.put(player, 6);
				settings.openCloset(player);
				e.setCancelled(true);
			}
				
			if (e.getCurrentItem().equals(is6)) {
				player.closeInventory();
				settings.pCloset.remove(player);
				settings.closet.put(player, 7);
				settings.openCloset(player);
				e.setCancelled(true);
			}
				
			if (e.getCurrentItem().equals(is7)) {
				player.closeInventory();
				settings.pCloset.remove(player);
				settings.closet.put(player, 8);
				settings.openCloset(player);
				e.setCancelled(true);
			}
				
			if (e.getCurrentItem().equals(is8)) {
				player.closeInventory();
				settings.pCloset.remove(player);
				settings.closet.put(player, 9);
				settings.openCloset(player);
				e.setCancelled(true);
			}
				
			// Cancel clicks on the closet buttons
			ItemStack ris0 = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short)14);
			// The red panes use data value 14 with the same names; a click on one opens nothing.
			ItemMeta sim0 = ris0.getItemMeta();
			sim0.setDisplayName(ChatColor.WHITE + "" + ChatColor.BOLD + "Closet 1");
			ris0.setItemMeta(sim0);
				
			ItemStack ris1 = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short)14);
			ItemMeta sim1 = ris1.getItemMeta();
			sim1.setDisplayName(ChatColor.WHITE + "" + ChatColor.BOLD + "Closet 2");
			ris1.setItemMeta(sim1);
				
			ItemStack ris2 = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short)14);
			ItemMeta sim2 = ris2.getItemMeta();
			sim2.setDisplayName(ChatColor.WHITE + "" + ChatColor.BOLD + "Closet 3");
			ris2.setItemMeta(sim2);
				
			ItemStack ris3 = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short)14);
			ItemMeta sim3 = ris3.getItemMeta();
			sim3.setDisplayName(ChatColor.WHITE + "" + ChatColor.BOLD + "Closet 4");
			ris3.setItemMeta(sim3);
				
			ItemStack ris4 = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short)14);
			ItemMeta sim4 = ris4.getItemMeta();
			sim4.setDisplayName(ChatColor.WHITE + "" + ChatColor.BOLD + "Closet 5");
			ris4.setItemMeta(sim4);
				
			ItemStack ris5 = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short)14);
			ItemMeta sim5 = ris5.getItemMeta();
			sim5.setDisplayName(ChatColor.WHITE + "" + ChatColor.BOLD + "Closet 6");
			ris5.setItemMeta(sim5);
				
			ItemStack ris6 = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short)14);
			ItemMeta sim6 = ris6.getItemMeta();
			sim6.setDisplayName(ChatColor.WHITE + "" + ChatColor.BOLD + "Closet 7");
			ris6.setItemMeta(sim6);
				
			ItemStack ris7 = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short)14);
			ItemMeta sim7 = ris7.getItemMeta();
			sim7.setDisplayName(ChatColor.WHITE + "" + ChatColor.BOLD + "Closet 8");
			ris7.setItemMeta(sim7);
				
			ItemStack ris8 = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short)14);
			ItemMeta sim8 = ris8.getItemMeta();
			sim8.setDisplayName(ChatColor.WHITE + "" + ChatColor.BOLD + "Closet 9");
			ris8.setItemMeta(sim8);
				
			// Cancels the click so the red pane stays in its slot; clicks on items matching none
			// of the eighteen panes are not cancelled.
			if (e.getCurrentItem().equals(ris0) || e.getCurrentItem().equals(ris1) || e.getCurrentItem().equals(ris2) || e.getCurrentItem().equals(ris3) || e.getCurrentItem().equals(ris4) || e.getCurrentItem().equals(ris5) || e.getCurrentItem().equals(ris6) || e.getCurrentItem().equals(ris7) || e.getCurrentItem().equals(ris8)) {
				e.setCancelled(true);
			}

		}
	}
	
}
