/*
 * A Config subclass bound to a Bukkit plugin: it registers an ItemStack serializer when the class
 * loads, creates Bukkit-aware value and list lines, and offers ConfigurationSection-style getters
 * over its own path-to-line map. Each typed getter looks up the Line for a path and hands off to
 * BukkitValueLine or BukkitListLine, giving the default, or an empty list, when the line is
 * missing or is the other kind. Sections are either BukkitSection objects tied to this config or
 * snapshots filled from the map at call time. Most default, map, vector and section-creation
 * methods throw UnsupportedOperationException.
 */
package nl.evvonor.taeirlib.config.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import nl.evvonor.taeirlib.config.Config;
import nl.evvonor.taeirlib.config.ConfigSerializable;
import nl.evvonor.taeirlib.config.Line;
import nl.evvonor.taeirlib.config.util.SerializeUtil;

import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.configuration.Configuration;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.util.Vector;

public class BukkitConfig extends Config implements IBukkitSection {

	static {
		// Registered in the static initializer so the serializer exists before any instance's
		// getItemStack or isItemStack asks SerializeUtil for it. The text form is
		// "MATERIAL:durability amount", so 16 STONE with durability 0 becomes "STONE:0 16".
		SerializeUtil.add(new ConfigSerializable<ItemStack>(){
			@Override
			public String serialize(ItemStack stack) {
				return new StringBuilder(stack.getType().name()).append(':').append(stack.getDurability()).append(' ')
																.append(stack.getAmount()).toString();
			}

			@Override
			public ItemStack deserialize(String line) {
				try {
					// For "STONE:0 16" the colon at index 5 gives "STONE", the space after it
					// gives "0", and the rest gives "16". A missing colon or space makes an index
					// -1, so substring throws and the catch below handles it.
					int colon = line.indexOf(':');
					final String typeName = line.substring(0, colon);
					int space = line.indexOf(' ', colon);
					final String durability = line.substring(colon + 1, space);
					final String amount = line.substring(space + 1, line.length());
					
					return new ItemStack(Material.valueOf(typeName), Integer.parseInt(amount), Short.parseShort(durability));
				} catch (Exception ex){
					// Any failure, such as an unknown material name or a non-numeric amount,
					// yields null, which getT treats as no value.
					return null;
				}
			}

			@Override
			public boolean is(String line) {
				// Validity is checked by a full deserialize whose result is thrown away.
				return deserialize(line) != null;
			}

			@Override
			public Class<ItemStack> getType() {
				return ItemStack.class;
			}
		});
	}
	

	public static BukkitConfig getNewConfig(Plugin plugin, String name){
		if (name == null || name.isEmpty() || name.endsWith(".")) throw new IllegalArgumentException("The name of a config cannot be null or empty, and cannot end with a dot (.)!");
		
		final BukkitConfig config;
		// ".yml" is appended only when absent: "settings" becomes "settings.yml".
		if (name.endsWith(".yml")) config = new BukkitConfig(plugin, name);
		else config = new BukkitConfig(plugin, name + ".yml");

		// An IllegalArgumentException from saveDefaultConfig is logged as a missing default config
		// rather than stopping creation.
		try{
			config.saveDefaultConfig();
		} catch (IllegalArgumentException ex){
			config.logger.warning("Cannot save the default config for " + config.file.getName() + ", because no default config was found.");
		}
		// Reload runs in both cases, so the returned config holds whatever the file contains.
		config.reloadConfig();
		
		return config;
	}
	
	public BukkitConfig(Plugin plugin, String filename){
		// validatePlugin runs first among the super-call arguments, so a null plugin throws
		// IllegalArgumentException before plugin.getDataFolder() is reached.
		super(validatePlugin(plugin), plugin.getDataFolder(), filename);
	}
	
	public BukkitConfig(Plugin plugin, File file) {
		super(validatePlugin(plugin), file);
	}
	
	private static Logger validatePlugin(Plugin plugin){
		if (plugin == null) throw new IllegalArgumentException("Plugin cannot be null!");
		return plugin.getLogger();
	}

	@Override
	protected BukkitListLine getNewListLine(String path, boolean shorttype) {
		// Lines created by Config through this factory are BukkitListLine, which the list getters
		// below check for and cast to.
		return new BukkitListLine(path, shorttype);
	}

	@Override
	protected BukkitValueLine getNewValueLine(String path, String value) {
		// Value lines are created as BukkitValueLine, the type the single-value getters below
		// check for.
		return new BukkitValueLine(path, value);
	}

