package nl.evvonor.taeirlib;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.bukkit.ChatColor;

/**
 * Utilities for converting &amp;-codes into Minecraft color codes
 * and for picking random colors and formats.
 */
public class TChatColor {
    /**
     * One generator is shared by all static methods.
     */
    private static final Random random = new Random();
    /**
     * The sixteen color code chars, 0 to 9 and a to f.
     */
    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();
    /**
     * The five format codes k to o. Reset is not included.
     */
    private static final char[] FORMAT_CODES = "klmno".toCharArray();

    /**
     * Get a chatcolor by name
     *
     * @param string The name of the chatcolor
     * @return The chatcolor or null if it does not exist
     */
    public static ChatColor getChatColor(String string) {
        // Names are matched without spaces or underscores, so "dark_red" returns null. A null name
        // throws a NullPointerException.
        switch (string.toLowerCase()) {
            case "pink":
            case "lightpurple":
                return ChatColor.LIGHT_PURPLE;
            case "darkred":
                return ChatColor.DARK_RED;
            case "red":
                return ChatColor.RED;
            case "orange":
            case "gold":
                return ChatColor.GOLD;
            case "yellow":
                return ChatColor.YELLOW;
            case "lime":
            case "lightgreen":
                return ChatColor.GREEN;
            case "green":
            case "darkgreen":
                return ChatColor.DARK_GREEN;
            case "aqua":
            case "lightblue":
                return ChatColor.AQUA;
            case "darkaqua":
                return ChatColor.DARK_AQUA;
            case "blue":
                return ChatColor.BLUE;
            case "darkblue":
                return ChatColor.DARK_BLUE;
            case "purple":
            case "darkpurple":
                return ChatColor.DARK_PURPLE;
            case "black":
                return ChatColor.BLACK;
            case "white":
                return ChatColor.WHITE;
            case "gray":
            case "grey":
                return ChatColor.GRAY;
            case "darkgray":
            case "darkgrey":
                return ChatColor.DARK_GRAY;
            case "bold":
            case "thick":
                return ChatColor.BOLD;
            case "italic":
                return ChatColor.ITALIC;
            case "obfuscated":
            case "random":
            case "magic":
                return ChatColor.MAGIC;
            case "strikethrough":
                return ChatColor.STRIKETHROUGH;
            case "underlined":
            case "underline":
                return ChatColor.UNDERLINE;
            case "reset":
                return ChatColor.RESET;
            default:
                return null;
        }
    }

    /**
     * Convert all &amp;codes to Minecraft color codes.<br>
     * Allows for &amp;x and &amp;y being converted into a random color and format.
     *
     * @param string The string to convert.
     * @return The result.
     */
    public static String convertColors(String string) {
        char[] chars = string.toCharArray();
        // The loop stops one before the end, so a trailing '&' is left as is. In "&&a" the first
        // '&' is not followed by a code and stays, giving "&§a".
        for (int i = 0; i < chars.length - 1; i++) {
            if (chars[i] == '&') {
                int code = chars[i + 1];
                if (code > 47 && code < 58 || //0-9
                        code > 96 && code < 103 || //a-f
                        code > 106 && code < 112 || //k-o
                        code == 114) { //r

                    chars[i] = '\u00A7';
                } else if (code == 120) { //&x
                    chars[i] = '\u00A7';
                    // The 'x' itself is overwritten with a random digit, so "&x" becomes a
                    // two-char code such as "§7" and the string keeps its length.
                    chars[i + 1] = HEX_DIGITS[random.nextInt(HEX_DIGITS.length)];
                } else if (code == 121) { //&y
                    chars[i] = '\u00A7';
                    // Only k to o are drawn, so &y never yields a reset.
                    chars[i + 1] = FORMAT_CODES[random.nextInt(FORMAT_CODES.length)];
                }
            }
        }

        return new String(chars);
    }

    /**
     * Convert all &amp;codes to Minecraft color codes.<br>
     * Allows for &amp;x and &amp;y being converted into a random color and format.
     * Non-strict: also converts uppercase codes, such as &amp;A.
     *
     * @param string The string to convert.
     * @return The result.
     */
    public static String convertColorsNonStrict(String string) {
        char[] chars = string.toCharArray();
        for (int i = 0; i < chars.length - 1; i++) {
            if (chars[i] == '&') {
                int code = chars[i + 1];
                if (code > 47 && code < 58 || //0-9
                        code > 96 && code < 103 || //a-f
                        code > 106 && code < 112 || //k-o
                        code == 114) { //r

                    chars[i] = '\u00A7';
                } else if (code == 120) { //&x
                    chars[i] = '\u00A7';
                    chars[i + 1] = HEX_DIGITS[random.nextInt(HEX_DIGITS.length)];
                } else if (code == 121) { //&y
                    chars[i] = '\u00A7';
                    chars[i + 1] = FORMAT_CODES[random.nextInt(FORMAT_CODES.length)];
                } else if (code > 64 && code < 71 || //A-F
                        code > 74 && code < 80 || //K-O
                        code == 82) { //R
                    chars[i] = '\u00A7';
                    // Shifting an uppercase letter up by 32 gives its lowercase form, e.g. 'A'
                    // (65) becomes 'a' (97) and 'R' (82) becomes 'r' (114).
                    chars[i + 1] = (char) (code + 32);//Make lowercase
                } else if (code == 88) { //&X
                    chars[i] = '\u00A7';
                    chars[i + 1] = HEX_DIGITS[random.nextInt(HEX_DIGITS.length)];
                } else if (code == 89) { //&Y
                    chars[i] = '\u00A7';
                    chars[i + 1] = FORMAT_CODES[random.nextInt(FORMAT_CODES.length)];
                }
            }
        }

        return new String(chars);
    }

