/*
 * Adds Bukkit-typed views of a list entry's values. Each typed getter skips comment entries,
 * parses the rest, drops those that fail, and caches the list in the inherited cached and
 * cacheType fields, so one type is cached at a time. Location lists parsed against a world are
 * cached under World.class together with cachedWorld.
 */
package nl.evvonor.taeirlib.config.bukkit;

import java.util.ArrayList;
import java.util.List;

import nl.evvonor.taeirlib.config.Comment;
import nl.evvonor.taeirlib.config.ListLine;
import nl.evvonor.taeirlib.config.interfaces.IConverter;

import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.World;

public class BukkitListLine extends ListLine implements IBukkitList{
	/** The world of the cached location list, read by {@link #getLocationList(World)} under cacheType World.class. */
	private World cachedWorld;
	
	public BukkitListLine(String path, boolean shortlist) {
		super(path, shortlist);
	}

	@Override
	public List<String> getColoredStringList() {
		List<String> tbr;
		// The cached strings are copied so that color conversion does not change the cache.
		if (cacheType == String.class){
			tbr = new ArrayList<>((List<String>)cached);
		} else {
			tbr = new ArrayList<>(getStringList());
		}
		return PrivateUtil.convertColors(tbr);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<Location> getLocationList() {
		// The cached list itself is returned, so changing it changes the cache.
		if (cacheType == Location.class) return (List<Location>)cached;
		
		List<Location> tbr = new ArrayList<>(entries.size());
		for (CharSequence entry : entries) {
			// Comment entries are skipped; every other entry is cast to String.
			if (entry instanceof Comment) continue;
			
			Location l = LocUtil.fromString((String)entry);
			if (l == null) continue;
			tbr.add(l);
		}
		
		cacheType = Location.class;
		cached = tbr;
		return tbr;
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<Location> getLocationList(World world) {
		// The world is compared by identity, so a different World object causes a fresh parse.
		if (cacheType == World.class && cachedWorld == world) return (List<Location>)cached;
		
		List<Location> tbr = new ArrayList<>(entries.size());
		for (CharSequence entry : entries) {
			if (entry instanceof Comment) continue;
			
			Location l = LocUtil.fromString((String)entry, world);
			if (l == null) continue;
			tbr.add(l);
		}
		
		cacheType = World.class;
		cachedWorld = world;
		cached = tbr;
		return tbr;
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<Color> getColorList() {
		if (cacheType == Color.class) return (List<Color>)cached;
		
		List<Color> tbr = new ArrayList<>(entries.size());
		for (CharSequence entry : entries) {
			if (entry instanceof Comment) continue;
			
			Color c = PrivateUtil.getColor((String) entry);
			if (c == null) continue;
			tbr.add(c);
		}
		
		cacheType = Color.class;
		cached = tbr;
		return tbr;
	}
	
	@Override
	protected IConverter getConverter(){
		// List values are converted with BukkitConverter instead of the base converter.
		return BukkitConverter.instance;
	}
}