	@Override
	protected String convert(Object value) {
		// Values passed to set are turned into stored text by BukkitConverter.
		return BukkitConverter.instance.toString(value);
	}
	
	/*
	 * ============================
	 * IBukkitSection (Section Only)
	 * ============================
	 */
	public void set(String path, Object value) {
		set(path, true, value);
	}

	@Override
	public IBukkitSection getSection(String path) {
		// A null or empty path means the root, which is this config itself.
		if (path == null || path.isEmpty()) return this;
		
		return new BukkitSection(this, path);
	}

	@Override
	public IBukkitSection getSectionSnapshot(String path) {
		if (path == null || path.isEmpty()) {
			// The root snapshot copies every line in the map.
			BukkitSectionSnapshot s = new BukkitSectionSnapshot(this, "");
			for (Map.Entry<String, Line> e : map.entrySet()) {
				s.addEntry(e.getValue());
			}
			return s;
		}
		
		final BukkitSectionSnapshot s = new BukkitSectionSnapshot(this, path);
		// An entry is copied when its key's leading segments equal all of these, so "a.b" takes
		// "a.b" and "a.b.c" but not "a.bc".
		final String[] parts = path.split("\\.");
		
		entryLoop:
		for (Map.Entry<String, Line> e : map.entrySet()) {
			final String key = e.getKey();
			
			// The empty key is skipped here; it only appears in the root snapshot above.
			if (key.isEmpty()) continue;
			final String[] temp = key.split("\\.");
			// A key with fewer segments than the path cannot lie inside it.
			if (parts.length > temp.length) continue;
			
			for (int i = 0; i < parts.length; i++) {
				if (!parts[i].equals(temp[i])) continue entryLoop;
			}
			
			//valid entry has been found, add to section
			s.addEntry(e.getValue());
		}
		
		return s;
	}

	@Override
	public BukkitConfig getParent() {
		return null;
	}
	/*
	 * ============================
	 * NOT NEEDED / NOT IMPLEMENTED
	 * ============================
	 */
	@Deprecated
	public void addDefault(String path, Object value) {
		throw new UnsupportedOperationException("Defaults are not supported.");
	}

	@Deprecated
	public ConfigurationSection createSection(String path) {
		throw new UnsupportedOperationException("Sections cannot be created manually.");
	}

	@Deprecated
	public ConfigurationSection createSection(String path, Map<?, ?> map) {
		throw new UnsupportedOperationException("Sections cannot be created manually.");
	}
	
	/*
	 * ============================
	 * IBukkitSection (Both)
	 * ============================
	 */
	public Object get(String path, Object def) {
		/*Not checking contains, because if the value exists, it's a string*/
		String s = getString(path, null);
		// Any stored value is text, so getString with a null default decides presence; the result
		// is always the raw String, never a parsed object.
		if (s == null) return def;
		return s;
	}

	public final Color getColor(String path){
		return getColor(path, null);
	}
	
	public Color getColor(String path, Color def) {
		Line tbr = get(path);
		// A missing path or a list line gives def.
		if (!(tbr instanceof BukkitValueLine)) return def;
		return ((BukkitValueLine) tbr).getColor(def);
	}

	public List<Color> getColorList(String path) {
		Line tbr = get(path);
		// A missing or non-list path gives a new empty list rather than null.
		if (!(tbr instanceof BukkitListLine)) return new ArrayList<Color>(0);
		return ((BukkitListLine) tbr).getColorList();
	}
	
	@Override
	public IBukkitSection getConfigurationSection(String path) {
		return getSection(path);
	}
	
	public String getCurrentPath() {
		return getPath();
	}
	
	/**
	 * The defaults feature of the Bukkit configuration classes won't be used in this hack.
	 */
	@Deprecated
	public ConfigurationSection getDefaultSection() {
		throw new UnsupportedOperationException("Defaults are not supported.");
	}
	
	@Override
	public Location getLocation(String path){
		return getLocation(path, (Location)null);
	}
	
	@Override
	public Location getLocation(String path, Location def) {
		Line tbr = get(path);
		if (!(tbr instanceof BukkitValueLine)) return def;
		return ((BukkitValueLine) tbr).getLocation(def);
	}

	@Override
	public List<Location> getLocationList(String path) {
		Line tbr = get(path);
		if (!(tbr instanceof BukkitListLine)) return new ArrayList<Location>(0);
		return ((BukkitListLine) tbr).getLocationList();
	}
	
