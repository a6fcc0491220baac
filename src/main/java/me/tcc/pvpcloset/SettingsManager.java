/*
 * Stores per-player sets of items, called closets, in a YAML file in the plugin's data folder, and
 * builds chest-style inventory views of them. One shared instance holds the loaded configuration,
 * its file and four player-keyed maps that track which view each player has open. loadConfigs must
 * run first, because getClosets, saveClosets and both closet openers use the configuration and
 * file fields that it fills. openClosets shows a nine-slot selector whose panes depend on
 * permissions. openCloset rebuilds the closet whose number is stored for the player in closet, and
 * openAnotherCloset rebuilds a closet for an owner name and number it is given; each opener then
 * records in the maps what it showed.
 */
package me.tcc.pvpcloset;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;

/**
 * Singleton holding closet storage and view state; every caller shares the same configuration
 * object and maps through getInstance.
 */
public class SettingsManager
{
	/**
	 * Private so that the static field below is the only instance.
	 */
	private SettingsManager(){}
	
	/**
	 * Created eagerly when the class loads, so getInstance never returns null, but its
	 * configuration fields stay null until loadConfigs runs.
	 */
	static SettingsManager instance = new SettingsManager();
  	/**
  	 * In-memory copy of closets.yml; null before loadConfigs, so any read through getClosets
  	 * before then throws a NullPointerException at the caller.
  	 */
  	FileConfiguration closets;
	/**
	 * Disk file behind closets; saveClosets writes to it and reloadClosets reloads from it.
	 */
	File cfile;
	
  	public static SettingsManager getInstance()
  	{
  		return instance;
  	}
  	
  	/**
  	 * Prepares the data folder and closets.yml, loads it into memory, and writes it back once, so
  	 * the file exists after startup even if it was missing.
  	 */
  	public void loadConfigs(Plugin pl){
  		// The folder must exist before closets.yml can be created inside it.
  		if (!pl.getDataFolder().exists()){
  			pl.getDataFolder().mkdir();
  		}
  		// The file is assigned before reloadClosets is called, so reloadClosets' fallback to
  		// portals.yml is not taken on this path.
  		cfile = new File(pl.getDataFolder(), "closets.yml");
  		// Loaded before the existence check; for a missing file this yields a configuration with
  		// no entries, which the branch below then fills with defaults.
  		closets = YamlConfiguration.loadConfiguration(cfile);
  		// Only a first run, with no closets.yml yet, attaches bundled defaults; an existing file
  		// is kept as it is.
  		if(!cfile.exists()){
  			try  {
  				cfile.createNewFile();
  				// Replaces closets with a fresh load of the new empty file and attaches defaults
  				// from the bundled portals.yml resource if the jar has one.
  				this.reloadClosets(pl);
  				// Enabling copyDefaults makes the save at the end write the attached default
  				// values into the new file; it must run after reloadClosets, which replaces the
  				// configuration object.
  				closets.options().copyDefaults(true);
  			}
  			catch (IOException e){
  				// A failure to create the file is only printed; the method still goes on to
  				// saveClosets.
  				e.printStackTrace();
  			}
  		}
  		// Runs on every call, whether the file was new or already existed, writing the current
  		// in-memory state back to cfile.
  		saveClosets();
  	}
  	
  	/**
  	 * Returns the live configuration rather than a copy, so edits by callers change what
  	 * saveClosets writes.
  	 */
  	public FileConfiguration getClosets() {
  		return closets;
  	}
  	
  	/**
  	 * Writes the whole in-memory configuration to cfile; needs loadConfigs to have set both fields
  	 * first.
  	 */
  	public void saveClosets() {
  		try {
  			// An IOException here is printed and swallowed, so callers get no sign that the write
  			// failed.
  			closets.save(cfile);
  		}
  		catch (IOException e) {
  			e.printStackTrace();
  		}
  	}

  	/**
  	 * Discards the in-memory configuration, reloads it from disk and attaches the bundled defaults
  	 * if present; unsaved changes made through getClosets are lost.
  	 */
  	public void reloadClosets(Plugin pl) {
  		// Only when loadConfigs has not yet set the file does this pick portals.yml in the data
  		// folder as the file to use.
  		if (cfile == null){
  			cfile = new File(pl.getDataFolder(), "portals.yml");
  		}
  		// A new configuration object replaces the old one, so references obtained earlier from
  		// getClosets no longer see updates.
  		closets = YamlConfiguration.loadConfiguration(cfile);
  		// Looks for portals.yml inside the plugin jar; when it is absent, no defaults or header
  		// are set.
  		InputStream defStream = pl.getResource("portals.yml");
  		if (defStream != null) {
  			Reader defConfigStream = new InputStreamReader(defStream);
  			// Parses the bundled resource into a separate configuration used only as the defaults
  			// source.
  			YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
  			// The header is set only when the bundled resource exists, so a file saved without it
  			// has no header.
  			closets.options().header("PvpCloset made by: ExampleAuthor");
  			// Keys missing from the file now read their values from the bundled configuration.
  			closets.setDefaults(defConfig);
  		}
  	}
  	
