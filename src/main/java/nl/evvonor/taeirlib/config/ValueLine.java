/*
 * A config entry that holds one raw string value under a dotted path, with typed getters that
 * parse that string on demand. A successful parse stores its result in the shared cache field, so
 * a later getter of the same type returns it without parsing again, while setValue clears the
 * cache and rewrites the string through a converter. The primitive is* checks parse without
 * caching. toSave renders the entry as an indented "name: value" line, with four spaces per dot in
 * the path, and quotes the value when Util.addQuotes asks for it.
 */
package nl.evvonor.taeirlib.config;

import nl.evvonor.taeirlib.config.interfaces.IBasicValue;
import nl.evvonor.taeirlib.config.interfaces.IConverter;
import nl.evvonor.taeirlib.config.util.SerializeUtil;
import nl.evvonor.taeirlib.config.util.Util;

public class ValueLine extends Line implements IBasicValue {
	/**
	 * Raw text of the entry; every getter parses from this, and setValue replaces it.
	 */
	protected String value;
	/**
	 * Last parsed result, of whichever type was last asked for successfully; only one type is held
	 * at a time, so alternating getByte and getInt parses again on each call.
	 */
	protected Object cached;
	public ValueLine(String path, String value){
		super(path);
		// Checked after super(path) runs; an empty path throws, while the value itself is not
		// checked here.
		if (path.isEmpty()){
			throw new IllegalArgumentException("Path cannot be empty!");
		}
		this.value = value;
	}
	
	/* ==========
	 * 	GETTERS
	 * ==========
	 */
	//Primitives
	public final byte getByte() {
		return getByte((byte) 0);
	}
	
	public final byte getByte(final byte def) {
		// A hit only when the last successful parse produced a Byte; after getInt the cache holds
		// an Integer, so this parses again and replaces it.
		if (cached instanceof Byte) return ((Number) cached).byteValue();
		try {
			final byte b = Byte.parseByte(value);
			cached = b;
			return b;
		} catch (NumberFormatException ex){
			// Unparseable or out-of-range text, such as "abc" or "300", yields def and leaves the
			// cache unchanged.
			return def;
		}
	}
	
	public final boolean isByte() {
		try {
			Byte.parseByte(value);
			return true;
		} catch (NumberFormatException ex){
			return false;
		}
	}
	
	//Shorts
	public final short getShort() {
		return getShort((short) 0);
	}
	
	public final short getShort(final short def) {
		if (cached instanceof Short) return ((Number) cached).shortValue();
		try {
			final short s = Short.parseShort(value);
			cached = s;
			return s;
		} catch (NumberFormatException ex){
			return def;
		}
	}
	
	public final boolean isShort() {
		try {
			Short.parseShort(value);
			return true;
		} catch (NumberFormatException ex){
			return false;
		}
	}

	//Integers
	public final int getInt() {
		return getInt(0);
	}
	
	public final int getInt(final int def) {
		if (cached instanceof Integer) return ((Number) cached).intValue();
		try {
			final int i = Integer.parseInt(value);
			cached = i;
			return i;
		} catch (NumberFormatException ex){
			return def;
		}
	}
	
	public final boolean isInt() {
		try {
			Integer.parseInt(value);	
			return true;
		} catch (NumberFormatException ex){
			return false;
		}
	}
	
	//Longs
	public final long getLong() {
		return getLong(0);
	}
	
	public final long getLong(final long def) {
		if (cached instanceof Long) return ((Number) cached).longValue();
		try {
			final long l = Long.parseLong(value);
			cached = l;
			return l;
		} catch (NumberFormatException ex){
			return def;
		}
	}
	
	public final boolean isLong() {
		try {
			Long.parseLong(value);
			return true;
		} catch (NumberFormatException ex){
			return false;
		}
	}

	//Floats
	public final float getFloat() {
		return getFloat(0);
	}

	public final float getFloat(final float def) {
		if (cached instanceof Float) return ((Number) cached).floatValue();
		try {
			// Float.parseFloat also accepts forms like "Infinity", "NaN" or "2f", so these count
			// as floats too.
			final float f = Float.parseFloat(value);
			cached = f;
			return f;
		} catch (NumberFormatException ex){
			return def;
		}
	}
	
	public final boolean isFloat() {
		try {
			Float.parseFloat(value);
			return true;
		} catch (NumberFormatException ex){
			return false;
		}
	}
	
	//Double
	public final double getDouble() {
		return getDouble(0);
	}

	public final double getDouble(final double def) {
		if (cached instanceof Double) return ((Number) cached).doubleValue();
		try {
			final double d = Double.parseDouble(value);
			cached = d;
			return d;
		} catch (NumberFormatException ex){
			return def;
		}
	}
	
	public final boolean isDouble() {
		try {
			Double.parseDouble(value);
			return true;
		} catch (NumberFormatException ex){
			return false;
		}
	}

	//Boolean
	public final boolean getBoolean() {
		return getBoolean(false);
	}

