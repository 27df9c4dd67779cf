package nl.evvonor.taeirlib.config.interfaces;

/**
 * A converter to convert Strings into Objects and vice versa.
 * 
 * This can be implemented if you want to write objects to File, but Java can't do that by itself
 */
public interface IConverter {
	/**
	 * Convert any object to a CharSequence
	 * @param object Object to be converted into a CharSequence
	 * @return The CharSequence as specified by the implementation
	 */
	public CharSequence toCharSequence(Object object);
	
	/**
	 * Convert an object to a String
	 * @param object Object to be converted into a String
	 * @return The String as specified by the implementation
	 */
	public String toString(Object object);
	
	/**
	 * Convert a String to an Object
	 * @param string String to be converted to an Object
	 * @return The Object as specified by the implementation
	 */
	public Object fromString(String string);
}
