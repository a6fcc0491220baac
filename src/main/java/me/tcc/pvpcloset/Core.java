/*
 * Plugin entry point: on enable it loads configuration through the shared SettingsManager
 * singleton, then binds the pcloset command and registers both inventory listeners.
 */
package me.tcc.pvpcloset;

import me.tcc.pvpcloset.commands.PCloset;
import me.tcc.pvpcloset.events.ClickInventory;
import me.tcc.pvpcloset.events.CloseInventory;

import org.bukkit.Bukkit;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Core extends JavaPlugin {
	
	SettingsManager settings = SettingsManager.getInstance();
	
	public void onEnable() {
		settings.loadConfigs(this);
		this.registerCommands();
		this.registerEvents();
	}
	
	// Commands definition
	private void registerCommands() {
		// getCommand returns null if pcloset is missing from the plugin description, which would
		// make this line throw.
		getCommand("pcloset").setExecutor(new PCloset());
	}
	// Events definition
	private void registerEvents() {
		PluginManager pm = Bukkit.getPluginManager();
		pm.registerEvents(new ClickInventory(), this);
		pm.registerEvents(new CloseInventory(), this);
	}
	
}
