package nl.evvonor.taeirlib.config;

public interface ConfigSerializable<T> {
	/**
	 * Serialize a certain class to a string.
	 */
	public String serialize(T obj);
	
	/**
	 * Deserialize an object for a certain class from a string.
	 */
	public T deserialize(String obj);
	
	/**
	 * Check whether a certain string was serialized by this class.
	 */
	public boolean is(String obj);
	
	/**
	 * Get the class this ConfigSerializable implementation is intended to serialize.
	 */
	public Class<T> getType();
}
