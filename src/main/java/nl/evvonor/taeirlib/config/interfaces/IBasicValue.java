/*
 * Declares conversions of one stored value to each scalar type, each with an implicit-default
 * getter, an explicit-default getter and a type test, plus String, Object and class-based access,
 * matching IBasicSection without the path argument.
 */
package nl.evvonor.taeirlib.config.interfaces;

public interface IBasicValue {
	public byte getByte();
	public byte getByte(byte def);
	public boolean isByte();

	public short getShort();
	public short getShort(short def);
	public boolean isShort();
	
	public int getInt();
	public int getInt(int def);
	public boolean isInt();

	public long getLong();
	public long getLong(long def);
	public boolean isLong();
 
	public float getFloat();
	public float getFloat(float def);
	public boolean isFloat();

	public double getDouble();
	public double getDouble(double def);
	public boolean isDouble();

	public boolean getBoolean();
	public boolean getBoolean(boolean def);
	public boolean isBoolean();

	public char getChar();
	public char getChar(char def);
	public boolean isChar();

	/**
	 * String has no explicit-default overload, unlike the numeric groups.
	 */
	public String getString();
	public boolean isString();

	public Object getObject();
	
	public <T> T getT(Class<T> clazz);
	public <T> T getT(T def, Class<T> clazz);
	public <T> boolean isT(Class<T> clazz);
}
