// Stands in for a Bukkit server's console, and the part of a player that takes commands. Not part of the plugin.
package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.command.CommandSender;

public class StandInSender implements CommandSender {
	
	private final Set<String> permissions;
	private final List<String> messages = new ArrayList<String>();
	
	// The permissions that the server grants
	public StandInSender(String... permissions) {
		this.permissions = new HashSet<String>(Arrays.asList(permissions));
	}
	
	public void sendMessage(String message) {
		messages.add(message);
	}
	
	public boolean hasPermission(String name) {
		return permissions.contains(name);
	}
	
	public List<String> getMessages() {
		return messages;
	}
}