    /**
     * See {@link TChatColor#convertColors(String)}
     */
    public static List<String> convertColors(List<String> rows) {
        // Each entry is replaced in the given list, which is also returned. A null entry reaches
        // the String overload and throws a NullPointerException.
        for (int i = 0; i < rows.size(); i++) {
            rows.set(i, convertColors(rows.get(i)));
        }
        return rows;
    }

    /**
     * See {@link TChatColor#convertColors(String)} and {@link TChatColor#convertColors(List)}
     * <br>Convert based on the type of object it is.
     */
    public static Object convertColors(Object obj) {
        if (obj instanceof String) {
            return convertColors((String) obj);
        } else if (obj instanceof List) {
            // The list is changed in place and returned, so it must support set().
            List list = (List) obj;
            // set() replaces elements without changing the size, so caching the size is sound.
            int size = list.size();

            for (int i = 0; i < size; i++) {
                Object o = list.get(i);
                if (o instanceof String) {
                    list.set(i, convertColors((String) o));
                } else if (o instanceof List || o instanceof Map) {
                    // Nested lists and maps are converted in place. Other element types and nulls
                    // are left unchanged.
                    list.set(i, convertColors(o));
                }
            }
            return list;
        } else if (obj instanceof Map) {
            Iterator<Map.Entry> it = ((Map) obj).entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry e = it.next();
                // getValue() is typed Object, so this always goes through the Object overload.
                // Only values are converted, keys stay untouched.
                e.setValue(convertColors(e.getValue()));
            }
            return obj;
        }

        return obj;
    }

    /**
     * Get a random ChatColor.
     *
     * @return A random ChatColor.
     */
    public static ChatColor getRandomChatColor() {
        // Every entry of HEX_DIGITS is a color code char, so a color is always found.
        return ChatColor.getByChar(HEX_DIGITS[random.nextInt(HEX_DIGITS.length)]);
    }

    /**
     * Get a random color code.
     *
     * @return A string with a random color code.
     */
    public static String getRandomColor() {
        return new StringBuilder(2).append('\u00A7').append(HEX_DIGITS[random.nextInt(HEX_DIGITS.length)]).toString();
    }

    /**
     * Get a random format code.
     *
     * @return A random format code.
     */
    public static ChatColor getRandomChatFormat() {
        return ChatColor.getByChar(FORMAT_CODES[random.nextInt(FORMAT_CODES.length)]);
    }

    /**
     * Get a random format code.
     *
     * @return A string with a random format code.
     */
    public static String getRandomFormat() {
        return new StringBuilder(2).append('\u00A7').append(FORMAT_CODES[random.nextInt(FORMAT_CODES.length)]).toString();
    }

    /**
     * Get a random ChatColor from an array of color codes.
     *
     * @param options the possible options
     * @return A random ChatColor.
     */
    public static ChatColor getRandomChatColor(ChatColor... options) {
        // An empty options array makes nextInt(0) throw an IllegalArgumentException. The same
        // holds for the other option-taking methods.
        return options[random.nextInt(options.length)];
    }

    /**
     * Get a random color code from an array of color codes.
     *
     * @param options the possible options
     * @return A string with a random color code.
     */
    public static String getRandomColor(ChatColor... options) {
        // Whatever code char the chosen option has is placed after the section sign.
        return new StringBuilder(2).append('\u00A7').append(options[random.nextInt(options.length)].getChar()).toString();
    }

    /**
     * Get a random format code from an array of format codes.
     *
     * @param options the possible options
     * @return A random format code.
     */
    public static ChatColor getRandomChatFormat(ChatColor... options) {
        return options[random.nextInt(options.length)];
    }

    /**
     * Get a random format code from an array of format codes.
     *
     * @param options the possible options
     * @return A string with a random format code.
     */
    public static String getRandomFormat(ChatColor... options) {
        return new StringBuilder(2).append('\u00A7').append(options[random.nextInt(options.length)].getChar()).toString();
    }
}
