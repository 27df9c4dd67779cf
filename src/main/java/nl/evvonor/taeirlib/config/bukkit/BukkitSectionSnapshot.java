package nl.evvonor.taeirlib.config.bukkit;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nl.evvonor.taeirlib.config.Line;
import nl.evvonor.taeirlib.config.SectionSnapshot;
import nl.evvonor.taeirlib.config.interfaces.ISection;

import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.configuration.Configuration;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

/**
 * Represents a configuration section of a .yml file, that also is a bukkit ConfigurationSection.
 * <p>A configuration section is a collection of every line with a certain path.
 * <p>So for example the following is a configuration section:
 * <pre>test:
 *  #Comment
 *  path: value</pre>
 */
public class BukkitSectionSnapshot extends SectionSnapshot implements IBukkitSection {
	
	public BukkitSectionSnapshot(ISection parent, String fullPath) {
		super(parent, fullPath);
	}
	
	/** Defaults are not supported! **/
	@Override @Deprecated
	public void addDefault(String path, Object value) {
		throw new UnsupportedOperationException("Defaults are not supported.");
	}
	
	/**
	 * Sections cannot be created manually.
	 */
	@Override @Deprecated
	public ConfigurationSection createSection(String path) {
		throw new UnsupportedOperationException("Sections cannot be created manually.");
	}
	/**
	 * Sections cannot be created manually.
	 */
	@Override @Deprecated
	public ConfigurationSection createSection(String path, Map<?, ?> map) {
		throw new UnsupportedOperationException("Sections cannot be created manually.");
	}
	
	/**
	 * Gets the requested Object by path, as a String.
	 * 
	 * If the Object does not exist then the specified default value will
	 * be returned.
	 * @param path
	 * 			path of the Object to get.
	 * @param def
	 * 			the default value to return if the path is not found.
	 * @return requested Object.
	 */
	@Override
	public Object get(String path, Object def) {
		String s = getString(path, null);
		if (s == null) return def;
		return s;
	}
	
	@Override
	public Location getLocation(String path) {
		return getLocation(path, (Location) null);
	}
	
	@Override
	public Location getLocation(String path, Location def) {
		Line tbr = this.get(path);
		if (!(tbr instanceof BukkitValueLine)) {
			return def;
		}
		return ((BukkitValueLine) tbr).getLocation(def);
	}
	
	@Override
	public List<Location> getLocationList(String path) {
		Line tbr = this.get(path);
		if (!(tbr instanceof BukkitListLine)) {
			return new ArrayList<>(0);
		}
		return ((BukkitListLine) tbr).getLocationList();
	}
	
	@Override
	public boolean isLocation(String path) {
		Line tbr = this.get(path);
		if (!(tbr instanceof BukkitValueLine)) {
			return false;
		}
		
		return ((BukkitValueLine) tbr).isLocation();
	}
	
	@Override
	public Location getLocation(String path, World world) {
		return getLocation(path, world, null);
	}
	
	@Override
	public Location getLocation(String path, World world, Location def) {
		Line tbr = this.get(path);
		if (!(tbr instanceof BukkitValueLine)) {
			return def;
		}
		return ((BukkitValueLine) tbr).getLocation(world, def);
	}
	
	@Override
	public List<Location> getLocationList(String path, World world) {
		Line tbr = this.get(path);
		if (!(tbr instanceof BukkitListLine)) {
			return new ArrayList<>(0);
		}
		return ((BukkitListLine) tbr).getLocationList(world);
	}
	
	@Override
	public boolean isLocationNoWorld(String path) {
		Line tbr = this.get(path);
		if (!(tbr instanceof BukkitValueLine)) {
			return false;
		}
		
		return ((BukkitValueLine) tbr).isLocationNoWorld();
	}
	
	@Override
	public String getColoredString(String path) {
		return getColoredString(path, null);
	}

	@Override
	public String getColoredString(String path, String def) {
		Line tbr = this.get(path);
		if (!(tbr instanceof BukkitValueLine)) {
			return PrivateUtil.convertColors(def);
		}
		
		return ((BukkitValueLine) tbr).getColoredString();
	}

	@Override
	public List<String> getColoredStringList(String path) {
		Line tbr = this.get(path);
		if (!(tbr instanceof BukkitListLine)) {
			return new ArrayList<>(0);
		}
		return ((BukkitListLine) tbr).getColoredStringList();
	}
	
	@Override
	public Color getColor(String path) {
		return getColor(path, null);
	}

