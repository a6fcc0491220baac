// Stands in for a Bukkit server's start: runs PvpCloset on the stand-in server as its players would. Not part of the plugin.
package standin;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Example {
	
	public static void main(String[] args) throws Exception {
		File folder = new File("target/server");
		StandInServer server = new StandInServer(folder);
		server.loadPlugin();
		
		StandInPlayer alice = new StandInPlayer("alice", "pcloset.use.n1");
		server.dispatch(alice, "/pcloset");
		System.out.println("alice: /pcloset opens " + plain(alice.getTopInventory().getTitle()));
		for (int slot = 0; slot < 9; slot++) {
			ItemStack pane = alice.getOpenInventory().getItem(slot);
			System.out.println("  " + plain(pane.getItemMeta().getDisplayName()) + (pane.getDurability() == 5 ? ": lime" : ": red"));
		}
		
		alice.click(0);
		ItemStack sword = new ItemStack(Material.DIAMOND_SWORD, 1);
		ItemMeta meta = sword.getItemMeta();
		meta.setDisplayName("Excalibur");
		meta.addEnchant(Enchantment.DAMAGE_ALL, 5, true);
		meta.addEnchant(Enchantment.FIRE_ASPECT, 2, true);
		sword.setItemMeta(meta);
		alice.getTopInventory().setItem(0, sword);
		alice.getTopInventory().setItem(1, new ItemStack(Material.GOLDEN_APPLE, 16));
		alice.closeInventory();
		System.out.println("alice: clicks Closet 1, puts in two items and closes it; she is told:");
		for (String message : alice.getMessages()) {
			System.out.println("  " + plain(message));
		}
		File closets = new File(server.getDataFolder(), "closets.yml");
		System.out.println(closets + ":");
		System.out.print(new String(Files.readAllBytes(closets.toPath()), StandardCharsets.UTF_8));
		
		System.out.println("The server restarts, and reads " + closets);
		server = new StandInServer(folder);
		server.loadPlugin();
		StandInPlayer bob = new StandInPlayer("bob", "pcloset.admin");
		server.dispatch(bob, "/pcloset Alice 1");
		System.out.println("bob: /pcloset Alice 1 opens " + plain(bob.getTopInventory().getTitle()));
		InventoryView view = bob.getOpenInventory();
		for (int slot = 0; slot < 36; slot++) {
			if (view.getItem(slot).getType() != Material.AIR) {
				System.out.println("  slot " + slot + ": " + view.getItem(slot));
			}
		}
	}
	
	// Without the colour codes
	private static String plain(String text) {
		return text.replaceAll("\u00a7.", "").trim();
	}
}
