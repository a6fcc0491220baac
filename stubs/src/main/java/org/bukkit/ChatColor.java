// Stands in for the Bukkit API on a server; not part of the plugin.
package org.bukkit;

public enum ChatColor {
	/**
	 * Only four of Bukkit's codes.
	 */
	DARK_GRAY('8'), RED('c'), WHITE('f'), BOLD('l');
	
	private final char code;
	
	ChatColor(char code) {
		this.code = code;
	}
	
	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
