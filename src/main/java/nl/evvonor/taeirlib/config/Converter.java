/*
 * Converts config values between Java objects and the text stored in config files. toCharSequence
 * renders an object for saving: null becomes "null", String and Comment pass through, Float and
 * Double go through Util.format, and other types try SerializeUtil before falling back to
 * toString. fromString works the other way, guessing a Boolean, Integer, Long, Double or plain
 * String from raw text.
 */
package nl.evvonor.taeirlib.config;

import java.util.regex.Pattern;

import nl.evvonor.taeirlib.config.interfaces.IConverter;
import nl.evvonor.taeirlib.config.util.SerializeUtil;
import nl.evvonor.taeirlib.config.util.Util;

public final class Converter implements IConverter {
	public static IConverter instance = new Converter();
	
	@Override
	public CharSequence toCharSequence(Object obj) {
		if (obj == null) return "null";
		if (obj instanceof String) return (String)obj;
		if (obj instanceof Comment) return (Comment)obj;
		if (obj instanceof Float || obj instanceof Double) return Util.format(obj);
		if (obj instanceof Number || obj instanceof Boolean || obj instanceof Character) return obj.toString();
		String temp = SerializeUtil.serialize(obj);
		if (temp != null) return temp;
		return obj.toString();
	}
	
	@Override
	public String toString(Object obj) {
		CharSequence cs = toCharSequence(obj);
		if (cs instanceof String) return (String)cs;
		return String.valueOf(cs);
	}
	
	public static final Pattern nr = Pattern.compile("\\d+"), fp = Pattern.compile("\\d+\\.\\d+");
	@Override
	public Object fromString(String str) {
		int len = str.length();
		// Only lengths 2 to 5 can hold "yes", "no", "true" or "false", so the case-insensitive
		// switch is skipped for anything else.
		if (len > 1 && len < 6) {
		switch (str.toLowerCase()) {
		case "true": case "yes": return Boolean.TRUE;
		case "false": case "no": return Boolean.FALSE;
		}}
		// Only unsigned digit runs match, so "-5" is returned as a String, not a number.
		if (nr.matcher(str).matches()) {
			try {
				final long l = Long.parseLong(str);
				if (l > Integer.MAX_VALUE || l < Integer.MIN_VALUE) return l;
				else return (int) l;
			} catch (NumberFormatException ex) {
				return str;
			}
		} else if (fp.matcher(str).matches()) return Double.valueOf(str);
		return str;
	}
}
