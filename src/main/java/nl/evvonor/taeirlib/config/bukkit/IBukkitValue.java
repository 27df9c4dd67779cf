package nl.evvonor.taeirlib.config.bukkit;

import nl.evvonor.taeirlib.config.interfaces.IBasicValue;

import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.World;

public interface IBukkitValue extends IBasicValue {
	/**
	 * Gets the value as a normal readable String and replaces all color codes.
	 * @return the readable String
	 */
	String getColoredString();
	
	/**
	 * Gets the value as a Location.
	 * <p><b>Note: The format of a Location in the config is different!</b>
	 * <br>A location without world is saved as follows (it prints the location as a String):
	 * <p>{@code pathToLocation: -145|63|-53|0.0|0.0}
	 * <br>In which case 63 is the y and 0.0 are yaw and pitch.
	 * <p>If a location has a world, it is saved as follows:
	 * <p>{@code pathToLocation: world|-145|63|-53|0.0|0.0}
	 * @return The requested Location, or null if it is not a Location.
	 * @see #isLocation()
	 */
	Location getLocation();
	
	/**
	 * Gets the value as a Location.
	 * <p><b>Note: The format of a Location in the config is different!</b>
	 * <br>A location without world is saved as follows (it prints the location as a String):
	 * <p>{@code pathToLocation: -145|63|-53|0.0|0.0}
	 * <br>In which case 63 is the y and 0.0 are yaw and pitch.
	 * <p>If a location has a world, it is saved as follows:
	 * <p>{@code pathToLocation: world|-145|63|-53|0.0|0.0}
	 * @return The requested Location, or def if it is not a Location.
	 * @see #isLocation()
	 */
	Location getLocation(Location def);
	
	/**
	 * Checks if the value is a location.
	 * @return true if the value is a location
	 */
	boolean isLocation();
	
	/**
	 * Gets the value as a Location.
	 * <p><b>Note: The format of a Location in the config is different!</b>
	 * <br>A location without world is saved as follows (it prints the location as a String):
	 * <p>{@code pathToLocation: -145|63|-53|0.0|0.0}
	 * <br>In which case 63 is the y and 0.0 are yaw and pitch.
	 * <p>If a location has a world, it is saved as follows:
	 * <p>{@code pathToLocation: world|-145|63|-53|0.0|0.0}
	 * @param world The world that the location should get
	 * @return The requested Location, or null if it is not a Location.
	 * @see #isLocationNoWorld()
	 */
	Location getLocation(World world);
	
	/**
	 * Gets the value as a Location without a world in it, using the given world.
	 * @param world The world that the location should get
	 * @return The requested Location, or def if it is not a Location.
	 */
	Location getLocation(World world, Location def);

	/**
	 * Checks if the value is a location and has no world in it.
	 * @return true if the value is a location
	 */
	boolean isLocationNoWorld();
	
	/**
	 * Gets the value as a Color.
	 * @return The requested Color, or null if it is not a color.
	 */
	Color getColor();

	Color getColor(Color def);
	
	/**
	 * Checks if the value is a color (gets the color successfully)
	 * @return true if the value is a color
	 * @see #getColor()
	 */
	boolean isColor();
}
