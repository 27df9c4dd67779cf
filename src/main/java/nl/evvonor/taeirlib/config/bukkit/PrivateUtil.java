/*
 * Turns configuration text into Bukkit values. getColor reads a colour name, an "r,g,b" triple or
 * a "#rrggbb" string into a Color, using remove to strip spaces from names first. convertColors
 * rewrites '&' codes into section-sign formatting codes, choosing random codes for &x and &y. The
 * shared Random and the two char tables serve only those random choices. The list overload
 * rewrites each element in place through the single-string version.
 */
package nl.evvonor.taeirlib.config.bukkit;

import java.util.List;
import java.util.Random;

import org.bukkit.Color;

class PrivateUtil {
	/**
	 * Names match with spaces removed and case ignored, so "Light Blue" finds the "lightblue"
	 * case. A null string throws NullPointerException at toLowerCase before any case is tried.
	 */
	protected final static Color getColor(String string) {
		// Only the named cases use this space-free lowercase copy; the default branch goes back to
		// the original string.
		switch (remove(string, ' ').toLowerCase()) {
		case "aqua": return Color.AQUA;
		case "black": return Color.BLACK;
		case "blue": return Color.BLUE;
		case "fuchsia": return Color.FUCHSIA;
		case "gray": return Color.GRAY;
		// Both spellings map to the same Bukkit constant.
		case "grey": return Color.GRAY;
		case "green": return Color.GREEN;
		case "lime": return Color.LIME;
		case "maroon": return Color.MAROON;
		case "navy": return Color.NAVY;
		case "olive": return Color.OLIVE;
		case "orange": return Color.ORANGE;
		case "purple": return Color.PURPLE;
		case "red": return Color.RED;
		case "silver": return Color.SILVER;
		case "teal": return Color.TEAL;
		case "white": return Color.WHITE;
		case "yellow": return Color.YELLOW;
		case "aliceblue": return Color.fromRGB(0xF0F8FF);
		case "lightsalmon": return Color.fromRGB(0xFFA07A);
		case "antiquewhite": return Color.fromRGB(0xFAEBD7);
		case "lightseagreen": return Color.fromRGB(0x20B2AA);
		case "lightskyblue": return Color.fromRGB(0x87CEFA);
		case "aquamarine": return Color.fromRGB(0x7FFFD4);
		case "lightslategray": return Color.fromRGB(0x778899);
		case "azure": return Color.fromRGB(0xF0FFFF);
		case "lightsteelblue": return Color.fromRGB(0xB0C4DE);
		case "beige": return Color.fromRGB(0xF5F5DC);
		case "lightyellow": return Color.fromRGB(0xFFFFE0);
		case "bisque": return Color.fromRGB(0xFFE4C4);
		case "limegreen": return Color.fromRGB(0x32CD32);
		case "blanchedalmond": return Color.fromRGB(0xFFEBCD);
		case "linen": return Color.fromRGB(0xFAF0E6);
		case "magenta": return Color.fromRGB(0xFF00FF);
		case "blueviolet": return Color.fromRGB(0x8A2BE2);
		case "brown": return Color.fromRGB(0xA52A2A);
		case "mediumaquamarine": return Color.fromRGB(0x66CDAA);
		case "burlywood": return Color.fromRGB(0xDEB887);
		case "mediumblue": return Color.fromRGB(0x0000CD);
		case "cadetblue": return Color.fromRGB(0x5F9EA0);
		case "mediumorchid": return Color.fromRGB(0xBA55D3);
		case "chartreuse": return Color.fromRGB(0x7FFF00);
		case "mediumpurple": return Color.fromRGB(0x9370DB);
		case "chocolate": return Color.fromRGB(0xD2691E);
		case "mediumseagreen": return Color.fromRGB(0x3CB371);
		case "coral": return Color.fromRGB(0xFF7F50);
		case "mediumslateblue": return Color.fromRGB(0x7B68EE);
		case "cornflowerblue": return Color.fromRGB(0x6495ED);
		case "mediumspringgreen": return Color.fromRGB(0x00FA9A);
		case "cornsilk": return Color.fromRGB(0xFFF8DC);
		case "mediumturquoise": return Color.fromRGB(0x48D1CC);
		case "crimson": return Color.fromRGB(0xDC143C);
		case "mediumvioletred": return Color.fromRGB(0xC71585);
		case "cyan": return Color.fromRGB(0x00FFFF);
		case "midnightblue": return Color.fromRGB(0x191970);
		case "darkblue": return Color.fromRGB(0x00008B);
		case "mintcream": return Color.fromRGB(0xF5FFFA);
		case "darkcyan": return Color.fromRGB(0x008B8B);
		case "mistyrose": return Color.fromRGB(0xFFE4E1);
		case "darkgoldenrod": return Color.fromRGB(0xB8860B);
		case "moccasin": return Color.fromRGB(0xFFE4B5);
		case "darkgray": return Color.fromRGB(0xA9A9A9);
		case "navajowhite": return Color.fromRGB(0xFFDEAD);
		case "darkgreen": return Color.fromRGB(0x006400);
		case "darkkhaki": return Color.fromRGB(0xBDB76B);
		case "oldlace": return Color.fromRGB(0xFDF5E6);
		case "darkmagenta": return Color.fromRGB(0x8B008B);
		case "darkolivegreen": return Color.fromRGB(0x556B2F);
		case "olivedrab": return Color.fromRGB(0x6B8E23);
		case "darkorange": return Color.fromRGB(0xFF8C00);
		case "darkorchid": return Color.fromRGB(0x9932CC);
		case "orangered": return Color.fromRGB(0xFF4500);
		case "darkred": return Color.fromRGB(0x8B0000);
		case "orchid": return Color.fromRGB(0xDA70D6);
		case "darksalmon": return Color.fromRGB(0xE9967A);
		case "palegoldenrod": return Color.fromRGB(0xEEE8AA);
		case "darkseagreen": return Color.fromRGB(0x8FBC8F);
		case "palegreen": return Color.fromRGB(0x98FB98);
		case "darkslateblue": return Color.fromRGB(0x483D8B);
		case "paleturquoise": return Color.fromRGB(0xAFEEEE);
		case "darkslategray": return Color.fromRGB(0x2F4F4F);
		case "palevioletred": return Color.fromRGB(0xDB7093);
		case "darkturquoise": return Color.fromRGB(0x00CED1);
		case "papayawhip": return Color.fromRGB(0xFFEFD5);
		case "darkviolet": return Color.fromRGB(0x9400D3);
		case "peachpuff": return Color.fromRGB(0xFFDAB9);
		case "deeppink": return Color.fromRGB(0xFF1493);
		case "peru": return Color.fromRGB(0xCD853F);
		case "deepskyblue": return Color.fromRGB(0x00BFFF);
		case "pink": return Color.fromRGB(0xFFC0CB);
		case "dimgray": return Color.fromRGB(0x696969);
		case "plum": return Color.fromRGB(0xDDA0DD);
		case "dodgerblue": return Color.fromRGB(0x1E90FF);
		case "powderblue": return Color.fromRGB(0xB0E0E6);
		case "firebrick": return Color.fromRGB(0xB22222);
		case "floralwhite": return Color.fromRGB(0xFFFAF0);
		case "forestgreen": return Color.fromRGB(0x228B22);
		case "rosybrown": return Color.fromRGB(0xBC8F8F);
		case "royalblue": return Color.fromRGB(0x4169E1);
		case "gainsboro": return Color.fromRGB(0xDCDCDC);
		case "saddlebrown": return Color.fromRGB(0x8B4513);
		case "ghostwhite": return Color.fromRGB(0xF8F8FF);
		case "salmon": return Color.fromRGB(0xFA8072);
		case "gold": return Color.fromRGB(0xFFD700);
		case "sandybrown": return Color.fromRGB(0xF4A460);
		case "goldenrod": return Color.fromRGB(0xDAA520);
		case "seagreen": return Color.fromRGB(0x2E8B57);
		case "seashell": return Color.fromRGB(0xFFF5EE);
		case "sienna": return Color.fromRGB(0xA0522D);
		case "greenyellow": return Color.fromRGB(0xADFF2F);
		case "honeydew": return Color.fromRGB(0xF0FFF0);
		case "skyblue": return Color.fromRGB(0x87CEEB);
		case "hotpink": return Color.fromRGB(0xFF69B4);
		case "slateblue": return Color.fromRGB(0x6A5ACD);
		case "indianred": return Color.fromRGB(0xCD5C5C);
		case "slategray": return Color.fromRGB(0x708090);
		case "indigo": return Color.fromRGB(0x4B0082);
		case "snow": return Color.fromRGB(0xFFFAFA);
		case "ivory": return Color.fromRGB(0xFFFFF0);
		case "springgreen": return Color.fromRGB(0x00FF7F);
		case "khaki": return Color.fromRGB(0xF0E68C);
		case "steelblue": return Color.fromRGB(0x4682B4);
		case "lavender": return Color.fromRGB(0xE6E6FA);
		case "tan": return Color.fromRGB(0xD2B48C);
		case "lavenderblush": return Color.fromRGB(0xFFF0F5);
		case "lawngreen": return Color.fromRGB(0x7CFC00);
		case "thistle": return Color.fromRGB(0xD8BFD8);
		case "lemonchiffon": return Color.fromRGB(0xFFFACD);
		case "tomato": return Color.fromRGB(0xFF6347);
		case "lightblue": return Color.fromRGB(0xADD8E6);
		case "turquoise": return Color.fromRGB(0x40E0D0);
		case "lightcoral": return Color.fromRGB(0xF08080);
		case "violet": return Color.fromRGB(0xEE82EE);
		case "lightcyan": return Color.fromRGB(0xE0FFFF);
		case "wheat": return Color.fromRGB(0xF5DEB3);
		case "lightgoldenrodyellow": return Color.fromRGB(0xFAFAD2);
		case "lightgreen": return Color.fromRGB(0x90EE90);
		case "whitesmoke": return Color.fromRGB(0xF5F5F5);
		case "lightgrey": return Color.fromRGB(0xD3D3D3);
		case "lightpink": return Color.fromRGB(0xFFB6C1);
		case "yellowgreen": return Color.fromRGB(0x9ACD32);
		default:
			// Collapsing ", " lets "255, 0, 10" become "255,0,10" so it fits the pattern below;
			// trim drops outer whitespace.
			string = string.replace(", ", ",").trim();
			// Each pair of numbers must be split by exactly one comma, space or hyphen, in any
			// mix, so "255 0-10" is accepted as well.
			if (string.matches("\\d+[, \\-]\\d+[, \\-]\\d+")) {
				// The split uses the same single-character class as the pattern, so a matched
				// string always yields exactly three parts.
				String[] temp = string.split("[, \\-]");
				// A component too long for an int makes parseInt throw, and any exception from
				// Color.fromRGB is caught too; in both cases the result is null.
				try { return Color.fromRGB(Integer.parseInt(temp[0]), Integer.parseInt(temp[1]), Integer.parseInt(temp[2])); } catch (Exception ex) { return null; }
			} else if (string.matches("#[0-9a-fA-F]{6}")) {
				// Six hex digits parse to at most 0xFFFFFF, so "#FF8000" gives 16744448, which is
				// red 255, green 128, blue 0.
				try { return Color.fromRGB(Integer.parseInt(string.substring(1), 16)); } catch (Exception ex) { return null; }
			}
				
			// Reached for any text that is not a listed name, a numeric triple or a six-digit hex
			// code.
			return null;
		}
	}
	
