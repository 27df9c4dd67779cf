package nl.evvonor.taeirlib.config.util;

import java.math.BigDecimal;

/**
 * Utility methods for reading and writing the lines of a config.
 */
public class Util {
	/**
	 * @return The indentation of the line, in spaces.
	 */
	public static int countLevel(String line) {
		int i = 0;
		while (i < line.length() && line.charAt(i) == ' ') i++;
		return i;
	}
	
	/**
	 * Trims the string, then strips one pair of surrounding quotes, undoing {@link #fixQuotes(String)}.
	 */
	public static String removeQuotes(String s) {
		s = s.trim();
		final int len = s.length();
		if (len < 2) return s;
		final char q = s.charAt(0);
		if ((q != '"' && q != '\'') || s.charAt(len - 1) != q) return s;
		return s.substring(1, len - 1).replace("\\" + q, String.valueOf(q));
	}
	
	/**
	 * Whether the value must be written in double quotes to be read back the same.
	 */
	public static boolean addQuotes(String value) {
		if (value.isEmpty()) return true;
		final char first = value.charAt(0), last = value.charAt(value.length() - 1);
		return first == ' ' || last == ' ' || first == '\t' || last == '\t' || first == '"' || first == '\''
				|| (first == '[' && last == ']');
	}
	
	/**
	 * Escapes the double quotes in a value that is written between double quotes.
	 */
	public static String fixQuotes(String value) {
		return value.replace("\"", "\\\"");
	}
	
	/**
	 * Formats a float or double in plain decimal, never with an exponent.
	 */
	public static String format(Object number) {
		String s = number.toString();
		if (s.indexOf('E') == -1) return s;
		s = new BigDecimal(s).toPlainString();
		return s.indexOf('.') == -1 ? s + ".0" : s;
	}
	
	/**
	 * Removes the whitespace at the start of the string.
	 */
	public static String trimLeft(String s) {
		int i = 0;
		while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
		return s.substring(i);
	}
}
