// Stands in for the Bukkit API on a server; not part of the plugin.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;

import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;

import standin.StandInServer;

// The server that loads a plugin keeps its data folder and the commands of its plugin.yml
public abstract class JavaPlugin implements Plugin {
	
	public void onEnable() {
	}
	
	public File getDataFolder() {
		return StandInServer.running().getDataFolder();
	}
	
	public InputStream getResource(String filename) {
		return getClass().getClassLoader().getResourceAsStream(filename);
	}
	
	public PluginCommand getCommand(String name) {
		return StandInServer.running().getCommand(name);
	}
}
