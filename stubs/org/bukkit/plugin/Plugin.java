/* Stand-in for the Bukkit server API (org.bukkit.plugin.Plugin): only what TaeirLib calls. */
package org.bukkit.plugin;

import java.io.File;
import java.util.logging.Logger;

public interface Plugin {
	File getDataFolder();

	Logger getLogger();
}
