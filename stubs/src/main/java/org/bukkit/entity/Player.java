// Stands in for the Bukkit API on a server; not part of the plugin.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public interface Player extends HumanEntity, CommandSender {
}
