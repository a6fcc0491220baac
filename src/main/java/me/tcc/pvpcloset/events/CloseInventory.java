/*
 * Saves the contents of a closet inventory into the closets configuration when a player closes it,
 * driven by per-player state in the shared SettingsManager singleton. There are three independent
 * checks. The first clears a leftover pCloset marker of 1 when no closet number is set. The second
 * writes the player's own numbered closet when pCloset is 2. The third writes a closet belonging
 * to the player named in anotherClosetName. Each save branch first deletes the old closet section,
 * then rewrites every non-air slot from 0 to 35, saves the file, messages the player and removes
 * its own map entries so the next close does not save again.
 */
package me.tcc.pvpcloset.events;

import me.tcc.pvpcloset.SettingsManager;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryCloseEvent;

/**
 * Registered as a Bukkit listener, so closeInventory runs on every inventory close on the server,
 * not only closet closes; the map lookups below decide whether any work is done.
 */
public class CloseInventory implements Listener {
    /**
     * Fetched once when the listener is built; the closet, pCloset, anotherClosetName and
     * anotherClosetNumber maps read here are keyed by Player and are shared with whatever code
     * opens a closet and fills them in.
     */
    SettingsManager settings = SettingsManager.getInstance();
    /**
     * Reads per-player state, not the event's inventory title or holder, to decide what was
     * closed, so a close only saves anything when the maps were set up beforehand. When both the
     * own-closet state and the other-player state are present, both branches run and write the
     * same slots to two sections.
     */
    @EventHandler
    private void closeInventory(InventoryCloseEvent e){
        // The cast assumes the closing entity is a Player; the resulting object is the key used
        // for every map lookup below.
        final Player player = (Player) e.getPlayer();
        // Case pCloset == 1 with no closet number: the marker is dropped so it cannot linger into
        // a later close. Any other pCloset value with no number is left untouched. The null checks
        // come before the comparison because comparing a null Integer with 1 would throw when it
        // is unboxed.
        if(settings.closet.get(player)==null && settings.pCloset.get(player)!=null && settings.pCloset.get(player)==1){
            settings.pCloset.remove(player);
            // The closet lookup above already returned null, so this only removes a key that maps
            // to null, if one exists.
            settings.closet.remove(player);
        }
        // Own-closet save: needs both a closet number and pCloset == 2. Only the closet entry is
        // removed at the end and pCloset stays 2, so a later close with no new closet number
        // matches neither this branch nor the first one.
        if(settings.closet.get(player)!=null && settings.pCloset.get(player)!=null && settings.pCloset.get(player)==2){
            int closet = settings.closet.get(player);
            // Clearing the whole section for this closet first means slots emptied since the last
            // save do not keep their old entries. For a player named Steve and closet 3, the path
            // is "steve.3"; the name is lowercased here, so keys never depend on the player's name
            // casing.
            settings.getClosets().set(player.getName().toLowerCase()+"."+closet,null);
            // Writes the emptied section to disk right away, before any slot is refilled; the full
            // contents are saved again once slot 35 is reached.
            settings.saveClosets();
            // Walks raw slots 0 to 35 of the player's open view, where the top inventory's slots
            // come first. It relies on that view still being the one being closed while this event
            // runs.
            for(int i=0;i!=36;i++){
                // Air slots are skipped, so the saved section holds keys only for occupied slots.
                // A slot with nothing in it gets no entry after the wipe above.
                if(player.getOpenInventory().getItem(i).getType()!= Material.AIR){
                    int amount = e.getPlayer().getOpenInventory().getItem(i).getAmount();
                    Material type = e.getPlayer().getOpenInventory().getItem(i).getType();
                    String typestring = type.toString();
                    // The custom display name from the item's meta; if it comes back null, setting
                    // null below leaves the name key absent rather than storing an empty value.
                    String name = player.getOpenInventory().getItem(i).getItemMeta().getDisplayName();
                    // The item's damage value as a short, widened to int for storage.
                    int durability = player.getOpenInventory().getItem(i).getDurability();
                    // Each slot becomes its own subsection named by its index. For example, a
                    // diamond sword in slot 5 of Steve's closet 3 is stored as "steve.3.5.type" =
                    // "DIAMOND_SWORD", next to "steve.3.5.amount", "steve.3.5.slot" and the other
                    // keys.
                    settings.getClosets().set(player.getName().toLowerCase()+"."+closet+"."+i+".type", typestring);
                    settings.getClosets().set(player.getName().toLowerCase()+"."+closet+"."+i+".amount", amount);
                    // The slot index is stored both as the section key and as an explicit slot
                    // value, so a reader can use either one.
                    settings.getClosets().set(player.getName().toLowerCase()+"."+closet+"."+i+".slot", i);
                    settings.getClosets().set(player.getName().toLowerCase()+"."+closet+"."+i+".name", name);
                    settings.getClosets().set(player.getName().toLowerCase()+"."+closet+"."+i+".durability", durability);
                    // Enchantments are copied by checking a fixed list of 25 constants one by one,
                    // each stored under "enchantments.<CONSTANT_NAME>" with its level. An
                    // enchantment not in this list is not written. For example, Sharpness II on
                    // that sword gives "steve.3.5.enchantments.DAMAGE_ALL" = 2.
                    if(player.getOpenInventory().getItem(i).containsEnchantment(Enchantment.ARROW_DAMAGE)){
                        int level = player.getOpenInventory().getItem(i).getEnchantmentLevel(Enchantment.ARROW_DAMAGE);
                        settings.getClosets().set(player.getName().toLowerCase()+"."+closet+"."+i+".enchantments.ARROW_DAMAGE", level);
                    }
                    if(player.getOpenInventory().getItem(i).containsEnchantment(Enchantment.ARROW_FIRE)){
                        int level = player.getOpenInventory().getItem(i).getEnchantmentLevel(Enchantment.ARROW_FIRE);
                        settings.getClosets().set(player.getName().toLowerCase()+"."+closet+"."+i+".enchantments.ARROW_FIRE", level);
                    }
                    if(player.getOpenInventory().getItem(i).containsEnchantment(Enchantment.ARROW_INFINITE)){
                        int level = player.getOpenInventory().getItem(i).getEnchantmentLevel(Enchantment.ARROW_INFINITE);
                        settings.getClosets().set(player.getName().toLowerCase()+"."+closet+"."+i+".enchantments.ARROW_INFINITE", level);
                    }
                    if(player.getOpenInventory().getItem(i).containsEnchantment(Enchantment.ARROW_KNOCKBACK)){
                        int level = player.getOpenInventory().getItem(i).getEnchantmentLevel(Enchantment.ARROW_KNOCKBACK);
                        settings.getClosets().set(player.getName().toLowerCase()+"."+closet+"."+i+".enchantments.ARROW_KNOCKBACK", level);
                    }
                    // The key text matches the Bukkit constant name exactly, such as DAMAGE_ALL
                    // rather than a display name, so code that reads these keys must map them back
                    // by constant name.
                    if(player.getOpenInventory().getItem(i).containsEnchantment(Enchantment.DAMAGE_ALL)){
                        int level = player.getOpenInventory().getItem(i).getEnchantmentLevel(Enchantment.DAMAGE_ALL);
                        settings.getClosets().set(player.getName().toLowerCase()+"."+closet+"."+i+".enchantments.DAMAGE_ALL", level);
                    }
                    if(player.getOpenInventory().getItem(i).containsEnchantment(Enchantment.DAMAGE_ARTHROPODS)){
                        int level = player.getOpenInventory().getItem(i).getEnchantmentLevel(Enchantment.DAMAGE_ARTHROPODS);
                        settings.getClosets().set(player.getName().toLowerCase()+"."+closet+"."+i+".enchantments.DAMAGE_ARTHROPODS", level);
                    }
                    if(player.getOpenInventory().getItem(i).containsEnchantment(Enchantment.DAMAGE_UNDEAD)){
                        int level = player.getOpenInventory().getItem(i).getEnchantmentLevel(Enchantment.DAMAGE_UNDEAD);
                        settings.getClosets().set(player.getName().toLowerCase()+"."+closet+"."+i+".enchantments.DAMAGE_UNDEAD", level);
                    }
                    if(player.getOpenInventory().getItem(i).containsEnchantment(Enchantment.DEPTH_STRIDER)){
                        int level = player.getOpenInventory().getItem(i).getEnchantmentLevel(Enchantment.DEPTH_STRIDER);
                        settings.getClosets().set(player.getName().toLowerCase()+"."+closet+"."+i+".enchantments.DEPTH_STRIDER", level);
                    }
                    if(player.getOpenInventory().getItem(i).containsEnchantment(Enchantment.DIG_SPEED)){
                        int level = player.getOpenInventory().getItem(i).getEnchantmentLevel(Enchantment.DIG_SPEED);
                        settings.getClosets().set(player.getName().toLowerCase()+"."+closet+"."+i+".enchantments.DIG_SPEED", level);
                    }
                    if(player.getOpenInventory().getItem(i).containsEnchantment(Enchantment.DURABILITY)){
                        int level = player.getOpenInventory().getItem(i).getEnchantmentLevel(Enchantment.DURABILITY);
                        settings.getClosets().set(player.getName().toLowerCase()+"."+closet+"."+i+".enchantments.DURABILITY", level);
                    }
                    if(player.getOpenInventory().getItem(i).containsEnchantment(Enchantment.FIRE_ASPECT)){
                        int level = player.getOpenInventory().getItem(i).getEnchantmentLevel(Enchantment.FIRE_ASPECT);
                        settings.getClosets().set(player.getName().toLowerCase()+"."+closet+"."+i+".enchantments.FIRE_ASPECT", level);
                    }
                    if(player.getOpenInventory().getItem(i).containsEnchantment(Enchantment.KNOCKBACK)){
                        int level = player.getOpenInventory().getItem(i).getEnchantmentLevel(Enchantment.KNOCKBACK);
                        settings.getClosets().set(player.getName().toLowerCase()+"."+closet+"."+i+".enchantments.KNOCKBACK", level);
                    }
                    if(player.getOpenInventory().getItem(i).containsEnchantment(Enchantment.LOOT_BONUS_BLOCKS)){
                        int level = player.getOpenInventory().getItem(i).getEnchantmentLevel(Enchantment.LOOT_BONUS_BLOCKS);
                        settings.getClosets().set(player.getName().toLowerCase()+"."+closet+"."+i+".enchantments.LOOT_BONUS_BLOCKS", level);
                    }
                    if(player.getOpenInventory().getItem(i).containsEnchantment(Enchantment.LOOT_BONUS_MOBS)){
                        int level = player.getOpenInventory().getItem(i).getEnchantmentLevel(Enchantment.LOOT_BONUS_MOBS);
                        settings.getClosets().set(player.getName().toLowerCase()+"."+closet+"."+i+".enchantments.LOOT_BONUS_MOBS", level);
                    }
                    if(player.getOpenInventory().getItem(i).containsEnchantment(Enchantment.LUCK)){
                        int level = player.getOpenInventory().getItem(i).getEnchantmentLevel(Enchantment.LUCK);
                        settings.getClosets().set(player.getName().toLowerCase()+"."+closet+"."+i+".enchantments.LUCK", level);
                    }
                    if(player.getOpenInventory().getItem(i).containsEnchantment(Enchantment.LURE)){
                        int level = player.getOpenInventory().getItem(i).getEnchantmentLevel(Enchantment.LURE);
                        settings.getClosets().set(player.getName().toLowerCase()+"."+closet+"."+i+".enchantments.LURE", level);
                    }
                    if(player.getOpenInventory().getItem(i).containsEnchantment(Enchantment.OXYGEN)){
                        int level = player.getOpenInventory().getItem(i).getEnchantmentLevel(Enchantment.OXYGEN);
                        settings.getClosets().set(player.getName().toLowerCase()+"."+closet+"."+i+".enchantments.OXYGEN", level);
                    }
                    // The five protection variants are separate constants and are stored under
                    // separate keys, so one armour piece can carry several of them at once.
                    if(player.getOpenInventory().getItem(i).containsEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL)){
                        int level = player.getOpenInventory().getItem(i).getEnchantmentLevel(Enchantment.PROTECTION_ENVIRONMENTAL);
                        settings.getClosets().set(player.getName().toLowerCase()+"."+closet+"."+i+".enchantments.PROTECTION_ENVIRONMENTAL", level);
                    }
                    if(player.getOpenInventory().getItem(i).containsEnchantment(Enchantment.PROTECTION_EXPLOSIONS)){
                        int level = player.getOpenInventory().getItem(i).getEnchantmentLevel(Enchantment.PROTECTION_EXPLOSIONS);
                        settings.getClosets().set(player.getName().toLowerCase()+"."+closet+"."+i+".enchantments.PROTECTION_EXPLOSIONS", level);
                    }
                    if(player.getOpenInventory().getItem(i).containsEnchantment(Enchantment.PROTECTION_FALL)){
                        int level = player.getOpenInventory().getItem(i).getEnchantmentLevel(Enchantment.PROTECTION_FALL);
                        settings.getClosets().set(player.getName().toLowerCase()+"."+closet+"."+i+".enchantments.PROTECTION_FALL", level);
                    }
                    if(player.getOpenInventory().getItem(i).containsEnchantment(Enchantment.PROTECTION_FIRE)){
                        int level = player.getOpenInventory().getItem(i).getEnchantmentLevel(Enchantment.PROTECTION_FIRE);
                        settings.getClosets().set(player.getName().toLowerCase()+"."+closet+"."+i+".enchantments.PROTECTION_FIRE", level);
                    }
                    if(player.getOpenInventory().getItem(i).containsEnchantment(Enchantment.PROTECTION_PROJECTILE)){
                        int level = player.getOpenInventory().getItem(i).getEnchantmentLevel(Enchantment.PROTECTION_PROJECTILE);
                        settings.getClosets().set(player.getName().toLowerCase()+"."+closet+"."+i+".enchantments.PROTECTION_PROJECTILE", level);
                    }
                    if(player.getOpenInventory().getItem(i).containsEnchantment(Enchantment.SILK_TOUCH)){
                        int level = player.getOpenInventory().getItem(i).getEnchantmentLevel(Enchantment.SILK_TOUCH);
                        settings.getClosets().set(player.getName().toLowerCase()+"."+closet+"."+i+".enchantments.SILK_TOUCH", level);
                    }
                    if(player.getOpenInventory().getItem(i).containsEnchantment(Enchantment.THORNS)){
                        int level = player.getOpenInventory().getItem(i).getEnchantmentLevel(Enchantment.THORNS);
                        settings.getClosets().set(player.getName().toLowerCase()+"."+closet+"."+i+".enchantments.THORNS", level);
                    }
                    // Last entry in the fixed enchantment list; a new enchantment would need
                    // another block here and a matching one in the other-player branch below.
                    if(player.getOpenInventory().getItem(i).containsEnchantment(Enchantment.WATER_WORKER)){
                        int level = player.getOpenInventory().getItem(i).getEnchantmentLevel(Enchantment.WATER_WORKER);
                        settings.getClosets().set(player.getName().toLowerCase()+"."+closet+"."+i+".enchantments.WATER_WORKER", level);
                    }
                }

                // The finishing work sits inside the loop, on the last index, instead of after it.
                // Since the loop stops at 36 anyway, the break only ends the loop one step early;
                // the file is saved once, after all 36 slots have been written.
                if(i==35){
                    settings.saveClosets();
                    // The message reads the closet number from the map again, so it must run
                    // before that entry is removed on the next line. Otherwise the lookup would
                    // return null and unboxing it would throw.
                    settings.sendMessage(player,"saved closet " +Integer.toString(settings.closet.get(player)));
                    // Removing the number is what stops this branch from running again on the
                    // player's next inventory close.
                    settings.closet.remove(player);
                    break;
                }
            }
        }
        // Other-player save: runs whenever both the target player name and closet number are set
        // for the closing player, whatever the value of pCloset.
        if(settings.anotherClosetName.get(player)!=null && settings.anotherClosetNumber.get(player)!=null) {
            int closet = settings.anotherClosetNumber.get(player);
            // The owner name is used exactly as stored in the map, with no lowercasing. A stored
            // "Steve" would therefore address a different section from the "steve" key the
            // own-closet branch writes.
            String closetPlayerName = settings.anotherClosetName.get(player);
            // Same wipe-then-save order as the own-closet branch: the target's old section is
            // removed and written out before the slots are copied back in.
            settings.getClosets().set(closetPlayerName+"."+closet, null);
            settings.saveClosets();
            // Copies the closing player's open view into the other player's section, so whatever
            // the editing player left in slots 0 to 35 replaces the owner's saved closet.
            for (int i = 0; i != 36; i++) {
                // Air slots are skipped here as well, so emptied slots stay absent from the
                // rewritten section.
                if (player.getOpenInventory().getItem(i).getType() != Material.AIR) {
                    int amount = e.getPlayer().getOpenInventory().getItem(i).getAmount();
                    Material type = e.getPlayer().getOpenInventory().getItem(i).getType();
                    String typestring = type.toString();
                    // As above, a null display name leaves no name key for this slot.
                    String name = player.getOpenInventory().getItem(i).getItemMeta().getDisplayName();
                    int durability = player.getOpenInventory().getItem(i).getDurability();
                    // Keys follow the same layout as the own-closet branch, rooted at the stored
                    // owner name. For example, owner "steve", closet 2, slot 0 gives
                    // "steve.2.0.type".
                    settings.getClosets().set(closetPlayerName + "." + closet + "." + i + ".type", typestring);
                    settings.getClosets().set(closetPlayerName + "." + closet + "." + i + ".amount", amount);
                    settings.getClosets().set(closetPlayerName + "." + closet + "." + i + ".slot", i);
                    settings.getClosets().set(closetPlayerName + "." + closet + "." + i + ".name", name);
                    settings.getClosets().set(closetPlayerName + "." + closet + "." + i + ".durability", durability);
                    // Same fixed list of 25 enchantment constants and the same key naming as the
                    // own-closet branch, so both branches produce sections the same reader can
                    // load.
                    if (player.getOpenInventory().getItem(i).containsEnchantment(Enchantment.ARROW_DAMAGE)) {
                        int level = player.getOpenInventory().getItem(i).getEnchantmentLevel(Enchantment.ARROW_DAMAGE);
                        settings.getClosets().set(closetPlayerName + "." + closet + "." + i + ".enchantments.ARROW_DAMAGE", level);
                    }
                    if (player.getOpenInventory().getItem(i).containsEnchantment(Enchantment.ARROW_FIRE)) {
                        int level = player.getOpenInventory().getItem(i).getEnchantmentLevel(Enchantment.ARROW_FIRE);
                        settings.getClosets().set(closetPlayerName + "." + closet + "." + i + ".enchantments.ARROW_FIRE", level);
                    }
                    if (player.getOpenInventory().getItem(i).containsEnchantment(Enchantment.ARROW_INFINITE)) {
                        int level = player.getOpenInventory().getItem(i).getEnchantmentLevel(Enchantment.ARROW_INFINITE);
                        settings.getClosets().set(closetPlayerName + "." + closet + "." + i + ".enchantments.ARROW_INFINITE", level);
                    }
                    if (player.getOpenInventory().getItem(i).containsEnchantment(Enchantment.ARROW_KNOCKBACK)) {
                        int level = player.getOpenInventory().getItem(i).getEnchantmentLevel(Enchantment.ARROW_KNOCKBACK);
                        settings.getClosets().set(closetPlayerName+ "." + closet + "." + i + ".enchantments.ARROW_KNOCKBACK", level);
                    }
                    if (player.getOpenInventory().getItem(i).containsEnchantment(Enchantment.DAMAGE_ALL)) {
                        int level = player.getOpenInventory().getItem(i).getEnchantmentLevel(Enchantment.DAMAGE_ALL);
                        settings.getClosets().set(closetPlayerName + "." + closet + "." + i + ".enchantments.DAMAGE_ALL", level);
                    }
                    if (player.getOpenInventory().getItem(i).containsEnchantment(Enchantment.DAMAGE_ARTHROPODS)) {
                        int level = player.getOpenInventory().getItem(i).getEnchantmentLevel(Enchantment.DAMAGE_ARTHROPODS);
                        settings.getClosets().set(closetPlayerName+ "." + closet + "." + i + ".enchantments.DAMAGE_ARTHROPODS", level);
                    }
                    if (player.getOpenInventory().getItem(i).containsEnchantment(Enchantment.DAMAGE_UNDEAD)) {
                        int level = player.getOpenInventory().getItem(i).getEnchantmentLevel(Enchantment.DAMAGE_UNDEAD);
                        settings.getClosets().set(closetPlayerName + "." + closet + "." + i + ".enchantments.DAMAGE_UNDEAD", level);
                    }
                    if (player.getOpenInventory().getItem(i).containsEnchantment(Enchantment.DEPTH_STRIDER)) {
                        int level = player.getOpenInventory().getItem(i).getEnchantmentLevel(Enchantment.DEPTH_STRIDER);
                        settings.getClosets().set(closetPlayerName + "." + closet + "." + i + ".enchantments.DEPTH_STRIDER", level);
                    }
                    if (player.getOpenInventory().getItem(i).containsEnchantment(Enchantment.DIG_SPEED)) {
                        int level = player.getOpenInventory().getItem(i).getEnchantmentLevel(Enchantment.DIG_SPEED);
                        settings.getClosets().set(closetPlayerName + "." + closet + "." + i + ".enchantments.DIG_SPEED", level);
                    }
                    if (player.getOpenInventory().getItem(i).containsEnchantment(Enchantment.DURABILITY)) {
                        int level = player.getOpenInventory().getItem(i).getEnchantmentLevel(Enchantment.DURABILITY);
                        settings.getClosets().set(closetPlayerName + "." + closet + "." + i + ".enchantments.DURABILITY", level);
                    }
                    if (player.getOpenInventory().getItem(i).containsEnchantment(Enchantment.FIRE_ASPECT)) {
                        int level = player.getOpenInventory().getItem(i).getEnchantmentLevel(Enchantment.FIRE_ASPECT);
                        settings.getClosets().set(closetPlayerName + "." + closet + "." + i + ".enchantments.FIRE_ASPECT", level);
                    }
                    if (player.getOpenInventory().getItem(i).containsEnchantment(Enchantment.KNOCKBACK)) {
                        int level = player.getOpenInventory().getItem(i).getEnchantmentLevel(Enchantment.KNOCKBACK);
                        settings.getClosets().set(closetPlayerName + "." + closet + "." + i + ".enchantments.KNOCKBACK", level);
                    }
                    if (player.getOpenInventory().getItem(i).containsEnchantment(Enchantment.LOOT_BONUS_BLOCKS)) {
                        int level = player.getOpenInventory().getItem(i).getEnchantmentLevel(Enchantment.LOOT_BONUS_BLOCKS);
                        settings.getClosets().set(closetPlayerName + "." + closet + "." + i + ".enchantments.LOOT_BONUS_BLOCKS", level);
                    }
                    if (player.getOpenInventory().getItem(i).containsEnchantment(Enchantment.LOOT_BONUS_MOBS)) {
                        int level = player.getOpenInventory().getItem(i).getEnchantmentLevel(Enchantment.LOOT_BONUS_MOBS);
                        settings.getClosets().set(closetPlayerName + "." + closet + "." + i + ".enchantments.LOOT_BONUS_MOBS", level);
                    }
                    if (player.getOpenInventory().getItem(i).containsEnchantment(Enchantment.LUCK)) {
                        int level = player.getOpenInventory().getItem(i).getEnchantmentLevel(Enchantment.LUCK);
                        settings.getClosets().set(closetPlayerName + "." + closet + "." + i + ".enchantments.LUCK", level);
                    }
                    if (player.getOpenInventory().getItem(i).containsEnchantment(Enchantment.LURE)) {
                        int level = player.getOpenInventory().getItem(i).getEnchantmentLevel(Enchantment.LURE);
                        settings.getClosets().set(closetPlayerName+ "." + closet + "." + i + ".enchantments.LURE", level);
                    }
                    if (player.getOpenInventory().getItem(i).containsEnchantment(Enchantment.OXYGEN)) {
                        int level = player.getOpenInventory().getItem(i).getEnchantmentLevel(Enchantment.OXYGEN);
                        settings.getClosets().set(closetPlayerName+ "." + closet + "." + i + ".enchantments.OXYGEN", level);
                    }
                    if (player.getOpenInventory().getItem(i).containsEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL)) {
                        int level = player.getOpenInventory().getItem(i).getEnchantmentLevel(Enchantment.PROTECTION_ENVIRONMENTAL);
                        settings.getClosets().set(closetPlayerName+ "." + closet + "." + i + ".enchantments.PROTECTION_ENVIRONMENTAL", level);
                    }
                    if (player.getOpenInventory().getItem(i).containsEnchantment(Enchantment.PROTECTION_EXPLOSIONS)) {
                        int level = player.getOpenInventory().getItem(i).getEnchantmentLevel(Enchantment.PROTECTION_EXPLOSIONS);
                        settings.getClosets().set(closetPlayerName+ "." + closet + "." + i + ".enchantments.PROTECTION_EXPLOSIONS", level);
                    }
                    if (player.getOpenInventory().getItem(i).containsEnchantment(Enchantment.PROTECTION_FALL)) {
                        int level = player.getOpenInventory().getItem(i).getEnchantmentLevel(Enchantment.PROTECTION_FALL);
                        settings.getClosets().set(closetPlayerName + "." + closet + "." + i + ".enchantments.PROTECTION_FALL", level);
                    }
                    if (player.getOpenInventory().getItem(i).containsEnchantment(Enchantment.PROTECTION_FIRE)) {
                        int level = player.getOpenInventory().getItem(i).getEnchantmentLevel(Enchantment.PROTECTION_FIRE);
                        settings.getClosets().set(closetPlayerName + "." + closet + "." + i + ".enchantments.PROTECTION_FIRE", level);
                    }
                    if (player.getOpenInventory().getItem(i).containsEnchantment(Enchantment.PROTECTION_PROJECTILE)) {
                        int level = player.getOpenInventory().getItem(i).getEnchantmentLevel(Enchantment.PROTECTION_PROJECTILE);
                        settings.getClosets().set(closetPlayerName + "." + closet + "." + i + ".enchantments.PROTECTION_PROJECTILE", level);
                    }
                    if (player.getOpenInventory().getItem(i).containsEnchantment(Enchantment.SILK_TOUCH)) {
                        int level = player.getOpenInventory().getItem(i).getEnchantmentLevel(Enchantment.SILK_TOUCH);
                        settings.getClosets().set(closetPlayerName + "." + closet + "." + i + ".enchantments.SILK_TOUCH", level);
                    }
                    if (player.getOpenInventory().getItem(i).containsEnchantment(Enchantment.THORNS)) {
                        int level = player.getOpenInventory().getItem(i).getEnchantmentLevel(Enchantment.THORNS);
                        settings.getClosets().set(closetPlayerName + "." + closet + "." + i + ".enchantments.THORNS", level);
                    }
                    // Last entry of this branch's enchantment list; it must stay in step with the
                    // own-closet list so both kinds of save keep the same enchantments.
                    if (player.getOpenInventory().getItem(i).containsEnchantment(Enchantment.WATER_WORKER)) {
                        int level = player.getOpenInventory().getItem(i).getEnchantmentLevel(Enchantment.WATER_WORKER);
                        settings.getClosets().set(closetPlayerName + "." + closet + "." + i + ".enchantments.WATER_WORKER", level);
                    }
                }

                // As in the own-closet branch, slot 35 triggers the final save, the message and
                // the cleanup, then ends the loop.
                if (i == 35) {
                    settings.saveClosets();
                    // Both map values are read for the message, so this line has to come before
                    // the two removals that follow.
                    settings.sendMessage(player, "saved closet " + Integer.toString(settings.anotherClosetNumber.get(player)) + " from " + settings.anotherClosetName.get(player) + "!");
                    // Both entries are removed, so the next close by this player does not
                    // overwrite the other player's closet again; leaving either one in place is
                    // enough to stop this branch from running.
                    settings.anotherClosetName.remove(player);
                    settings.anotherClosetNumber.remove(player);
                    break;
                }
            }
        }
    }
}
