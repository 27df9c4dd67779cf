/* Stand-in for the Bukkit server API (org.bukkit.configuration.Configuration): TaeirLib only names the type. */
package org.bukkit.configuration;

public interface Configuration extends ConfigurationSection {
}
