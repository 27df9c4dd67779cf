/*
 * Turns Java and Bukkit objects into the text stored in config lines, and guesses an object back
 * from such text. toCharSequence checks types in a fixed order (strings, comments, numbers,
 * booleans, characters, locations, offline players, colors), then a registered serializer, then
 * toString. fromString tries boolean words, whole numbers narrowed to Integer when in range,
 * decimals, locations and lower-case UUIDs as offline players, and otherwise returns the string
 * itself. The shared instance is used by BukkitConfig and BukkitListLine.
 */
package nl.evvonor.taeirlib.config.bukkit;

import java.util.UUID;
import java.util.regex.Pattern;

import nl.evvonor.taeirlib.config.Comment;
import nl.evvonor.taeirlib.config.Converter;
import nl.evvonor.taeirlib.config.interfaces.IConverter;
import nl.evvonor.taeirlib.config.util.SerializeUtil;
import nl.evvonor.taeirlib.config.util.Util;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;

/**
 * A converter for Bukkit types, used for serialization and deserialization.
 */
public class BukkitConverter implements IConverter {
	public static IConverter instance = new BukkitConverter();
	
	@Override
	public CharSequence toCharSequence(final Object obj) {
		if (obj == null) return "null";
		// The section sign is stored as '&'.
		if (obj instanceof String) return ((String)obj).replace('\u00A7', '&');
		if (obj instanceof Comment) return (Comment)obj;
		if (obj instanceof Float || obj instanceof Double) return Util.format(obj);
		if (obj instanceof Number || obj instanceof Boolean || obj instanceof Character) return obj.toString();
		if (obj instanceof Location) return LocUtil.toConfigFormat((Location)obj);
		if (obj instanceof OfflinePlayer) return ((OfflinePlayer) obj).getUniqueId().toString();
		// Zero-padded upper-case hex, so RGB 0x00FF80 becomes "#00FF80".
		if (obj instanceof Color) return String.format("#%06X", ((Color)obj).asRGB());
		
		String temp = SerializeUtil.serialize(obj);
		if (temp != null) return temp;
		
		return obj.toString();
	}
	
	@Override
	public String toString(final Object obj){
		CharSequence cs = toCharSequence(obj);
		if (cs instanceof String) return (String) cs;
		return String.valueOf(cs);
	}

	protected static final Pattern uuid = Pattern.compile("^[0-9a-f]{8}-[0-9a-f]{4}-[1-5][0-9a-f]{3}-[89ab][0-9a-f]{3}-[0-9a-f]{12}$");
	/**
	 * Attempts to convert the given line into an object (Can be Boolean, Integer, Long, Double, Location, Offline Player or String)
	 * @param str	the input line
	 * @return	the conversion result
	 */
	@Override
	public Object fromString(final String str){
		//Boolean
		int len = str.length();
		// Same 2-to-5 length filter as the boolean getters in ValueLine; other words fall through
		// to the number checks.
		if (len > 1 && len < 6) 
			switch (str.toLowerCase()){
				case "true":
				case "yes":
					return Boolean.TRUE;
				case "false":
				case "no":
					return Boolean.FALSE;
			}
		
		//Number
		if (Converter.nr.matcher(str).matches()){
			try{
				long l = Long.parseLong(str);
				// "42" becomes Integer 42, while "3000000000" stays a Long.
				if (l <= Integer.MAX_VALUE && l >= Integer.MIN_VALUE) return (int) l;
				return l;
			}catch(NumberFormatException ex){
				// Text that matches the number pattern but overflows a long is kept as a String.
				return str;
			}
		}
		
		//Double
		if (Converter.fp.matcher(str).matches()) return Double.valueOf(str);
		
		//Location
		Object tbr;
		if ((tbr = LocUtil.fromString(str)) != null) return tbr;

		//Offline player
		if (uuid.matcher(str).matches()){
			try{
				return Bukkit.getOfflinePlayer(UUID.fromString(str));
			}catch(Exception ex){
				return str;
			}
		}
		
		return str;
	}
	
	public static OfflinePlayer getOfflinePlayer(String value){
		// Unlike fromString, any text UUID.fromString accepts is tried, with no pattern check; any
		// failure yields null.
		try{
			return Bukkit.getOfflinePlayer(UUID.fromString(value));
		}catch(Exception ex){
			return null;
		}
	}
}