	@Override
	public boolean isLocation(String path) {
		Line tbr = get(path);
		if (!(tbr instanceof BukkitValueLine)) return false;
		return ((BukkitValueLine) tbr).isLocation();
	}
	
	@Override
	public Location getLocation(String path, World world) {
		return getLocation(path, world, null);
	}

	@Override
	public Location getLocation(String path, World world, Location def) {
		Line tbr = get(path);
		if (!(tbr instanceof BukkitValueLine)) return def;
		return ((BukkitValueLine) tbr).getLocation(world, def);
	}

	@Override
	public List<Location> getLocationList(String path, World world) {
		Line tbr = get(path);
		if (!(tbr instanceof BukkitListLine)) return new ArrayList<Location>(0);
		return ((BukkitListLine) tbr).getLocationList(world);
	}
	
	@Override
	public boolean isLocationNoWorld(String path) {
		Line tbr = get(path);
		if (!(tbr instanceof BukkitValueLine)) return false;
		return ((BukkitValueLine) tbr).isLocationNoWorld();
	}

	@Override
	public String getColoredString(String path){
		return getColoredString(path, null);
	}

	@Override
	public String getColoredString(String path, String def) {
		Line tbr = get(path);
		// The fallback is passed through the same color conversion as stored text.
		if (!(tbr instanceof BukkitValueLine)) return PrivateUtil.convertColors(def);
		return ((BukkitValueLine) tbr).getColoredString();
	}

	@Override
	public List<String> getColoredStringList(String path) {
		Line tbr = get(path);
		if (!(tbr instanceof BukkitListLine)) return new ArrayList<String>(0);
		return ((BukkitListLine) tbr).getColoredStringList();
	}

	public final ItemStack getItemStack(String path) {
		return getItemStack(path, null);
	}
	
	public ItemStack getItemStack(String path, ItemStack def) {
		// Goes through Config.getT using the ItemStack serializer registered in the static block.
		return getT(path, def, ItemStack.class);
	}
	
	/**
	 * Maps are not supported by this config, so this will be the same as getStringList
	 */
	public List<?> getList(String path) {
		return getList(path, null);
	}
	
	/**
	 * Maps are not supported by this config, so this will be the same as getStringList
	 */
	public List<?> getList(String path, List<?> def) {
		List<String> tbr = getStringList(path);
		// A missing path or an empty list both give def, which is null in the one-argument form.
		if (tbr.isEmpty()) return def;
		return tbr;
	}
	
	/**
	 * Maps are not supported by this config, so this method will be unsupported.
	 */
	@Deprecated
	public List<Map<?, ?>> getMapList(String path) {
		throw new UnsupportedOperationException();
	}

	public final OfflinePlayer getOfflinePlayer(String path) {
		return getOfflinePlayer(path, null);
	}
	
	public OfflinePlayer getOfflinePlayer(String path, OfflinePlayer def) {
		String s = getString(path);
		if (s == null) return def;
		
		// The stored text is read as a UUID; text that is not one gives null here, so def is
		// returned.
		OfflinePlayer obj = BukkitConverter.getOfflinePlayer(s);
		if (obj == null) return def;
		return obj;
	}
	
	/**
	 * This config is not backed by a Bukkit Configuration root, so this returns null.
	 */
	public Configuration getRoot() {
		return null;
	}
	
	/**
	 * Maps are not supported by this config, so we cannot return a Map object.
	 */
	@Deprecated
	public Map<String, Object> getValues(boolean deep) {
		throw new UnsupportedOperationException();
	}
	
	/**
	 * Unsupported
	 */
	@Deprecated
	public Vector getVector(String path) {
		return getVector(path, null);
	}

	/**
	 * Unsupported
	 */
	@Deprecated
	public Vector getVector(String path, Vector def) {
		throw new UnsupportedOperationException();
	}

	public boolean isColor(String path) {
		Line tbr = get(path);
		if (!(tbr instanceof BukkitValueLine)) return false;
		return ((BukkitValueLine) tbr).isColor();
	}

	@Deprecated
	public boolean isConfigurationSection(String path) {
		return false;
	}

	public boolean isItemStack(String path) {
		return isT(path, ItemStack.class);
	}

	public boolean isList(String path) {
		return get(path) instanceof BukkitListLine;
	}

	public boolean isOfflinePlayer(String path) {
		// True only when the stored text converts to an offline player through a UUID.
		return getOfflinePlayer(path, null) != null;
	}

	public boolean isSet(String path) {
		// Same as contains.
		return contains(path);
	}

	@Deprecated
	public boolean isVector(String path) {
		return false;
	}

}
