package me.tcc.pvpcloset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.StandInPlayer;
import standin.StandInServer;

// PvpCloset as the stand-in server loads and drives it: plugin.yml, onEnable, command lines, clicks and closes
public class PvpClosetTest {
	
	/**
	 * JUnit gives each test a fresh folder, so a closets.yml written in one test never reaches
	 * another.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	
	/**
	 * Replaced by each start; the StandInServer constructor also makes it the running server that
	 * the stubs call back into.
	 */
	private StandInServer server;
	
	// A server in the folder with PvpCloset enabled; closets.yml holds these lines first, where any are given
	private void start(String... closets) throws Exception {
		server = new StandInServer(folder.getRoot());
		if (closets.length > 0) {
			// plugins/PvpCloset does not exist yet, because the data folder is only set when the
			// plugin loads, so it is made here; the file is written before loadPlugin so that it
			// is already there when the plugin starts.
			closetsFile().getParentFile().mkdirs();
			Files.write(closetsFile().toPath(), Arrays.asList(closets), StandardCharsets.UTF_8);
		}
		server.loadPlugin();
	}
	
	private File closetsFile() {
		return new File(folder.getRoot(), "plugins/PvpCloset/closets.yml");
	}
	
	private String closetsText() throws Exception {
		return new String(Files.readAllBytes(closetsFile().toPath()), StandardCharsets.UTF_8);
	}
	
	// The messages without the plugin's coloured prefix
	private static String told(StandInPlayer sender) {
		// The list's toString joins the messages as "[a, b]", and the prefix is removed from that
		// whole text, so one save message reads "[saved closet 1]".
		return sender.getMessages().toString().replace("\u00a78\u00a7l[\u00a7c\u00a7lPvpClosets\u00a78\u00a7l] \u00a7f", "");
	}
	
	private static ItemStack item(Material type, int amount, String name, int durability, Enchantment enchantment, int level) {
		ItemStack item = new ItemStack(type, amount, (short) durability);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(name);
		meta.addEnchant(enchantment, level, true);
		// The name and enchantment were set on the copy that getItemMeta returned, so they reach
		// the item only through setItemMeta.
		item.setItemMeta(meta);
		return item;
	}
	
	private void openOwnCloset(StandInPlayer player, int closet) {
		server.dispatch(player, "/pcloset");
		// Closet n sits in menu slot n - 1, so closet 1 is a click on slot 0.
		player.click(closet - 1);
	}
	
	@Test
	public void enableMakesClosetsFileAndWiresCommandAndListeners() throws Exception {
		start();
		assertTrue(closetsFile().isFile());
		StandInPlayer alice = new StandInPlayer("alice", "pcloset.use.n1");
		server.dispatch(alice, "/pcloset");
		// Nine slots is the menu; a closet view has 36.
		assertEquals(9, alice.getTopInventory().getSize());
		assertTrue(alice.click(0).isCancelled());
		alice.closeInventory();
		// The click on slot 0 opened closet 1, so closing the view saves it.
		assertEquals("[saved closet 1]", told(alice));
	}
	
	@Test
	public void menuShowsNineClosetsLimeWherePermitted() throws Exception {
		start();
		StandInPlayer alice = new StandInPlayer("alice", "pcloset.use.n1", "pcloset.use.n3");
		server.dispatch(alice, "/pcloset");
		assertTrue(alice.getTopInventory().getTitle().endsWith("PvpCloset"));
		// Durability 5 is a lime pane and 14 a red one; with n1 and n3 granted, only slots 0 and 2
		// are lime.
		short[] colours = {5, 14, 5, 14, 14, 14, 14, 14, 14};
		for (int slot = 0; slot < 9; slot++) {
			ItemStack pane = alice.getOpenInventory().getItem(slot);
			assertEquals(Material.STAINED_GLASS_PANE, pane.getType());
			assertEquals(colours[slot], pane.getDurability());
			assertEquals("\u00a7f\u00a7lCloset " + (slot + 1), pane.getItemMeta().getDisplayName());
		}
	}
	
	@Test
	public void consoleIsRefused() throws Exception {
		start();
		server.dispatch(server.console, "/pcloset");
		assertTrue(server.console.getMessages().get(0).endsWith("\u00a7cCommand only for players!"));
	}
	
	@Test
	public void wrongCountOfArgumentsAnswersUsage() throws Exception {
		start();
		StandInPlayer alice = new StandInPlayer("alice");
		server.dispatch(alice, "/pcloset bob");
		// Without pcloset.admin only the plain usage is sent; an admin with three arguments gets
		// both usage lines.
		assertEquals("[/pcloset]", told(alice));
		StandInPlayer admin = new StandInPlayer("admin", "pcloset.admin");
		server.dispatch(admin, "/pcloset bob 1 2");
		assertEquals("[/pcloset, /pcloset <player> <1-9>]", told(admin));
	}
	