	/**
	 * Sends a chat message preceded by a bold bracketed plugin tag; the message text follows in
	 * white unless it carries its own colour codes.
	 */
	public void sendMessage(CommandSender sender, String message) {
		// This local variable shadows the closets field inside this method only; it holds the
		// prefix text, not configuration.
		String closets = "" + ChatColor.DARK_GRAY + ChatColor.BOLD + "["
		+ ChatColor.RED + ChatColor.BOLD + "PvpClosets" + ChatColor.DARK_GRAY
		+ ChatColor.BOLD + "] " + ChatColor.WHITE;
		sender.sendMessage(closets + message);
	}
	
	/**
	 * Builds and opens the nine-slot selector where slot k stands for closet k+1, then marks the
	 * player as viewing it by putting 1 in pCloset.
	 */
	public void openClosets(Player player){
		// The holder is null, so the inventory is tied to no block or entity; the leading spaces
		// in the title are part of the displayed text.
		Inventory inv = Bukkit.createInventory(null, 9, ChatColor.RED + "" + ChatColor.BOLD + "          PvpCloset");
		// Each of the nine panes starts with data value 14, the value kept when the player lacks
		// the matching permission.
		ItemStack is0 = new ItemStack(Material.STAINED_GLASS_PANE, 1, ((short) 14));
		ItemStack is1 = new ItemStack(Material.STAINED_GLASS_PANE, 1, ((short) 14));
		ItemStack is2 = new ItemStack(Material.STAINED_GLASS_PANE, 1, ((short) 14));
		ItemStack is3 = new ItemStack(Material.STAINED_GLASS_PANE, 1, ((short) 14));
		ItemStack is4 = new ItemStack(Material.STAINED_GLASS_PANE, 1, ((short) 14));
		ItemStack is5 = new ItemStack(Material.STAINED_GLASS_PANE, 1, ((short) 14));
		ItemStack is6 = new ItemStack(Material.STAINED_GLASS_PANE, 1, ((short) 14));
		ItemStack is7 = new ItemStack(Material.STAINED_GLASS_PANE, 1, ((short) 14));
		ItemStack is8 = new ItemStack(Material.STAINED_GLASS_PANE, 1, ((short) 14));
		// A player with pcloset.use.nN gets data value 5 in slot N-1; for example, holding only n1
		// and n3 gives value 5 in slots 0 and 2 and value 14 in the other seven.
		if (player.hasPermission("pcloset.use.n1")) is0 = new ItemStack(Material.STAINED_GLASS_PANE, 1, ((short) 5));
		if (player.hasPermission("pcloset.use.n2")) is1 = new ItemStack(Material.STAINED_GLASS_PANE, 1, ((short) 5));
		if (player.hasPermission("pcloset.use.n3")) is2 = new ItemStack(Material.STAINED_GLASS_PANE, 1, ((short) 5));
		if (player.hasPermission("pcloset.use.n4")) is3 = new ItemStack(Material.STAINED_GLASS_PANE, 1, ((short) 5));
		if (player.hasPermission("pcloset.use.n5")) is4 = new ItemStack(Material.STAINED_GLASS_PANE, 1, ((short) 5));
		if (player.hasPermission("pcloset.use.n6")) is5 = new ItemStack(Material.STAINED_GLASS_PANE, 1, ((short) 5));
		if (player.hasPermission("pcloset.use.n7")) is6 = new ItemStack(Material.STAINED_GLASS_PANE, 1, ((short) 5));
		if (player.hasPermission("pcloset.use.n8")) is7 = new ItemStack(Material.STAINED_GLASS_PANE, 1, ((short) 5));
		if (player.hasPermission("pcloset.use.n9")) is8 = new ItemStack(Material.STAINED_GLASS_PANE, 1, ((short) 5));
		
		// Each pane's meta is read only after its final ItemStack is chosen, because the
		// permission checks above may have replaced the stack.
		ItemMeta im0 = is0.getItemMeta();
		ItemMeta im1 = is1.getItemMeta();
		ItemMeta im2 = is2.getItemMeta();
		ItemMeta im3 = is3.getItemMeta();
		ItemMeta im4 = is4.getItemMeta();
		ItemMeta im5 = is5.getItemMeta();
		ItemMeta im6 = is6.getItemMeta();
		ItemMeta im7 = is7.getItemMeta();
		ItemMeta im8 = is8.getItemMeta();
		
		// Display names number closets from 1, so slot index 0 shows Closet 1 and slot 8 shows
		// Closet 9.
		im0.setDisplayName(ChatColor.WHITE + "" + ChatColor.BOLD + "Closet 1");
		im1.setDisplayName(ChatColor.WHITE + "" + ChatColor.BOLD + "Closet 2");
		im2.setDisplayName(ChatColor.WHITE + "" + ChatColor.BOLD + "Closet 3");
		im3.setDisplayName(ChatColor.WHITE + "" + ChatColor.BOLD + "Closet 4");
		im4.setDisplayName(ChatColor.WHITE + "" + ChatColor.BOLD + "Closet 5");
		im5.setDisplayName(ChatColor.WHITE + "" + ChatColor.BOLD + "Closet 6");
		im6.setDisplayName(ChatColor.WHITE + "" + ChatColor.BOLD + "Closet 7");
		im7.setDisplayName(ChatColor.WHITE + "" + ChatColor.BOLD + "Closet 8");
		im8.setDisplayName(ChatColor.WHITE + "" + ChatColor.BOLD + "Closet 9");
		
		// The meta is stored back on its stack, since changes made to the meta object do not reach
		// the stack until setItemMeta is called.
		is0.setItemMeta(im0);
		is1.setItemMeta(im1);
		is2.setItemMeta(im2);
		is3.setItemMeta(im3);
		is4.setItemMeta(im4);
		is5.setItemMeta(im5);
		is6.setItemMeta(im6);
		is7.setItemMeta(im7);
		is8.setItemMeta(im8);
		
		// Slot index equals closet number minus one.
		inv.setItem(0, is0);
		inv.setItem(1, is1);
		inv.setItem(2, is2);
		inv.setItem(3, is3);
		inv.setItem(4, is4);
		inv.setItem(5, is5);
		inv.setItem(6, is6);
		inv.setItem(7, is7);
		inv.setItem(8, is8);
		
		// The view is opened before pCloset is updated, so the map entry is written only after
		// openInventory returns.
		player.openInventory(inv);
		// The value 1 in pCloset marks the selector view; openCloset stores 2 for a single closet.
		pCloset.put(player, 1);
	}
	
