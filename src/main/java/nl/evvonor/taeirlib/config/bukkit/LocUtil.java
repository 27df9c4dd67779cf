package nl.evvonor.taeirlib.config.bukkit;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import nl.evvonor.taeirlib.config.util.Util;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;

/**
 * A utility class that handles Locations
 */
public class LocUtil {
    /** Formats this location to be used in configs. */
    public static String toConfigFormat(Location location) {
        // Layout is world|x|y|z|yaw|pitch; yaw and pitch are always written, so the output always
        // has six fields.
        return new StringBuilder(location.getWorld().getName()).append('|').append(Util.format(location.getX())).append('|').append(Util.format(location.getY()))
        .append('|').append(Util.format(location.getZ())).append('|').append(Util.format(location.getYaw())).append('|').append(Util.format(location.getPitch())).toString();
    }
    /** Formats this location to be used in configs. Does not save the world.**/
    public static String toConfigFormatNoWorld(Location location) {
        return Util.format(location.getX()) +'|'+ Util.format(location.getY()) +'|'+ Util.format(location.getZ()) +'|'+ Util.format(location.getYaw()) +'|'+ Util.format(location.getPitch());
    }
    
    /**
     * World is any run of characters other than '|'. Numbers take an optional minus, digits and an
     * optional fraction, with no exponent or leading '+'. Yaw and pitch come together or not at
     * all: "w|1|2.5|-3" matches, "w|1|2|3|90" does not.
     */
    protected final static Pattern loc = Pattern.compile("(?<world>[^\\|]+)\\|(?<x>-?\\d+(\\.\\d+)?)\\|(?<y>-?\\d+(\\.\\d+)?)\\|(?<z>-?\\d+(\\.\\d+)?)(?<extra>\\|(?<yaw>-?\\d+(\\.\\d+)?)\\|(?<pitch>-?\\d+(\\.\\d+)?))?");
    
    /**
     * Gets a location from a string.
     * @param string The string to convert
     * @return A created location, or null if the string is invalid (does not match the format of {@link #toConfigFormat(Location)}).
     */
    public static Location fromString(String string) {
    	if (string == null) return null;
    	Matcher mat = loc.matcher(string);
    	// matches() needs the whole string to fit, so trailing text makes it invalid.
    	if (!mat.matches()) return null;
    	
    	try {
    		if (mat.group("extra") != null) {
	    		return new Location(
	    			Bukkit.getWorld(mat.group("world")),
	    			Double.parseDouble(mat.group("x")),
	    			Double.parseDouble(mat.group("y")),
	    			Double.parseDouble(mat.group("z")),
	    			Float.parseFloat(mat.group("yaw")),
				    Float.parseFloat(mat.group("pitch"))
				);
    		} else {
    			// Without the extra group, yaw and pitch stay at the Location defaults of zero.
    			return new Location(
    				Bukkit.getWorld(mat.group("world")),
    				Double.parseDouble(mat.group("x")),
	    			Double.parseDouble(mat.group("y")),
	    			Double.parseDouble(mat.group("z"))
    			);
    		}
    	} catch (Exception ex) {
			// Any failure while parsing or building the Location gives null instead of an
			// exception.
			return null;
		}
    }
    
    /**
     * Same layout without the world, for example "1|2|3" or "1|2|3|90|0".
     */
    protected final static Pattern locNoWorld = Pattern.compile("(?<x>-?\\d+(\\.\\d+)?)\\|(?<y>-?\\d+(\\.\\d+)?)\\|(?<z>-?\\d+(\\.\\d+)?)(?<extra>\\|(?<yaw>-?\\d+(\\.\\d+)?)\\|(?<pitch>-?\\d+(\\.\\d+)?))?");
    /**
     * Gets a location from a string without a world.
     * @param string The string to convert
     * @param world The world of the location
     * @return A created location, or null if the string is invalid (does not match the format of {@link #toConfigFormatNoWorld(Location)}).
     */
    public static Location fromString(String string, World world) {
    	if (string == null) return null;
    	Matcher mat = locNoWorld.matcher(string);
    	if (!mat.matches()) return null;
    	
    	try {
    		if (mat.group("extra") != null) {
	    		// The given world is used as is, and it may be null.
	    		return new Location(
	    			world,
	    			Double.parseDouble(mat.group("x")),
	    			Double.parseDouble(mat.group("y")),
	    			Double.parseDouble(mat.group("z")),
	    			Float.parseFloat(mat.group("yaw")),
				    Float.parseFloat(mat.group("pitch"))
				);
    		} else {
    			return new Location(
    				world,
    				Double.parseDouble(mat.group("x")),
	    			Double.parseDouble(mat.group("y")),
	    			Double.parseDouble(mat.group("z"))
    			);
    		}
    	} catch (Exception ex) {
			return null;
		}
    }
    
    /**
     * Checks if a string is formatted like a location
     * @param string A string
     * @return true if it is formatted like a location
     */
    public static boolean isLocation(String string) {
    	if (string == null) return false;
    	Matcher mat = loc.matcher(string);
    	if (!mat.matches()) return false;
    	
    	try {
    		// The lookup result is not checked, so a world name that is not loaded still counts as
    		// a location.
    		Bukkit.getWorld(mat.group("world"));
    		Double.parseDouble(mat.group("x"));
    		Double.parseDouble(mat.group("y"));
    		Double.parseDouble(mat.group("z"));
    		if (mat.group("extra") != null) {
	    		Float.parseFloat(mat.group("yaw"));
				Float.parseFloat(mat.group("pitch"));
    		}
    		return true;
    	} catch (Exception ex) {
			return false;
		}
    }
    
    /**
     * Checks if a string is formatted like a location without a world (the user has to add a world in order to get a location!)
     * @param string A string
     * @return true if it is formatted like a location without a world
     */
    public static boolean isLocationNoWorld(String string) {
    	if (string == null) return false;
    	Matcher mat = locNoWorld.matcher(string);
    	if (!mat.matches()) return false;
    	
    	try {
    		Double.parseDouble(mat.group("x"));
    		Double.parseDouble(mat.group("y"));
    		Double.parseDouble(mat.group("z"));
    		if (mat.group("extra") != null) {
	    		Float.parseFloat(mat.group("yaw"));
				Float.parseFloat(mat.group("pitch"));
    		}
    		return true;
    	} catch (Exception ex) {
			return false;
		}
    }
}
