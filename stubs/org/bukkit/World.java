/* Stand-in for the Bukkit server API (org.bukkit.World): only what TaeirLib calls. */
package org.bukkit;

public interface World {
	String getName();
}
