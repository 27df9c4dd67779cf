/*
 * Wraps one config value string and adds Bukkit conversions to colored text, Location and Color.
 * Parsed results are stored in the inherited cached field, and cachedNoWorld records which
 * location format filled it. Parsing is delegated to LocUtil and PrivateUtil.
 */
package nl.evvonor.taeirlib.config.bukkit;

import nl.evvonor.taeirlib.config.ValueLine;
import nl.evvonor.taeirlib.config.interfaces.IConverter;

import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.World;

/**
 * Represents a value of the Config.
 */
public class BukkitValueLine extends ValueLine implements IBukkitValue {
	/** Whether the cached location was read without a world, by {@link #getLocation(World, Location)}. */
	private boolean cachedNoWorld;
	
	public BukkitValueLine(String fullPath, String value) {
		super(fullPath, value);
	}
	
	@Override
	public String getColoredString() {
		return PrivateUtil.convertColors(value);
	}
	
	@Override
	public Location getLocation() {
		return getLocation((Location) null);
	}

	@Override
	public Location getLocation(Location def) {
		// A cached Location is reused only if it came from the format that names a world, so a
		// world-less parse is never returned here.
		if (cached instanceof Location && !cachedNoWorld) return (Location) cached;
		Location l = LocUtil.fromString(value);
		// On a failed parse the cache keeps its old content and def is returned.
		if (l == null) return def;
		cachedNoWorld = false;
		cached = l;
		return l;
	}

	@Override
	public boolean isLocation() {
		if (cached instanceof Location && !cachedNoWorld) return true;
		return LocUtil.isLocation(value);
	}
	
	@Override
	public Location getLocation(World world) {
		return getLocation(world, null);
	}

	@Override
	public Location getLocation(World world, Location def) {
		// Worlds are compared by identity, so asking with another world reparses and replaces the
		// cache.
		if (cached instanceof Location && cachedNoWorld && ((Location) cached).getWorld() == world) return (Location) cached;
		Location l = LocUtil.fromString(value, world);
		if (l == null) return def;
		cachedNoWorld = true;
		cached = l;
		return l;
	}

	@Override
	public boolean isLocationNoWorld() {
		if (cached instanceof Location && cachedNoWorld) return true;
		return LocUtil.isLocationNoWorld(value);
	}

	@Override
	public Color getColor() {
		return getColor(null);
	}

	@Override
	public Color getColor(Color def) {
		// Any cached Color is returned without reading value again.
		if (cached instanceof Color) return (Color) cached;
		Color c = PrivateUtil.getColor(value);
		if (c == null) return def;
		cached = c;
		return c;
	}

	@Override
	public boolean isColor() {
		if (cached instanceof Color) return true;
		return PrivateUtil.getColor(value) != null;
	}
	
	@Override
	public IConverter getConverter() {
		return BukkitConverter.instance;
	}
}
