package nl.evvonor.taeirlib.config.bukkit;

import java.util.List;

import nl.evvonor.taeirlib.config.interfaces.IBasicList;

import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.World;

public interface IBukkitList extends IBasicList {
	List<String> getColoredStringList();
    
    List<Location> getLocationList();
    List<Location> getLocationList(World world);
    
    /**
     * Gets the color values for the path.
     * @return A List containing Colors.
     */
    List<Color> getColorList();
}
