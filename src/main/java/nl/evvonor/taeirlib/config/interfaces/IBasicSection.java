/*
 * Declares path-keyed read access to a configuration section. Each scalar type gets a getter with
 * an implicit default, a getter with an explicit default and a type test, and there are Object
 * getters, class-based getters and one list getter per element type. In CSection's implementations
 * the path picks one line, and absence falls back to the default.
 */
package nl.evvonor.taeirlib.config.interfaces;

import java.util.List;

public interface IBasicSection {
	public byte getByte(String path);
	public byte getByte(String path, byte def);
	public boolean isByte(String path);

	public short getShort(String path);
	public short getShort(String path, short def);
	public boolean isShort(String path);
	
	public int getInt(String path);
	public int getInt(String path, int def);
	public boolean isInt(String path);

	public long getLong(String path);
	public long getLong(String path, long def);
	public boolean isLong(String path);
 
	public float getFloat(String path);
	public float getFloat(String path, float def);
	public boolean isFloat(String path);

	public double getDouble(String path);
	public double getDouble(String path, double def);
	public boolean isDouble(String path);

	public boolean getBoolean(String path);
	public boolean getBoolean(String path, boolean def);
	public boolean isBoolean(String path);

	public char getChar(String path);
	public char getChar(String path, char def);
	public boolean isChar(String path);

	public String getString(String path);
	public String getString(String path, String def);
	public boolean isString(String path);

	/**
	 * Object getters come without a tester, unlike the typed groups above.
	 */
	public Object getObject(String path);
	public Object getObject(String path, Object def);
	
	/**
	 * clazz names the target type at run time, since T alone is erased.
	 */
	public <T> T getT(String path, Class<T> clazz);
	public <T> T getT(String path, T def, Class<T> clazz);
	public <T> boolean isT(String path, Class<T> clazz);
	
	/**
	 * List getters take no default; CSection's versions return an empty list when the path holds
	 * no list.
	 */
	public List<Byte> getByteList(String path);

	public List<Short> getShortList(String path);

	public List<Integer> getIntegerList(String path);

	public List<Long> getLongList(String path);

	public List<Float> getFloatList(String path);

	public List<Double> getDoubleList(String path);

	public List<Boolean> getBooleanList(String path);

	public List<Character> getCharacterList(String path);

	public List<String> getStringList(String path);

	public List<Object> getMixedList(String path);
	
	public <T> List<T> getTList(String path, Class<T> clazz);
}
