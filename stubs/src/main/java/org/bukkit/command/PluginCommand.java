// Stands in for the Bukkit API on a server; not part of the plugin.
package org.bukkit.command;

public final class PluginCommand extends Command {
	
	private CommandExecutor executor;
	
	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}
	
	// The server's part: runs the command line that a sender typed
	public boolean execute(CommandSender sender, String label, String[] args) {
		// No permission check, and no usage message on false, unlike Bukkit.
		return executor != null && executor.onCommand(sender, this, label, args);
	}
}