	@Test
	public void clickOnALimePaneOpensItsClosetOnARedPaneNothing() throws Exception {
		// The YAML nests player, closet number and slot key; the entry under key '4' also records
		// slot 4.
		start("alice:", "  '2':", "    '4': {type: DIAMOND_SWORD, amount: 1, slot: 4, name: Excalibur, durability: 7, enchantments: {DAMAGE_ALL: 5}}");
		StandInPlayer alice = new StandInPlayer("alice", "pcloset.use.n2");
		server.dispatch(alice, "/pcloset");
		// A click outside the window has no current item
		server.callEvent(new InventoryClickEvent(alice, null));
		// Slot 2 is closet 3, for which alice lacks pcloset.use.n3, so the menu stays open at nine
		// slots.
		assertTrue(alice.click(2).isCancelled());
		assertEquals(9, alice.getTopInventory().getSize());
		assertTrue(alice.click(1).isCancelled());
		// Thirty-six slots and a title ending in "Closet 2" show that the click on slot 1 opened
		// closet 2.
		assertEquals(36, alice.getTopInventory().getSize());
		assertTrue(alice.getTopInventory().getTitle().endsWith("Closet 2"));
		assertEquals(item(Material.DIAMOND_SWORD, 1, "Excalibur", 7, Enchantment.DAMAGE_ALL, 5), alice.getOpenInventory().getItem(4));
	}
	
	@Test
	public void closingYourClosetSavesItAndItComesBackAfterARestart() throws Exception {
		start();
		// Named "Alice" but saved under alice:, so the player "alice" on the restarted server
		// finds the same closet.
		StandInPlayer alice = new StandInPlayer("Alice", "pcloset.use.n1");
		openOwnCloset(alice, 1);
		ItemStack bow = item(Material.BOW, 1, "Longbow", 12, Enchantment.ARROW_DAMAGE, 4);
		// A null display name checks that an unnamed item comes back unchanged too.
		ItemStack apples = item(Material.GOLDEN_APPLE, 16, null, 1, Enchantment.DURABILITY, 2);
		alice.getTopInventory().setItem(0, bow);
		alice.getTopInventory().setItem(35, apples);
		alice.closeInventory();
		assertEquals("[saved closet 1]", told(alice));
		assertTrue(closetsText().contains("alice:"));
		
		// The second server reads the file saved above; the saved text must already hold the bow's
		// name.
		start();
		assertTrue(closetsText().contains("Longbow"));
		StandInPlayer again = new StandInPlayer("alice", "pcloset.use.n1");
		openOwnCloset(again, 1);
		assertEquals(bow, again.getOpenInventory().getItem(0));
		assertEquals(apples, again.getOpenInventory().getItem(35));
	}
	
	@Test
	public void aSlotEmptiedSinceTheLastSaveIsGone() throws Exception {
		start("alice:", "  '1':", "    '0': {type: BOW, amount: 1, slot: 0}", "    '1': {type: ARROW, amount: 64, slot: 1}");
		StandInPlayer alice = new StandInPlayer("alice", "pcloset.use.n1");
		openOwnCloset(alice, 1);
		alice.getTopInventory().setItem(1, null);
		alice.closeInventory();
		YamlConfiguration saved = YamlConfiguration.loadConfiguration(closetsFile());
		assertEquals("BOW", saved.getString("alice.1.0.type"));
		// The emptied slot's key is dropped from the file, not left with its old item.
		assertNull(saved.getString("alice.1.1.type"));
	}
	
	@Test
	public void leavingTheMenuSavesNothingAndForgetsIt() throws Exception {
		start("alice:", "  '1':", "    '0': {type: BOW, amount: 1, slot: 0}");
		String before = closetsText();
		StandInPlayer alice = new StandInPlayer("alice", "pcloset.use.n1");
		server.dispatch(alice, "/pcloset");
		alice.closeInventory();
		// Closing the menu rather than a closet leaves the file byte for byte the same and sends
		// no message.
		assertEquals(before, closetsText());
		assertTrue(alice.getMessages().isEmpty());
		// No pCloset entry stays behind for alice once the menu is closed.
		assertNull(SettingsManager.getInstance().pCloset.get(alice));
	}
	
	@Test
	public void adminOpensAnotherPlayersClosetOthersAreAnsweredUsage() throws Exception {
		start("alice:", "  '1':", "    '3': {type: BOW, amount: 1, slot: 3}");
		StandInPlayer admin = new StandInPlayer("admin", "pcloset.admin");
		server.dispatch(admin, "/pcloset Alice 1");
		assertTrue(admin.getTopInventory().getTitle().endsWith("Closet 1"));
		assertEquals(Material.BOW, admin.getOpenInventory().getItem(3).getType());
		admin.closeInventory();
		admin.getMessages().clear();
		server.dispatch(admin, "/pcloset alice one");
		// A closet number that is not a number gets the admin usage, which still starts with a
		// white colour code after the prefix is stripped.
		assertEquals("[\u00a7f/pcloset <player> <1-9>]", told(admin));
		
		StandInPlayer bob = new StandInPlayer("bob", "pcloset.use.n1");
		server.dispatch(bob, "/pcloset alice 1");
		assertEquals("[/pcloset]", told(bob));
		// bob's own closet permission does not let him open alice's closet, and no view is opened
		// for him.
		assertNull(bob.getOpenInventory());
	}
	
	@Test
	public void closingAnotherPlayersClosetSavesItToThatPlayer() throws Exception {
		start();
		StandInPlayer admin = new StandInPlayer("admin", "pcloset.admin");
		server.dispatch(admin, "/pcloset ALICE 3");
		admin.getTopInventory().setItem(5, new ItemStack(Material.ARROW, 32));
		admin.closeInventory();
		// "ALICE" in capitals is saved under alice, as both the message and the path
		// alice.3.5.amount show.
		assertEquals("[saved closet 3 from alice!]", told(admin));
		assertEquals(32, YamlConfiguration.loadConfiguration(closetsFile()).getInt("alice.3.5.amount"));
	}
}
