/* Stand-in for the Bukkit server API (org.bukkit.configuration.ConfigurationSection): the calls TaeirLib's sections implement. */
package org.bukkit.configuration;

import java.util.List;
import java.util.Map;

import org.bukkit.Color;
import org.bukkit.OfflinePlayer;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

/**
 * This stub declares only some of Bukkit's ConfigurationSection methods; getKeys, getString,
 * getInt, contains and others in the real interface are absent.
 */
public interface ConfigurationSection {
	Object get(String path);

	Object get(String path, Object def);

	void set(String path, Object value);

	void addDefault(String path, Object value);

	ConfigurationSection createSection(String path);

	ConfigurationSection createSection(String path, Map<?, ?> map);

	Color getColor(String path);

	Color getColor(String path, Color def);

	boolean isColor(String path);

	ConfigurationSection getConfigurationSection(String path);

	boolean isConfigurationSection(String path);

	String getCurrentPath();

	ConfigurationSection getDefaultSection();

	ItemStack getItemStack(String path);

	ItemStack getItemStack(String path, ItemStack def);

	boolean isItemStack(String path);

	List<?> getList(String path);

	List<?> getList(String path, List<?> def);

	boolean isList(String path);

	List<Map<?, ?>> getMapList(String path);

	OfflinePlayer getOfflinePlayer(String path);

	OfflinePlayer getOfflinePlayer(String path, OfflinePlayer def);

	boolean isOfflinePlayer(String path);

	Configuration getRoot();

	ConfigurationSection getParent();

	Map<String, Object> getValues(boolean deep);

	Vector getVector(String path);

	Vector getVector(String path, Vector def);

	boolean isVector(String path);

	boolean isSet(String path);
}