	/**
	 * Rebuilds and opens the player's own closet whose number is stored in closet, reading up to
	 * 36 entries under the key lowercased-name.number.index.
	 */
	public void openCloset(Player player){		
		// With no closet number recorded for this player, nothing is opened and pCloset is left
		// unchanged.
		if (closet.get(player) == null)
		{
			return;
		}
		// Unboxing is safe here only because the null case returned above.
		int closetnum = closet.get(player);

		// The 36-slot title shows the closet number, for example "Closet 3" when closet holds 3.
		Inventory inv = Bukkit.createInventory(null, 36, ChatColor.WHITE + "" + ChatColor.BOLD + "           Closet " + Integer.toString(closetnum));
		
		// Entry indexes run from 0 to 35; the loop leaves through the break at i == 35, not
		// through this condition.
		for (int i = 0; i != 36; i ++)
		{
			// Keys use the lowercased player name, so a player named Steve with closet 3 reads
			// entry 0 from "steve.3.0.type".
			String itemType = getClosets().getString(player.getName().toLowerCase() + "." + closetnum + "." + i + ".type");
			// getInt returns 0 for a missing key, so absent amount, slot or durability values
			// become 0.
			int itemAmount = getClosets().getInt(player.getName().toLowerCase() + "." + closetnum + "." + i + ".amount");
			// The stored slot, not the loop index, decides where the item goes, so two entries
			// with the same slot value overwrite each other, the later index winning.
			int itemSlot = getClosets().getInt(player.getName().toLowerCase() + "." + closetnum + "." + i + ".slot");
			String itemName = getClosets().getString(player.getName().toLowerCase() + "." + closetnum + "." + i + ".name");
			int itemDurability = getClosets().getInt(player.getName().toLowerCase() + "." + closetnum + "." + i + ".durability");
			
			// An entry without a type is skipped; its other values were read but are not used.
			if (itemType != null)
			{
				// The type must be a Material constant name as text; Material.getMaterial looks it
				// up by that exact name.
				ItemStack itemStack = new ItemStack(Material.getMaterial(itemType), itemAmount);
				ItemMeta itemMeta = itemStack.getItemMeta();
				// A missing name key gives null here, which is passed straight to setDisplayName.
				itemMeta.setDisplayName(itemName);
				// The stored int is cast to short, so values outside the short range wrap around.
				itemStack.setDurability(((short) itemDurability));
				// Each enchantment is stored under enchantments.<constant name>; presence is
				// tested with getString, and the level is then read with getInt, for example
				// "steve.3.0.enchantments.DAMAGE_ALL: 5" adds DAMAGE_ALL at level 5.
				if (getClosets().getString(player.getName().toLowerCase() + "." + closetnum + "." + i + ".enchantments.ARROW_DAMAGE") != null){
					int enchantLevel = getClosets().getInt(player.getName().toLowerCase() + "." + closetnum + "." + i + ".enchantments.ARROW_DAMAGE");
					// The true flag passes the level through even when it exceeds the
					// enchantment's normal maximum.
					itemMeta.addEnchant(Enchantment.ARROW_DAMAGE, enchantLevel, true);
				}
				if (getClosets().getString(player.getName().toLowerCase() + "." + closetnum + "." + i + ".enchantments.ARROW_FIRE") != null){
					int enchantLevel = getClosets().getInt(player.getName().toLowerCase() + "." + closetnum + "." + i + ".enchantments.ARROW_FIRE");
					itemMeta.addEnchant(Enchantment.ARROW_FIRE, enchantLevel, true);
				}
				if (getClosets().getString(player.getName().toLowerCase() + "." + closetnum + "." + i + ".enchantments.ARROW_INFINITE") != null){
					int enchantLevel = getClosets().getInt(player.getName().toLowerCase() + "." + closetnum + "." + i + ".enchantments.ARROW_INFINITE");
					itemMeta.addEnchant(Enchantment.ARROW_INFINITE, enchantLevel, true);
				}
				if (getClosets().getString(player.getName().toLowerCase() + "." + closetnum + "." + i + ".enchantments.ARROW_KNOCKBACK") != null){
					int enchantLevel = getClosets().getInt(player.getName().toLowerCase() + "." + closetnum + "." + i + ".enchantments.ARROW_KNOCKBACK");
					itemMeta.addEnchant(Enchantment.ARROW_KNOCKBACK, enchantLevel, true);
				}
				if (getClosets().getString(player.getName().toLowerCase() + "." + closetnum + "." + i + ".enchantments.DAMAGE_ALL") != null){
					int enchantLevel = getClosets().getInt(player.getName().toLowerCase() + "." + closetnum + "." + i + ".enchantments.DAMAGE_ALL");
					itemMeta.addEnchant(Enchantment.DAMAGE_ALL, enchantLevel, true);
				}
				if (getClosets().getString(player.getName().toLowerCase() + "." + closetnum + "." + i + ".enchantments.DAMAGE_ARTHROPODS") != null){
					int enchantLevel = getClosets().getInt(player.getName().toLowerCase() + "." + closetnum + "." + i + ".enchantments.DAMAGE_ARTHROPODS");
					itemMeta.addEnchant(Enchantment.DAMAGE_ARTHROPODS, enchantLevel, true);
				}
				if (getClosets().getString(player.getName().toLowerCase() + "." + closetnum + "." + i + ".enchantments.DAMAGE_UNDEAD") != null){
					int enchantLevel = getClosets().getInt(player.getName().toLowerCase() + "." + closetnum + "." + i + ".enchantments.DAMAGE_UNDEAD");
					itemMeta.addEnchant(Enchantment.DAMAGE_UNDEAD, enchantLevel, true);
				}
				if (getClosets().getString(player.getName().toLowerCase() + "." + closetnum + "." + i + ".enchantments.DEPTH_STRIDER") != null){
					int enchantLevel = getClosets().getInt(player.getName().toLowerCase() + "." + closetnum + "." + i + ".enchantments.DEPTH_STRIDER");
					itemMeta.addEnchant(Enchantment.DEPTH_STRIDER, enchantLevel, true);
				}
				if (getClosets().getString(player.getName().toLowerCase() + "." + closetnum + "." + i + ".enchantments.DIG_SPEED") != null){
					int enchantLevel = getClosets().getInt(player.getName().toLowerCase() + "." + closetnum + "." + i + ".enchantments.DIG_SPEED");
					itemMeta.addEnchant(Enchantment.DIG_SPEED, enchantLevel, true);
				}
				if (getClosets().getString(player.getName().toLowerCase() + "." + closetnum + "." + i + ".enchantments.DURABILITY") != null){
					int enchantLevel = getClosets().getInt(player.getName().toLowerCase() + "." + closetnum + "." + i + ".enchantments.DURABILITY");
					itemMeta.addEnchant(Enchantment.DURABILITY, enchantLevel, true);
				}
				if (getClosets().getString(player.getName().toLowerCase() + "." + closetnum + "." + i + ".enchantments.FIRE_ASPECT") != null){
					int enchantLevel = getClosets().getInt(player.getName().toLowerCase() + "." + closetnum + "." + i + ".enchantments.FIRE_ASPECT");
					itemMeta.addEnchant(Enchantment.FIRE_ASPECT, enchantLevel, true);
				}
				if (getClosets().getString(player.getName().toLowerCase() + "." + closetnum + "." + i + ".enchantments.KNOCKBACK") != null){
					int enchantLevel = getClosets().getInt(player.getName().toLowerCase() + "." + closetnum + "." + i + ".enchantments.KNOCKBACK");
					itemMeta.addEnchant(Enchantment.KNOCKBACK, enchantLevel, true);
				}
				if (getClosets().getString(player.getName().toLowerCase() + "." + closetnum + "." + i + ".enchantments.LOOT_BONUS_BLOCKS") != null){
					int enchantLevel = getClosets().getInt(player.getName().toLowerCase() + "." + closetnum + "." + i + ".enchantments.LOOT_BONUS_BLOCKS");
					itemMeta.addEnchant(Enchantment.LOOT_BONUS_BLOCKS, enchantLevel, true);
				}
				if (getClosets().getString(player.getName().toLowerCase() + "." + closetnum + "." + i + ".enchantments.LOOT_BONUS_MOBS") != null){
					int enchantLevel = getClosets().getInt(player.getName().toLowerCase() + "." + closetnum + "." + i + ".enchantments.LOOT_BONUS_MOBS");
					itemMeta.addEnchant(Enchantment.LOOT_BONUS_MOBS, enchantLevel, true);
				}
				if (getClosets().getString(player.getName().toLowerCase() + "." + closetnum + "." + i + ".enchantments.LUCK") != null){
					int enchantLevel = getClosets().getInt(player.getName().toLowerCase() + "." + closetnum + "." + i + ".enchantments.LUCK");
					itemMeta.addEnchant(Enchantment.LUCK, enchantLevel, true);
				}
				if (getClosets().getString(player.getName().toLowerCase() + "." + closetnum + "." + i + ".enchantments.LURE") != null){
					int enchantLevel = getClosets().getInt(player.getName().toLowerCase() + "." + closetnum + "." + i + ".enchantments.LURE");
					itemMeta.addEnchant(Enchantment.LURE, enchantLevel, true);
				}
				if (getClosets().getString(player.getName().toLowerCase() + "." + closetnum + "." + i + ".enchantments.OXYGEN") != null){
					int enchantLevel = getClosets().getInt(player.getName().toLowerCase() + "." + closetnum + "." + i + ".enchantments.OXYGEN");
					itemMeta.addEnchant(Enchantment.OXYGEN, enchantLevel, true);
				}
				if (getClosets().getString(player.getName().toLowerCase() + "." + closetnum + "." + i + ".enchantments.PROTECTION_ENVIRONMENTAL") != null){
					int enchantLevel = getClosets().getInt(player.getName().toLowerCase() + "." + closetnum + "." + i + ".enchantments.PROTECTION_ENVIRONMENTAL");
					itemMeta.addEnchant(Enchantment.PROTECTION_ENVIRONMENTAL, enchantLevel, true);
				}
				if (getClosets().getString(player.getName().toLowerCase() + "." + closetnum + "." + i + ".enchantments.PROTECTION_EXPLOSIONS") != null){
					int enchantLevel = getClosets().getInt(player.getName().toLowerCase() + "." + closetnum + "." + i + ".enchantments.PROTECTION_EXPLOSIONS");
					itemMeta.addEnchant(Enchantment.PROTECTION_EXPLOSIONS, enchantLevel, true);
				}
				if (getClosets().getString(player.getName().toLowerCase() + "." + closetnum + "." + i + ".enchantments.PROTECTION_FALL") != null){
					int enchantLevel = getClosets().getInt(player.getName().toLowerCase() + "." + closetnum + "." + i + ".enchantments.PROTECTION_FALL");
					itemMeta.addEnchant(Enchantment.PROTECTION_FALL, enchantLevel, true);
				}
				if (getClosets().getString(player.getName().toLowerCase() + "." + closetnum + "." + i + ".enchantments.PROTECTION_FIRE") != null){
					int enchantLevel = getClosets().getInt(player.getName().toLowerCase() + "." + closetnum + "." + i + ".enchantments.PROTECTION_FIRE");
					itemMeta.addEnchant(Enchantment.PROTECTION_FIRE, enchantLevel, true);
				}
				if (getClosets().getString(player.getName().toLowerCase() + "." + closetnum + "." + i + ".enchantments.PROTECTION_PROJECTILE") != null){
					int enchantLevel = getClosets().getInt(player.getName().toLowerCase() + "." + closetnum + "." + i + ".enchantments.PROTECTION_PROJECTILE");
					itemMeta.addEnchant(Enchantment.PROTECTION_PROJECTILE, enchantLevel, true);
				}
				if (getClosets().getString(player.getName().toLowerCase() + "." + closetnum + "." + i + ".enchantments.SILK_TOUCH") != null){
					int enchantLevel = getClosets().getInt(player.getName().toLowerCase() + "." + closetnum + "." + i + ".enchantments.SILK_TOUCH");
					itemMeta.addEnchant(Enchantment.SILK_TOUCH, enchantLevel, true);
				}
				if (getClosets().getString(player.getName().toLowerCase() + "." + closetnum + "." + i + ".enchantments.THORNS") != null){
					int enchantLevel = getClosets().getInt(player.getName().toLowerCase() + "." + closetnum + "." + i + ".enchantments.THORNS");
					itemMeta.addEnchant(Enchantment.THORNS, enchantLevel, true);
				}
				if (getClosets().getString(player.getName().toLowerCase() + "." + closetnum + "." + i + ".enchantments.WATER_WORKER") != null){
					int enchantLevel = getClosets().getInt(player.getName().toLowerCase() + "." + closetnum + "." + i + ".enchantments.WATER_WORKER");
					itemMeta.addEnchant(Enchantment.WATER_WORKER, enchantLevel, true);
				}
				
				// The meta, with name and enchantments, is copied onto the stack only after every
				// enchantment check has run.
				itemStack.setItemMeta(itemMeta);
				// Placed at the stored slot, which must fall within 0 to 35 for this 36-slot
				// inventory.
				inv.setItem(itemSlot, itemStack);
				player.openInventory(inv);
			}
			// Index 35 is the last entry; it stops the loop before the openInventory call at the
			// end of the body.
			if (i == 35)
			{
				// The value 2 in pCloset marks a single-closet view, replacing the 1 set by
				// openClosets; it is written only after all 36 entries are read.
				pCloset.put(player, 2);
				break;
			}
			// Reached for indexes 0 to 34 only, so the inventory is opened on each of those passes
			// with the same Inventory object.
			player.openInventory(inv);
		}
	}
	