	/**
	 * Returns the same instance when there is nothing to strip: null, empty, or the character
	 * absent. Otherwise it copies the characters and packs the kept ones to the front. For
	 * example, "light blue" with ' ' keeps 9 characters and gives "lightblue".
	 */
	protected static final String remove(String str, char remove) {
	    if (str == null || str.length() == 0 || str.indexOf(remove) == -1) return str;
	    
	    char[] chars = str.toCharArray();
	    int pos = 0;
	    // pos never passes i, so writing into the same array never overwrites a character that has
	    // not been read yet.
	    for(int i = 0; i < chars.length; i++) if(chars[i] != remove) chars[pos++] = chars[i];
	    
	    return new String(chars, 0, pos);
	}
	
	/**
	 * Unseeded and shared by both random branches of convertColors.
	 */
	protected final static Random random = new Random();
	protected final static char[] HEX_DIGITS = "0123456789abcdef".toCharArray();
	/**
	 * Holds the format codes k through o plus r.
	 */
	protected final static char[] FORMAT_CODES = "klmnor".toCharArray();
	/**
	 * Rewrites each '&' pair in place on a copy. An unknown code such as "&z" stays literal, and
	 * null input returns null.
	 */
	protected final static String convertColors(String string) {
		if (string == null) return null;
		
		char[] chars = string.toCharArray();
		// Stopping before the last character keeps i + 1 in range, so a trailing '&' is left
		// untouched.
		for(int i = 0; i < chars.length - 1; i++) {
			if (chars[i] != '&') continue;
			
			int code = chars[i + 1];
			// The ASCII ranges are 48–57, 97–102, 107–111 and 114. Uppercase letters are not
			// matched, so "&A" stays as written. In "&&a" only the second '&' is converted, giving
			// "&§a".
			if ((code > 47 && code < 58) || (code > 96 && code < 103) || (code > 106 && code < 112) || code == 114) {
				chars[i] = '\u00A7'; //0 - 9, a - f, k - o, r
			} else if (code == 120) {
				//&x: random colour code
				chars[i] = '\u00A7';
				// Code 120 is 'x'. Both characters are replaced, and the digit is drawn uniformly
				// from the sixteen hex digits.
				chars[i+1] = HEX_DIGITS[random.nextInt(HEX_DIGITS.length)];
			} else if (code == 121) {
				//&y: random format code
				chars[i] = '\u00A7';
				// Code 121 is 'y'. It draws one of the six format codes, which can include the
				// reset code r.
				chars[i+1] = FORMAT_CODES[random.nextInt(FORMAT_CODES.length)];
			}
		}
		// The length is unchanged, because each two-character code is replaced by another two
		// characters.
		return new String(chars);
	}
	/**
	 * Mutates the given list through set and returns that same list, so the list must support set.
	 * Null elements stay null.
	 */
	protected final static List<String> convertColors(List<String> rows) {
		for (int i = 0; i < rows.size(); i++) {
			rows.set(i, convertColors(rows.get(i)));
		}
		return rows;
	}
}
