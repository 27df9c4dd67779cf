/* Stand-in for the Bukkit server API (org.bukkit.Material): a few materials. */
package org.bukkit;

public enum Material {
	AIR, STONE, DIRT, COBBLESTONE, DIAMOND, DIAMOND_SWORD, IRON_PICKAXE, BREAD, WOOL
}
