// Stands in for the Bukkit API on a server; not part of the plugin.
package org.bukkit;

public enum Material {
	AIR, STAINED_GLASS_PANE, DIAMOND_SWORD, DIAMOND_CHESTPLATE, BOW, ARROW, GOLDEN_APPLE;
	
	public static Material getMaterial(String name) {
		for (Material material : values()) {
			if (material.name().equals(name)) return material;
		}
		return null;
	}
}
