// Stands in for the Bukkit API on a server; not part of the plugin.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	
	private final Material type;
	private final int amount;
	private short durability;
	private Meta meta = new Meta();
	
	public ItemStack(Material type, int amount) {
		this(type, amount, (short) 0);
	}
	
	public ItemStack(Material type, int amount, short durability) {
		this.type = type;
		this.amount = amount;
		this.durability = durability;
	}
	
	public Material getType() {
		return type;
	}
	
	public int getAmount() {
		return amount;
	}
	
	public short getDurability() {
		return durability;
	}
	
	public void setDurability(short durability) {
		this.durability = durability;
	}
	
	public ItemMeta getItemMeta() {
		// Returns meta even for AIR, where Bukkit gives null.
		return meta.copy();
	}
	
	public boolean setItemMeta(ItemMeta itemMeta) {
		// A null meta throws here; Bukkit clears the meta.
		meta = ((Meta) itemMeta).copy();
		return true;
	}
	
	public boolean containsEnchantment(Enchantment enchantment) {
		return meta.enchants.containsKey(enchantment);
	}
	
	public int getEnchantmentLevel(Enchantment enchantment) {
		Integer level = meta.enchants.get(enchantment);
		return level == null ? 0 : level;
	}
	
	@Override
	public boolean equals(Object other) {
		if (!(other instanceof ItemStack)) return false;
		ItemStack item = (ItemStack) other;
		return type == item.type && amount == item.amount && durability == item.durability
				&& Objects.equals(meta.displayName, item.meta.displayName) && meta.enchants.equals(item.meta.enchants);
	}
	
	@Override
	public int hashCode() {
		return Objects.hash(type, amount, durability, meta.displayName, meta.enchants);
	}
	
	@Override
	public String toString() {
		return amount + " x " + type + ":" + durability + (meta.displayName == null ? "" : " \"" + meta.displayName + "\"")
				+ (meta.enchants.isEmpty() ? "" : " " + meta.enchants);
	}
	
	private static class Meta implements ItemMeta {
		
		private String displayName;
		private final Map<Enchantment, Integer> enchants = new LinkedHashMap<Enchantment, Integer>();
		
		public String getDisplayName() {
			return displayName;
		}
		
		public void setDisplayName(String name) {
			displayName = name;
		}
		
		public boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
			// Ignores the flag; Bukkit, given false, refuses levels outside the enchantment's
			// range and returns false.
			return !Integer.valueOf(level).equals(enchants.put(enchantment, level));
		}
		
		private Meta copy() {
			Meta copy = new Meta();
			copy.displayName = displayName;
			copy.enchants.putAll(enchants);
			return copy;
		}
	}
}