	@Override
	public Color getColor(String path, Color def) {
		Line tbr = this.get(path);
		if (!(tbr instanceof BukkitValueLine)) {
			return def;
		}
		return ((BukkitValueLine) tbr).getColor(def);
	}
	
	public List<Color> getColorList(String path) {
		Line tbr = this.get(path);
		if (!(tbr instanceof BukkitListLine)) {
			return new ArrayList<>(0);
		}
		return ((BukkitListLine) tbr).getColorList();
	}
	
	@Override
	public IBukkitSection getSection(String path) {
		if (path.isEmpty()) return this;
		
		path = getPathTo(path);
		
		BukkitSectionSnapshot s = new BukkitSectionSnapshot(this, path);
		
		String[] parts = path.split("\\.");
		
		entryLoop:
		for (Line e : entries) {
			if (e.getPath().isEmpty()) continue;
			
			String[] temp = e.getPath().split("\\.");
			if (parts.length > temp.length) continue;
			for (int i = 0; i < parts.length; i++) {
				
				//If not equal, continue
				if (!parts[i].equals(temp[i])) continue entryLoop;
			}
			
			s.addEntry(e);
		}
		
		return s;
	}

	@Override
	public IBukkitSection getConfigurationSection(String path) {
		return getSection(path);
	}
	
	@Override
	public String getCurrentPath() {
		return getPath();
	}
	
	/** Defaults are not supported **/
	@Override @Deprecated
	public ConfigurationSection getDefaultSection() {
		throw new UnsupportedOperationException("Defaults are not supported.");
	}
	
	@Override
	public ItemStack getItemStack(String path) {
		return getItemStack(path, null);
	}
	
	@Override
	public ItemStack getItemStack(String path, ItemStack def) {
		return getT(path, def, ItemStack.class);
	}
	
	@Override
	/** Gets the requested List by path, or null if it is empty **/
	public List<?> getList(String path) {
		return getList(path, null);
	}

	@Override
	public List<?> getList(String path, List<?> def) {
		List<String> tbr = getStringList(path);
		if (tbr.isEmpty()) return def;
		return tbr;
	}
	
	@Override
	@Deprecated
	public List<Map<?, ?>> getMapList(String path) {
		throw new UnsupportedOperationException();
	}
	
	@Override
	public OfflinePlayer getOfflinePlayer(String path) {
		return getOfflinePlayer(path, null);
	}
	
	@Override
	public OfflinePlayer getOfflinePlayer(String path, OfflinePlayer def) {
		String s = getString(path);
		if (s == null) return def;
		OfflinePlayer obj = BukkitConverter.getOfflinePlayer(s);
		if (obj == null) return def;
		return obj;
	}
	
	@Override
	/** Root config is not supported! **/
	public Configuration getRoot() {
		return null;
	}
	
	@Override
	@Deprecated
	public Map<String, Object> getValues(boolean deep) {
		throw new UnsupportedOperationException();
	}
	
	@Override @Deprecated
	public Vector getVector(String path) {
		return getVector(path, null);
	}
	
	@Override @Deprecated
	public Vector getVector(String path, Vector def) {
		throw new UnsupportedOperationException();
	}
	
	@Override
	public boolean isColor(String path) {
		Line tbr = this.get(path);
		if (!(tbr instanceof BukkitValueLine)) {
			return false;
		}
		
		return ((BukkitValueLine) tbr).isColor();
	}
	
	@Override @Deprecated
	public boolean isConfigurationSection(String path) {
		return false;
	}
	
	@Override
	public boolean isItemStack(String path) {
		return isT(path, ItemStack.class);
	}
	
	@Override
	/**
	 * Checks if the Value is a List.
	 * <p>If the path does not represent a value, it will return false.
	 * <p><i>If you wish to check for null instead, use this: {@code get(path) == null}.</i>
	 */
	public boolean isList(String path) {
		return get(path) instanceof BukkitListLine;
	}
	
	@Override
	public boolean isOfflinePlayer(String path) {
		return getOfflinePlayer(path, null) != null;
	}
	
	@Override
	/**
	 * Checks if the path exists.
	 * @param path
	 * @return true if the path exists
	 */
	public boolean isSet(String path) {
		return contains(path);
	}
	
	@Override @Deprecated
	public boolean isVector(String path) {
		return false;
	}
	
	@Override
	public void set(String path, Object value) {
		set(path, true, value);
	}

	@Override
	public IBukkitSection getParent() {
		return (IBukkitSection) this.parent;
	}
}
