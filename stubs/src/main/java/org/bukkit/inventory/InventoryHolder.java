// Stands in for the Bukkit API on a server; not part of the plugin.
package org.bukkit.inventory;

public interface InventoryHolder {
}
