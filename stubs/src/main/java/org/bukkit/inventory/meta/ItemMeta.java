// Stands in for the Bukkit API on a server; not part of the plugin.
package org.bukkit.inventory.meta;

import org.bukkit.enchantments.Enchantment;

public interface ItemMeta {
	
	String getDisplayName();
	
	void setDisplayName(String name);
	
	boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction);
}
