/*
 * Executes the pcloset command for players only. With no arguments the sender's own closets open,
 * with two arguments a pcloset.admin holder opens another player's closet by number, and any other
 * count prints usage lines.
 */
package me.tcc.pvpcloset.commands;

import me.tcc.pvpcloset.SettingsManager;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class PCloset implements CommandExecutor {
	SettingsManager settings = SettingsManager.getInstance();
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Non-player senders cannot be cast to Player below, so they are turned away first.
		if (!(sender instanceof Player)) {
			settings.sendMessage(sender, ChatColor.RED + "Command only for players!");
			return true;
		}
		
		if (args.length == 0) {
			Player player = (Player)sender;
			this.settings.openClosets(player);
			return true;
		}
		
		if (args.length == 2) {
			Player player = (Player)sender;
			
			if (!player.hasPermission("pcloset.admin")) {
				settings.sendMessage(player, "/pcloset");
				return true;
			}
			
			String targetPlayer = args[0].toLowerCase();
			int closetNumber;
			
			try {
				// Only non-numeric input is rejected; any parsed integer, such as 0 or 12, goes on
				// to openAnotherCloset unchanged.
				closetNumber = Integer.parseInt(args[1]);
			} catch (NumberFormatException e) {
				settings.sendMessage(player, ChatColor.WHITE + "/pcloset <player> <1-9>");
				return true;
			}
			
			settings.openAnotherCloset(player, targetPlayer, closetNumber);
			return true;
		}
		
		// Always true here, since zero arguments returned earlier; reached with one, or three or
		// more, arguments.
		if (args.length != 0) {
			Player player = (Player)sender;
				settings.sendMessage(player, "/pcloset");
				
				if (player.hasPermission("pcloset.admin")) {
					settings.sendMessage(player, "/pcloset <player> <1-9>");
				}
				
				return true;
		}
		
		return true;
	}

}
