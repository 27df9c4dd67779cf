package nl.evvonor.taeirlib.config.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import nl.evvonor.taeirlib.config.ConfigSerializable;

/**
 * The registry of {@link ConfigSerializable} implementations, by the class they serialize.
 */
public class SerializeUtil {
	private static final Map<Class<?>, ConfigSerializable<?>> map = new ConcurrentHashMap<>();
	
	/**
	 * Register a ConfigSerializable, replacing the one registered for the same class.
	 */
	public static void add(ConfigSerializable<?> cs) {
		map.put(cs.getType(), cs);
	}
	
	/**
	 * @return The ConfigSerializable for the given class, or null if there is none.
	 */
	@SuppressWarnings("unchecked")
	public static <T> ConfigSerializable<T> get(Class<T> clazz) {
		return (ConfigSerializable<T>) map.get(clazz);
	}
	
	/**
	 * Serialize an object with the ConfigSerializable of its class.
	 * @return The serialized object, or null if no ConfigSerializable serves its class.
	 */
	@SuppressWarnings("unchecked")
	public static String serialize(Object obj) {
		ConfigSerializable<Object> cs = (ConfigSerializable<Object>) map.get(obj.getClass());
		if (cs == null) return null;
		return cs.serialize(obj);
	}
}
