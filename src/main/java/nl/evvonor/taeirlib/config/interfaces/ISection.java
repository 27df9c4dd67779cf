package nl.evvonor.taeirlib.config.interfaces;

import java.util.List;
import java.util.Set;

import nl.evvonor.taeirlib.config.Line;

/**
 * A section of a config: a collection of every line with a certain path.
 * All paths given to a section are relative to it.
 */
public interface ISection extends IBasicSection {
	/**
	 * Get the line at the given path.
	 * @return The line, or null if there is none.
	 */
	public Line get(String path);
	
	/**
	 * @return The section above this one, or null if this is the config itself.
	 */
	public ISection getParent();
	
	/**
	 * Get the section at the given path. An empty path returns this section.
	 */
	public ISection getSection(String path);
	
	/**
	 * Get the keys in this section.
	 * @param deep Whether the keys of nested sections should be included.
	 */
	public Set<String> getKeys(boolean deep);
	
	/**
	 * Get the keys in the section at the given path.
	 * @param deep Whether the keys of nested sections should be included.
	 */
	public Set<String> getKeys(String path, boolean deep);
	
	/**
	 * @return The full path of this section, "" for the config itself.
	 */
	public String getPath();
	
	/**
	 * @return The last part of the path of this section.
	 */
	public String getName();
	
	/**
	 * @return Whether there is an entry at the given path.
	 */
	public boolean contains(String path);
	
	/**
	 * Remove the entry at the given path, and everything below it.
	 * @return Whether anything was removed.
	 */
	public boolean remove(String path);
	
	/**
	 * Remove the entry at the given path, and everything below it.
	 * @param renew Whether the paths should be renewed afterwards.
	 * @return Whether anything was removed.
	 */
	public boolean remove(String path, boolean renew);
	
	/**
	 * Remove the entries at all the given paths, renewing once.
	 * @return Whether anything was removed.
	 */
	public boolean removeBatch(Iterable<String> paths);
	
	/**
	 * Remove the entries at all the given paths, renewing once.
	 * @return Whether anything was removed.
	 */
	public boolean removeBatch(String... paths);
	
	/**
	 * Set the value at the given path. A null value removes the entry, an Iterable or array is set as a list.
	 * @param renew Whether the paths should be renewed afterwards.
	 * @return Whether anything was changed.
	 */
	public boolean set(String path, boolean renew, Object value);
	
	/**
	 * Set the list at the given path, removing its comments.
	 * @return Whether anything was changed.
	 */
	public boolean setList(String path, Iterable<?> value);
	
	/**
	 * Set the list at the given path.
	 * @param removeComments Whether the comments in the list should be removed.
	 * @return Whether anything was changed.
	 */
	public boolean setList(String path, boolean removeComments, Iterable<?> value);
	
	/**
	 * Set the list at the given path.
	 * @param removeComments Whether the comments in the list should be removed.
	 * @param renew Whether the paths should be renewed afterwards.
	 * @return Whether anything was changed.
	 */
	public boolean setList(String path, boolean removeComments, boolean renew, Iterable<?> value);
	
	/**
	 * Set the list at the given path.
	 * @param removeComments Whether the comments in the list should be removed.
	 * @param renew Whether the paths should be renewed afterwards.
	 * @return Whether anything was changed.
	 */
	public boolean setList(String path, boolean removeComments, boolean renew, Object... values);
	
	/**
	 * @return All entries in this section.
	 */
	public List<Line> getEntries();
	
	/**
	 * @return All entries whose path starts with the given path.
	 */
	public List<Line> getEntries(String path);
	
	/**
	 * Add a line to this section.
	 */
	public void addEntry(Line line);
	
	/**
	 * Remove a line from this section.
	 * @return Whether the line was removed.
	 */
	public boolean removeEntry(Line line);
	
	/**
	 * Rebuild the map of paths from the lines of the config.
	 */
	public void renew();
	
	/**
	 * Save the config this section belongs to.
	 * @return true if successful, false if not successful
	 */
	public boolean saveConfig();
	
	/**
	 * Add comments above the entry at the given path, or at the head of the file for the path "".
	 * @param belowExistingComments Whether the comments go below the comments that are already there.
	 */
	public void addCommentsAbove(String path, boolean belowExistingComments, String... comments);
	
	/**
	 * Add comments below the entry at the given path, or at the head of the file for the path "".
	 * @param belowExistingComments Whether the comments go below the comments that are already there.
	 */
	public void addCommentsBelow(String path, boolean belowExistingComments, String... comments);
}
