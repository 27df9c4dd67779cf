/* Stand-in for the Bukkit server API (org.bukkit.util.Vector): TaeirLib only names the type. */
package org.bukkit.util;

public class Vector {
}
