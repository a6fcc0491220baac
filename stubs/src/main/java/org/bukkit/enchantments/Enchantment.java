// Stands in for the Bukkit API on a server; not part of the plugin.
package org.bukkit.enchantments;

public abstract class Enchantment {
	
	public static final Enchantment ARROW_DAMAGE = named("ARROW_DAMAGE");
	public static final Enchantment ARROW_FIRE = named("ARROW_FIRE");
	public static final Enchantment ARROW_INFINITE = named("ARROW_INFINITE");
	public static final Enchantment ARROW_KNOCKBACK = named("ARROW_KNOCKBACK");
	public static final Enchantment DAMAGE_ALL = named("DAMAGE_ALL");
	public static final Enchantment DAMAGE_ARTHROPODS = named("DAMAGE_ARTHROPODS");
	public static final Enchantment DAMAGE_UNDEAD = named("DAMAGE_UNDEAD");
	public static final Enchantment DEPTH_STRIDER = named("DEPTH_STRIDER");
	public static final Enchantment DIG_SPEED = named("DIG_SPEED");
	public static final Enchantment DURABILITY = named("DURABILITY");
	public static final Enchantment FIRE_ASPECT = named("FIRE_ASPECT");
	public static final Enchantment KNOCKBACK = named("KNOCKBACK");
	public static final Enchantment LOOT_BONUS_BLOCKS = named("LOOT_BONUS_BLOCKS");
	public static final Enchantment LOOT_BONUS_MOBS = named("LOOT_BONUS_MOBS");
	public static final Enchantment LUCK = named("LUCK");
	public static final Enchantment LURE = named("LURE");
	public static final Enchantment OXYGEN = named("OXYGEN");
	public static final Enchantment PROTECTION_ENVIRONMENTAL = named("PROTECTION_ENVIRONMENTAL");
	public static final Enchantment PROTECTION_EXPLOSIONS = named("PROTECTION_EXPLOSIONS");
	public static final Enchantment PROTECTION_FALL = named("PROTECTION_FALL");
	public static final Enchantment PROTECTION_FIRE = named("PROTECTION_FIRE");
	public static final Enchantment PROTECTION_PROJECTILE = named("PROTECTION_PROJECTILE");
	public static final Enchantment SILK_TOUCH = named("SILK_TOUCH");
	public static final Enchantment THORNS = named("THORNS");
	public static final Enchantment WATER_WORKER = named("WATER_WORKER");
	
	private final String name;
	
	private Enchantment(String name) {
		this.name = name;
	}
	
	private static Enchantment named(String name) {
		return new Enchantment(name) {};
	}
	
	/**
	 * Gives the bare name here; Bukkit's toString adds the id.
	 */
	@Override
	public String toString() {
		return name;
	}
}
