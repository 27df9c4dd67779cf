/*
 * Abstract base for configuration sections in which each typed getter, tester and list getter
 * looks the path up with the subclass's get and passes the work to the ValueLine or ListLine found
 * there. When the path yields nothing of the needed kind, including null, getters fall back to a
 * default (zero, false, null or a fresh empty ArrayList) and testers answer false. Removal and
 * list setting are routed into flag-taking overloads that are not defined here: single removals
 * renew at once, while batch removals suppress renewal per path and renew once at the end.
 */
package nl.evvonor.taeirlib.config.interfaces;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nl.evvonor.taeirlib.config.Line;
import nl.evvonor.taeirlib.config.ListLine;
import nl.evvonor.taeirlib.config.ValueLine;

/**
 * Implements several ISection methods.
 * ISection inheritors can use CSection to lessen the work they have to do.
 */
public abstract class CSection implements ISection {
	/* Implemented methods */
	
	@Override
	public byte getByte(String path) {
		// A missing path or a non-value line yields 0; the other numeric and boolean one-argument
		// getters below follow the same pattern with their own zero or false.
		return getByte(path, (byte) 0);
	}
	
	@Override
	public byte getByte(String path,byte def) {
		// get may return null for an absent path, and instanceof is false for null, so the default
		// is returned without a separate null check.
		Line tbr = get(path);
		if (!(tbr instanceof ValueLine)) return def;
		return ((ValueLine) tbr).getByte(def);
	}
	
	@Override
	public boolean isByte(String path) {
		Line tbr = get(path);
		if (!(tbr instanceof ValueLine)) return false;
		// A ListLine or any other Line at the path counts as not a byte, even if its elements are
		// bytes.
		return ((ValueLine) tbr).isByte();
	}

	@Override
	public short getShort(String path) {
		return getShort(path, (short) 0);
	}

	@Override
	public short getShort(String path, short def) {
		Line tbr = get(path);
		if (!(tbr instanceof ValueLine)) return def;
		return ((ValueLine) tbr).getShort(def);
	}
	
	@Override
	public boolean isShort(String path) {
		Line tbr = get(path);
		if (!(tbr instanceof ValueLine)) return false;
		return ((ValueLine) tbr).isShort();
	}

	@Override
	public int getInt(String path) {
		return getInt(path, 0);
	}

	@Override
	public int getInt(String path,int def) {
		Line tbr = get(path);
		if (!(tbr instanceof ValueLine)) return def;
		return ((ValueLine) tbr).getInt(def);
	}
	
	@Override
	public boolean isInt(String path) {
		Line tbr = get(path);
		if (!(tbr instanceof ValueLine)) return false;
		return ((ValueLine) tbr).isInt();
	}

	@Override
	public long getLong(String path) {
		return getLong(path, 0L);
	}

	@Override
	public long getLong(String path, long def) {
		Line tbr = get(path);
		if (!(tbr instanceof ValueLine)) return def;
		return ((ValueLine) tbr).getLong(def);
	}
	
	@Override
	public boolean isLong(String path) {
		Line tbr = get(path);
		if (!(tbr instanceof ValueLine)) return false;
		return ((ValueLine) tbr).isLong();
	}
	
	@Override
	public float getFloat(String path) {
		return getFloat(path, 0F);
	}

	@Override
	public float getFloat(String path,float def) {
		Line tbr = get(path);
		if (!(tbr instanceof ValueLine)) return def;
		return ((ValueLine) tbr).getFloat(def);
	}
	
	@Override
	public boolean isFloat(String path) {
		Line tbr = get(path);
		if (!(tbr instanceof ValueLine)) return false;
		return ((ValueLine) tbr).isFloat();
	}
	
	@Override
	public double getDouble(String path) {
		return getDouble(path, 0D);
	}

	@Override
	public double getDouble(String path, double def) {
		Line tbr = get(path);
		if (!(tbr instanceof ValueLine)) return def;
		return ((ValueLine) tbr).getDouble(def);
	}
	
	@Override
	public boolean isDouble(String path) {
		Line tbr = get(path);
		if (!(tbr instanceof ValueLine)) return false;
		return ((ValueLine) tbr).isDouble();
	}
	
	@Override
	public boolean getBoolean(String path) {
		return getBoolean(path, false);
	}

	@Override
	public boolean getBoolean(String path, boolean def) {
		Line tbr = get(path);
		if (!(tbr instanceof ValueLine)) return def;
		return ((ValueLine) tbr).getBoolean(def);
	}
	
	@Override
	public boolean isBoolean(String path) {
		Line tbr = get(path);
		if (!(tbr instanceof ValueLine)) return false;
		return ((ValueLine) tbr).isBoolean();
	}
	
	@Override
	public char getChar(String path) {
		// Unlike the other one-argument getters, this does not route through getChar(path, def): a
		// missing path gives char 0, but a present value is read with ValueLine's no-argument
		// getChar, so its fallback is whatever ValueLine chooses.
		Line tbr = get(path);
		if (!(tbr instanceof ValueLine)) return 0;
		return ((ValueLine) tbr).getChar();
	}

	@Override
	public char getChar(String path, char def) {
		Line tbr = get(path);
		if (!(tbr instanceof ValueLine)) return def;
		return ((ValueLine) tbr).getChar(def);
	}
	
	@Override
	public boolean isChar(String path) {
		Line tbr = get(path);
		if (!(tbr instanceof ValueLine)) return false;
		return ((ValueLine) tbr).isChar();
	}

	@Override
	public String getString(String path) {
		return getString(path, null);
	}

