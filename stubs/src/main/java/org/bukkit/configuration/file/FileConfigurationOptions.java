// Stands in for the Bukkit API on a server; not part of the plugin.
package org.bukkit.configuration.file;

public class FileConfigurationOptions {
	
	boolean copyDefaults;
	String header;
	
	public FileConfigurationOptions copyDefaults(boolean value) {
		copyDefaults = value;
		return this;
	}
	
	public FileConfigurationOptions header(String value) {
		header = value;
		return this;
	}
}
