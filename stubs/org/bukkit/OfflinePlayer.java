/* Stand-in for the Bukkit server API (org.bukkit.OfflinePlayer): only what TaeirLib calls. */
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer {
	UUID getUniqueId();
}
