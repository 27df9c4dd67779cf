/* Stand-in for the Bukkit server API (org.bukkit.Bukkit): a server with every world loaded, that knows every player. */
package org.bukkit;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class Bukkit {
	private static final Map<String, World> worlds = new ConcurrentHashMap<>();
	private static final Map<UUID, OfflinePlayer> players = new ConcurrentHashMap<>();

	private Bukkit() {
	}

	public static World getWorld(String name) {
		return worlds.computeIfAbsent(name, n -> () -> n);
	}

	public static OfflinePlayer getOfflinePlayer(UUID id) {
		return players.computeIfAbsent(id, u -> () -> u);
	}
}
