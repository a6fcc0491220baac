// Stands in for the Bukkit API on a server; not part of the plugin.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;

public interface Plugin {
	
	File getDataFolder();
	
	InputStream getResource(String filename);
}
