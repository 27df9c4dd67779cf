package nl.evvonor.taeirlib.config.interfaces;

import java.util.List;

import nl.evvonor.taeirlib.config.Comment;

public interface IBasicList {
	/**
	 * Get a list of all byte values in this section or list.
	 * @return The list of all byte values in this section or list.
	 */
	public List<Byte> getByteList();

	/**
	 * Get a list of all short values in this section or list.
	 * @return The list of all short values in this section or list.
	 */
	public List<Short> getShortList();

	/**
	 * Get a list of all int values in this section or list.
	 * @return The list of all int values in this section or list.
	 */
	public List<Integer> getIntegerList();

	/**
	 * Get a list of all long values in this section or list.
	 * @return The list of all long values in this section or list.
	 */
	public List<Long> getLongList();

	/**
	 * Get a list of all float values in this section or list.
	 * @return The list of all float values in this section or list.
	 */
	public List<Float> getFloatList();

	/**
	 * Get a list of all double values in this section or list.
	 * @return The list of all double values in this section or list.
	 */
	public List<Double> getDoubleList();

	/**
	 * Get a list of all boolean values in this section or list.
	 * @return The list of all boolean values in this section or list.
	 */
	public List<Boolean> getBooleanList();

	/**
	 * Get a list of all character values in this section or list.
	 * @return The list of all character values in this section or list.
	 */
	public List<Character> getCharacterList();

	/**
	 * Get a list of all string values in this section or list.
	 * @return The list of all string values in this section or list.
	 */
	public List<String> getStringList();
	
	public List<Comment> getComments();

	/**
	 * Get a list of all objects in this section or list.
	 * @return The list of all objects in this section or list.
	 */
	public List<Object> getMixedList();
	
	/**
	 * Get a list of all objects of that specific class in this section or list, if the objects are instances of this class.
	 * @param clazz The class for which we want to return all objects.
	 * @return The list of all objects of that specific class.
	 */
	public <T> List<T> getTList(Class<T> clazz);
}
