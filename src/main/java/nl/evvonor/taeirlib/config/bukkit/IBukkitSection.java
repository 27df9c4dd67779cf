package nl.evvonor.taeirlib.config.bukkit;

import java.util.List;

import nl.evvonor.taeirlib.config.interfaces.ISection;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.ConfigurationSection;

public interface IBukkitSection extends ISection, ConfigurationSection {
	@Override
	IBukkitSection getParent();
	@Override
	IBukkitSection getSection(String path);
	
	@Override
	IBukkitSection getConfigurationSection(String path);
	
	/**
	 * Gets a value by the path as a Location.
	 * <p><b>Note: The format of a Location in the config is different!</b>
	 * <br>A location without world is saved as follows (it prints the location as a String):
	 * <p>{@code pathToLocation: -145|63|-53|0.0|0.0}
	 * <br>In which case 63 is the y and 0.0 are yaw and pitch.
	 * <p>If a location has a world, it is saved as follows:
	 * <p>{@code pathToLocation: world|-145|63|-53|0.0|0.0}
	 * @return The requested Location, or null if it is not a Location.
	 * @see #isLocation(String)
	 */
	Location getLocation(String path);
	
	/**
	 * Gets a value by the path as a Location.
	 * <p><b>Note: The format of a Location in the config is different!</b>
	 * <br>A location without world is saved as follows (it prints the location as a String):
	 * <p>{@code pathToLocation: -145|63|-53|0.0|0.0}
	 * <br>In which case 63 is the y and 0.0 are yaw and pitch.
	 * <p>If a location has a world, it is saved as follows:
	 * <p>{@code pathToLocation: world|-145|63|-53|0.0|0.0}
	 * @return The requested Location, or def if it is not a Location.
	 * @see #isLocation(String)
	 */
	Location getLocation(String path, Location def);
	
	/**
	 * Checks if the value is a location.
	 * @param path The path to check
	 * @return true if the value is a location
	 */
	boolean isLocation(String path);
	
	/**
	 * Gets a value by the path as a Location.
	 * <p><b>Note: The format of a Location in the config is different!</b>
	 * <br>A location without world is saved as follows (it prints the location as a String):
	 * <p>{@code pathToLocation: -145|63|-53|0.0|0.0}
	 * <br>In which case 63 is the y and 0.0 are yaw and pitch.
	 * <p>If a location has a world, it is saved as follows:
	 * <p>{@code pathToLocation: world|-145|63|-53|0.0|0.0}
	 * @param path The path to the location (naturally)
	 * @param world The world that the location should get
	 * @return The requested Location, or null if it is not a Location.
	 * @see #isLocationNoWorld(String)
	 */
	Location getLocation(String path, World world);
	
	/**
	 * Gets a value by the path as a Location.
	 * <p><b>Note: The format of a Location in the config is different!</b>
	 * <br>A location without world is saved as follows (it prints the location as a String):
	 * <p>{@code pathToLocation: -145|63|-53|0.0|0.0}
	 * <br>In which case 63 is the y and 0.0 are yaw and pitch.
	 * <p>If a location has a world, it is saved as follows:
	 * <p>{@code pathToLocation: world|-145|63|-53|0.0|0.0}
	 * @param path The path to the location (naturally)
	 * @param world The world that the location should get
	 * @return The requested Location, or def if it is not a Location.
	 * @see #isLocationNoWorld(String)
	 */
	Location getLocation(String path, World world, Location def);
	
	/**
	 * Checks if the value is a location and has no world in it.
	 * @param path The path to check
	 * @return true if the value is a location
	 */
	boolean isLocationNoWorld(String path);
	
	/**
	 * Gets a value by the path as a a List &lt;Location&gt;
	 * <p>To see a location, read the Javadoc of {@link #getLocation(String)}
	 * <p><b>Always returns a List, never null.</b>
	 * @param path The path to the locations (naturally)
	 * @return A List containing Locations.
	 */
	List<Location> getLocationList(String path);
	
	/**
	 * Gets a value by the path as a a List &lt;Location&gt;
	 * <p>To see a location, read the Javadoc of {@link #getLocation(String, World)}
	 * <p><b>Always returns a List, never null.</b>
	 * @param path The path to the locations (naturally)
	 * @param world The world that the location should get
	 * @return A List containing Locations.
	 */
	List<Location> getLocationList(String path, World world);
	
	/**
	 * Gets a value by the path as a normal readable String and replaces all color codes.
	 * @param path The path to the String
	 * @return the readable String
	 */
	String getColoredString(String path);
	
	/**
	 * Gets a value by the path as a normal readable String and replaces all color codes.
	 * @param path The path to the String
	 * @return the readable String, or the colored default String if the path does not exist
	 */
	String getColoredString(String path, String def);
	
    /**
     * Gets a value by the path as a a List &lt;String&gt;
     * <p>To see a String, read the Javadoc of {@link #getColoredString(String)}
     * <p><b>Always returns a List, never null.</b>
     * @param path The path to the Strings (naturally)
     * @return A List containing String.
     */
    List<String> getColoredStringList(String path);
}