	public final boolean getBoolean(final boolean def) {
		// A cached Boolean is unboxed directly without looking at the text again.
		if (cached instanceof Boolean) return (boolean) cached;
		final int len = value.length();
		// Only lengths 2 to 5 can be one of the four accepted words, so longer or shorter text is
		// rejected before lowercasing; "maybe" passes this filter but falls to the default case.
		if (len < 2 || len > 5) return def;
		switch (value.toLowerCase()){
			case "true":
			case "yes":
				cached = Boolean.TRUE;
				return true;
			case "false":
			case "no":
				cached = Boolean.FALSE;
				return false;
			default:
				return def;
		}
	}
	
	public final boolean isBoolean() {
		final int len = value.length();
		if (len < 2 || len > 5) return false;
		switch (value.toLowerCase()){
			case "true":
			case "yes":
			case "false":
			case "no":
				return true;
			default:
				return false;
		}
	}

	//Character
	public final char getChar() {
		return getChar('\0');
	}
	
	public final char getChar(final char def) {
		// Only a one-character value counts: "ab" or "" returns def. Nothing is cached here.
		if (value.length() != 1) return def;
		return value.charAt(0);
	}
	
	public final boolean isChar() {
		return value.length() == 1;
	}
	
	//String
	public String getString() {
		return value;
	}
	
	public boolean isString() {
		return true;
	}
	
	//Other
	public final Object getObject() {
		// Returns whatever any getter last cached, not necessarily what the converter would give;
		// after getByte on "5" this returns a Byte.
		if (cached != null) return cached;
		// The converter's result becomes the cache, so a typed getter of another type called next
		// will parse again.
		return cached = getConverter().fromString(value);
	}
	
	public final <T> T getT(Class<T> clazz) {
		return getT(null, clazz);
	}
	
	public <T> T getT(T def, Class<T> clazz) {
		// isInstance(null) is false, so an empty cache falls through to the serializer lookup.
		if (clazz.isInstance(cached)) return clazz.cast(cached);
		
		final ConfigSerializable<T> cs = SerializeUtil.get(clazz);
		// No serializer registered in SerializeUtil for this class means the default is returned.
		if (cs == null) return def;
		final T tbr = cs.deserialize(value);
		// A null from deserialize counts as failure; def is returned and the existing cache is
		// kept.
		if (tbr == null) return def;
		cached = tbr;
		return tbr;
	}
	
	public <T> boolean isT(Class<T> clazz) {
		if (clazz.isInstance(cached)) return true;
		final ConfigSerializable<T> cs = SerializeUtil.get(clazz);
		if (cs == null) return false;
		return cs.is(value);
	}
	
	/* ==========
	 * 	SETTER
	 * ==========
	 */
	public final void setValue(Object value){
		if (value == null) throw new IllegalArgumentException("Value cannot be set to null!");
		// The cache is cleared before the text is replaced, so no stale parse outlives the new
		// value.
		this.cached = null;
		this.value = getConverter().toString(value);
	}
	
	/**
	 * Subclasses override this to change how getObject reads and setValue writes the value.
	 */
	protected IConverter getConverter(){
		return Converter.instance;
	}

	/*
	 * ================
	 * TO SAVE METHODS
	 * ================
	 */
	@Override
	public final String toSave() {
		// Path "a.b.c" has level 2, so the line becomes eight spaces then "c: value"; the builder
		// is presized for the indent plus 16 characters.
		final int lvl = getLevel();
		StringBuilder b = new StringBuilder(lvl * 4 + 16);
		for (int i = 0; i < lvl; i++) b.append("    ");
		// Util.fixQuotes rewrites the inner text before it is wrapped in double quotes.
		if (Util.addQuotes(value)) return b.append(getName()).append(": \"").append(Util.fixQuotes(value)).append('"')
											.toString();
		return b.append(getName()).append(": ").append(value).toString();
	}
	
	@Override
	public final StringBuilder toSave(StringBuilder b) {
		final int lvl = getLevel();
		for (int i = 0; i < lvl; i++) b.append("    ");
		// Same format as toSave(), but appended to the caller's builder and ended with a newline,
		// so successive lines build a whole file.
		if (Util.addQuotes(value)) return b.append(getName()).append(": \"").append(Util.fixQuotes(value)).append("\"\n");
		return b.append(getName()).append(": ").append(value).append('\n');
	}
	
	/**
	 * Gets the level of this line within the config
	 * <p>This is equal to the total number of dots in the path
	 * @return	the level
	 */
	protected int getLevel(){
		int num = 0;
		for (int i = 0; i < path.length(); i++) num += path.charAt(i) == '.' ? 1 : 0;
		return num;
	}
	
	@Override
	public String getName(){
		// lastIndexOf gives -1 when there is no dot, so +1 makes the whole path the name; "a.b.c"
		// gives "c".
		return path.substring(path.lastIndexOf('.') + 1);
	}
	
	/*
	 * =====================
	 * EQUALS AND TO STRING
	 * =====================
	 */
	@Override
	public String toString(){
		return path + ": " + value;
	}
	
	@Override
	public int hashCode() {
		return 17 * super.hashCode() + value.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) return true;
		// instanceof lets a subclass instance equal a ValueLine when its path and value match.
		if (!(obj instanceof ValueLine)) return false;
		ValueLine other = (ValueLine) obj;
		
		if (path == null) {
			if (other.path != null) return false;
		} else if (!path.equals(other.path)) return false;
		
		return value.equals(other.value);
	}
}