	@Override
	public String getString(String path, String def) {
		Line tbr = get(path);
		if (!(tbr instanceof ValueLine)) return def;
		// def is used only when the path holds no ValueLine; once one is found, its getString
		// result is returned as is, so a present value never yields def here.
		return ((ValueLine) tbr).getString();
	}
	
	@Override
	public boolean isString(String path) {
		//Can always be cast to a string.
		Line tbr = get(path);
		// Any ValueLine counts, whatever its content, while a ListLine or an absent path gives
		// false.
		return (tbr instanceof ValueLine);
	}

	@Override
	public Object getObject(String path) {
		return getObject(path, null);
	}

	@Override
	public Object getObject(String path, Object def) {
		Line tbr = get(path);
		if (!(tbr instanceof ValueLine)) return def;
		// As with getString, def only covers the absent or non-value case and is not passed on to
		// the ValueLine.
		return ((ValueLine) tbr).getObject();
	}
	
	@Override
	public <T> T getT(String path, Class<T> clazz) {
		// A null def means an absent path returns null; clazz is passed along so the conversion
		// knows its target type at run time.
		return getT(path, null, clazz);
	}

	@Override
	public <T> T getT(String path, T def, Class<T> clazz) {
		Line tbr = get(path);
		if (!(tbr instanceof ValueLine)) return def;
		return ((ValueLine) tbr).getT(def, clazz);
	}
	
	@Override
	public <T> boolean isT(String path, Class<T> clazz) {
		Line tbr = get(path);
		if (!(tbr instanceof ValueLine)) return false;
		return ((ValueLine) tbr).isT(clazz);
	}

	@Override
	public List<Byte> getByteList(String path) {
		Line tbr = get(path);
		// Each miss builds a new empty ArrayList that is not stored, so a caller may add to it
		// without affecting the section or other callers.
		if (!(tbr instanceof ListLine)) return new ArrayList<Byte>(0);
		return ((ListLine) tbr).getByteList();
	}

	@Override
	public List<Short> getShortList(String path) {
		Line tbr = get(path);
		if (!(tbr instanceof ListLine)) return new ArrayList<Short>(0);
		return ((ListLine) tbr).getShortList();
	}

	@Override
	public List<Integer> getIntegerList(String path) {
		Line tbr = get(path);
		if (!(tbr instanceof ListLine)) return new ArrayList<Integer>(0);
		return ((ListLine) tbr).getIntegerList();
	}

	@Override
	public List<Long> getLongList(String path) {
		Line tbr = get(path);
		if (!(tbr instanceof ListLine)) return new ArrayList<Long>(0);
		return ((ListLine) tbr).getLongList();
	}

	@Override
	public List<Float> getFloatList(String path) {
		Line tbr = get(path);
		if (!(tbr instanceof ListLine)) return new ArrayList<Float>(0);
		return ((ListLine) tbr).getFloatList();
	}

	@Override
	public List<Double> getDoubleList(String path) {
		Line tbr = get(path);
		if (!(tbr instanceof ListLine)) return new ArrayList<Double>(0);
		return ((ListLine) tbr).getDoubleList();
	}

	@Override
	public List<Boolean> getBooleanList(String path) {
		Line tbr = get(path);
		if (!(tbr instanceof ListLine)) return new ArrayList<Boolean>(0);
		return ((ListLine) tbr).getBooleanList();
	}

	@Override
	public List<Character> getCharacterList(String path) {
		Line tbr = get(path);
		if (!(tbr instanceof ListLine)) return new ArrayList<Character>(0);
		return ((ListLine) tbr).getCharacterList();
	}

	@Override
	public List<String> getStringList(String path) {
		Line tbr = get(path);
		if (!(tbr instanceof ListLine)) return new ArrayList<String>(0);
		return ((ListLine) tbr).getStringList();
	}

	@Override
	public List<Object> getMixedList(String path) {
		Line tbr = get(path);
		if (!(tbr instanceof ListLine)) return new ArrayList<Object>(0);
		return ((ListLine) tbr).getMixedList();
	}

	@Override
	public <T> List<T> getTList(String path, Class<T> clazz) {
		Line tbr = get(path);
		if (!(tbr instanceof ListLine)) return new ArrayList<T>(0);
		return ((ListLine) tbr).getTList(clazz);
	}

	/* Needs to be given by inheritors. */
	
	@Override public abstract Line get(String path);
	
	/**
	 * Single removals ask remove to renew straight away.
	 */
	@Override public boolean remove(String path) { return remove(path, true); }

	@Override
	public boolean removeBatch(Iterable<String> paths) {
		// Each path is removed with renewal suppressed, and |= rather than || keeps remove being
		// called for every path even after one succeeds; e.g. results false, true, false give b =
		// true and a single renew after the loop, while no success skips renew.
		boolean b = false;
		for (String path : paths) {
			b |= remove(path, false);
		}
		if (b) renew();
		return b;
	}
	
	@Override
	public boolean removeBatch(String...paths) {
		// Same scheme as the Iterable version; an empty array returns false without renewing.
		boolean b = false;
		for (String path : paths) {
			b |= remove(path, false);
		}
		if (b) renew();
		return b;
	}

	@Override
	public boolean setList(String path, Iterable<?> value) {
		// Defaults both removeComments and renew to true.
		return setList(path, true, true, value);
	}

	@Override
	public boolean setList(String path, boolean removeComments, Iterable<?> value) {
		return setList(path, removeComments, true, value);
	}

	@Override
	public boolean setList(String path, boolean removeComments, boolean renew, Object... values) {
		// Arrays.asList gives a fixed-size view of the varargs array, so adding to or removing
		// from it throws UnsupportedOperationException.
		return setList(path, removeComments, renew, Arrays.asList(values));
	}
}