	/**
	 * Same rebuild as openCloset, but for a given owner name and closet number, and it records
	 * those two values instead of changing pCloset.
	 */
	public void openAnotherCloset(Player player, String targetPlayer, int closetnum){		
		// No lookup in closet happens here, so closetnum is used as given, including numbers with
		// no stored entries.
		Inventory inv = Bukkit.createInventory(null, 36, ChatColor.WHITE + "" + ChatColor.BOLD + "           Closet " + Integer.toString(closetnum));
		
		for (int i = 0; i != 36; i ++)
		{
			// targetPlayer is used without lowercasing, unlike openCloset, so the caller's
			// spelling must match the stored section key exactly; "Steve" and "steve" address
			// different sections.
			String itemType = getClosets().getString(targetPlayer + "." + closetnum + "." + i + ".type");
			int itemAmount = getClosets().getInt(targetPlayer + "." + closetnum + "." + i + ".amount");
			int itemSlot = getClosets().getInt(targetPlayer + "." + closetnum + "." + i + ".slot");
			String itemName = getClosets().getString(targetPlayer + "." + closetnum + "." + i + ".name");
			int itemDurability = getClosets().getInt(targetPlayer + "." + closetnum + "." + i + ".durability");
			
			// As in openCloset, entries with no type are skipped.
			if (itemType != null)
			{
				// The stored type must match a Material constant name for getMaterial to find it.
				ItemStack itemStack = new ItemStack(Material.getMaterial(itemType), itemAmount);
				ItemMeta itemMeta = itemStack.getItemMeta();
				itemMeta.setDisplayName(itemName);
				itemStack.setDurability(((short) itemDurability));
				// Enchantments are read under the same enchantments.<constant name> keys as in
				// openCloset, and levels are applied without the level cap.
				if (getClosets().getString(targetPlayer + "." + closetnum + "." + i + ".enchantments.ARROW_DAMAGE") != null){
					int enchantLevel = getClosets().getInt(targetPlayer + "." + closetnum + "." + i + ".enchantments.ARROW_DAMAGE");
					itemMeta.addEnchant(Enchantment.ARROW_DAMAGE, enchantLevel, true);
				}
				if (getClosets().getString(targetPlayer + "." + closetnum + "." + i + ".enchantments.ARROW_FIRE") != null){
					int enchantLevel = getClosets().getInt(targetPlayer + "." + closetnum + "." + i + ".enchantments.ARROW_FIRE");
					itemMeta.addEnchant(Enchantment.ARROW_FIRE, enchantLevel, true);
				}
				if (getClosets().getString(targetPlayer + "." + closetnum + "." + i + ".enchantments.ARROW_INFINITE") != null){
					int enchantLevel = getClosets().getInt(targetPlayer + "." + closetnum + "." + i + ".enchantments.ARROW_INFINITE");
					itemMeta.addEnchant(Enchantment.ARROW_INFINITE, enchantLevel, true);
				}
				if (getClosets().getString(targetPlayer + "." + closetnum + "." + i + ".enchantments.ARROW_KNOCKBACK") != null){
					int enchantLevel = getClosets().getInt(targetPlayer + "." + closetnum + "." + i + ".enchantments.ARROW_KNOCKBACK");
					itemMeta.addEnchant(Enchantment.ARROW_KNOCKBACK, enchantLevel, true);
				}
				if (getClosets().getString(targetPlayer + "." + closetnum + "." + i + ".enchantments.DAMAGE_ALL") != null){
					int enchantLevel = getClosets().getInt(targetPlayer + "." + closetnum + "." + i + ".enchantments.DAMAGE_ALL");
					itemMeta.addEnchant(Enchantment.DAMAGE_ALL, enchantLevel, true);
				}
				if (getClosets().getString(targetPlayer + "." + closetnum + "." + i + ".enchantments.DAMAGE_ARTHROPODS") != null){
					int enchantLevel = getClosets().getInt(targetPlayer + "." + closetnum + "." + i + ".enchantments.DAMAGE_ARTHROPODS");
					itemMeta.addEnchant(Enchantment.DAMAGE_ARTHROPODS, enchantLevel, true);
				}
				if (getClosets().getString(targetPlayer + "." + closetnum + "." + i + ".enchantments.DAMAGE_UNDEAD") != null){
					int enchantLevel = getClosets().getInt(targetPlayer + "." + closetnum + "." + i + ".enchantments.DAMAGE_UNDEAD");
					itemMeta.addEnchant(Enchantment.DAMAGE_UNDEAD, enchantLevel, true);
				}
				if (getClosets().getString(targetPlayer + "." + closetnum + "." + i + ".enchantments.DEPTH_STRIDER") != null){
					int enchantLevel = getClosets().getInt(targetPlayer + "." + closetnum + "." + i + ".enchantments.DEPTH_STRIDER");
					itemMeta.addEnchant(Enchantment.DEPTH_STRIDER, enchantLevel, true);
				}
				if (getClosets().getString(targetPlayer + "." + closetnum + "." + i + ".enchantments.DIG_SPEED") != null){
					int enchantLevel = getClosets().getInt(targetPlayer + "." + closetnum + "." + i + ".enchantments.DIG_SPEED");
					itemMeta.addEnchant(Enchantment.DIG_SPEED, enchantLevel, true);
				}
				if (getClosets().getString(targetPlayer + "." + closetnum + "." + i + ".enchantments.DURABILITY") != null){
					int enchantLevel = getClosets().getInt(targetPlayer + "." + closetnum + "." + i + ".enchantments.DURABILITY");
					itemMeta.addEnchant(Enchantment.DURABILITY, enchantLevel, true);
				}
				if (getClosets().getString(targetPlayer + "." + closetnum + "." + i + ".enchantments.FIRE_ASPECT") != null){
					int enchantLevel = getClosets().getInt(targetPlayer + "." + closetnum + "." + i + ".enchantments.FIRE_ASPECT");
					itemMeta.addEnchant(Enchantment.FIRE_ASPECT, enchantLevel, true);
				}
				if (getClosets().getString(targetPlayer + "." + closetnum + "." + i + ".enchantments.KNOCKBACK") != null){
					int enchantLevel = getClosets().getInt(targetPlayer + "." + closetnum + "." + i + ".enchantments.KNOCKBACK");
					itemMeta.addEnchant(Enchantment.KNOCKBACK, enchantLevel, true);
				}
				if (getClosets().getString(targetPlayer + "." + closetnum + "." + i + ".enchantments.LOOT_BONUS_BLOCKS") != null){
					int enchantLevel = getClosets().getInt(targetPlayer + "." + closetnum + "." + i + ".enchantments.LOOT_BONUS_BLOCKS");
					itemMeta.addEnchant(Enchantment.LOOT_BONUS_BLOCKS, enchantLevel, true);
				}
				if (getClosets().getString(targetPlayer + "." + closetnum + "." + i + ".enchantments.LOOT_BONUS_MOBS") != null){
					int enchantLevel = getClosets().getInt(targetPlayer + "." + closetnum + "." + i + ".enchantments.LOOT_BONUS_MOBS");
					itemMeta.addEnchant(Enchantment.LOOT_BONUS_MOBS, enchantLevel, true);
				}
				if (getClosets().getString(targetPlayer + "." + closetnum + "." + i + ".enchantments.LUCK") != null){
					int enchantLevel = getClosets().getInt(targetPlayer + "." + closetnum + "." + i + ".enchantments.LUCK");
					itemMeta.addEnchant(Enchantment.LUCK, enchantLevel, true);
				}
				if (getClosets().getString(targetPlayer + "." + closetnum + "." + i + ".enchantments.LURE") != null){
					int enchantLevel = getClosets().getInt(targetPlayer + "." + closetnum + "." + i + ".enchantments.LURE");
					itemMeta.addEnchant(Enchantment.LURE, enchantLevel, true);
				}
				if (getClosets().getString(targetPlayer + "." + closetnum + "." + i + ".enchantments.OXYGEN") != null){
					int enchantLevel = getClosets().getInt(targetPlayer + "." + closetnum + "." + i + ".enchantments.OXYGEN");
					itemMeta.addEnchant(Enchantment.OXYGEN, enchantLevel, true);
				}
				if (getClosets().getString(targetPlayer + "." + closetnum + "." + i + ".enchantments.PROTECTION_ENVIRONMENTAL") != null){
					int enchantLevel = getClosets().getInt(targetPlayer + "." + closetnum + "." + i + ".enchantments.PROTECTION_ENVIRONMENTAL");
					itemMeta.addEnchant(Enchantment.PROTECTION_ENVIRONMENTAL, enchantLevel, true);
				}
				if (getClosets().getString(targetPlayer + "." + closetnum + "." + i + ".enchantments.PROTECTION_EXPLOSIONS") != null){
					int enchantLevel = getClosets().getInt(targetPlayer + "." + closetnum + "." + i + ".enchantments.PROTECTION_EXPLOSIONS");
					itemMeta.addEnchant(Enchantment.PROTECTION_EXPLOSIONS, enchantLevel, true);
				}
				if (getClosets().getString(targetPlayer + "." + closetnum + "." + i + ".enchantments.PROTECTION_FALL") != null){
					int enchantLevel = getClosets().getInt(targetPlayer + "." + closetnum + "." + i + ".enchantments.PROTECTION_FALL");
					itemMeta.addEnchant(Enchantment.PROTECTION_FALL, enchantLevel, true);
				}
				if (getClosets().getString(targetPlayer + "." + closetnum + "." + i + ".enchantments.PROTECTION_FIRE") != null){
					int enchantLevel = getClosets().getInt(targetPlayer + "." + closetnum + "." + i + ".enchantments.PROTECTION_FIRE");
					itemMeta.addEnchant(Enchantment.PROTECTION_FIRE, enchantLevel, true);
				}
				if (getClosets().getString(targetPlayer + "." + closetnum + "." + i + ".enchantments.PROTECTION_PROJECTILE") != null){
					int enchantLevel = getClosets().getInt(targetPlayer + "." + closetnum + "." + i + ".enchantments.PROTECTION_PROJECTILE");
					itemMeta.addEnchant(Enchantment.PROTECTION_PROJECTILE, enchantLevel, true);
				}
				if (getClosets().getString(targetPlayer + "." + closetnum + "." + i + ".enchantments.SILK_TOUCH") != null){
					int enchantLevel = getClosets().getInt(targetPlayer + "." + closetnum + "." + i + ".enchantments.SILK_TOUCH");
					itemMeta.addEnchant(Enchantment.SILK_TOUCH, enchantLevel, true);
				}
				if (getClosets().getString(targetPlayer + "." + closetnum + "." + i + ".enchantments.THORNS") != null){
					int enchantLevel = getClosets().getInt(targetPlayer + "." + closetnum + "." + i + ".enchantments.THORNS");
					itemMeta.addEnchant(Enchantment.THORNS, enchantLevel, true);
				}
				if (getClosets().getString(targetPlayer + "." + closetnum + "." + i + ".enchantments.WATER_WORKER") != null){
					int enchantLevel = getClosets().getInt(targetPlayer + "." + closetnum + "." + i + ".enchantments.WATER_WORKER");
					itemMeta.addEnchant(Enchantment.WATER_WORKER, enchantLevel, true);
				}
				
				// The finished meta is put back on the stack before the stack goes into the
				// inventory.
				itemStack.setItemMeta(itemMeta);
				// The stored slot decides the position, so it must lie within 0 to 35.
				inv.setItem(itemSlot, itemStack);
				player.openInventory(inv);
			}
			// At the last index the viewed owner and number are recorded and the loop ends before
			// the trailing openInventory call.
			if (i == 35)
			{
				// Both maps are written together, so after a full rebuild they hold the owner and
				// number of the closet this player is viewing.
				anotherClosetName.put(player, targetPlayer);
				anotherClosetNumber.put(player, closetnum);
				break;
			}
			player.openInventory(inv);
		}
	}
	
	/**
	 * Which view each player last opened through this class: 1 for the selector, 2 for a single
	 * closet; keyed by Player object, so entries stay until removed.
	 */
	public HashMap<Player, Integer> pCloset = new HashMap<Player, Integer>();
	/**
	 * Closet number a player has chosen; openCloset reads it and opens nothing when it is absent.
	 */
	public HashMap<Player, Integer> closet = new HashMap<Player, Integer>();
	/**
	 * Closet number shown by openAnotherCloset, paired with anotherClosetName for the same player.
	 */
	public HashMap<Player, Integer> anotherClosetNumber = new HashMap<Player, Integer>();
	/**
	 * Owner section name shown by openAnotherCloset, exactly as it was passed in, without
	 * lowercasing.
	 */
	public HashMap<Player, String> anotherClosetName = new HashMap<Player, String>();
}
