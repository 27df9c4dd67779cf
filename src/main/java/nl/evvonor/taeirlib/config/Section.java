/*
 * Section gives a view onto one subtree of a config tree, keyed by a dot-separated absolute path.
 * Each public method turns its relative path argument into an absolute one with getPathTo. It then
 * passes the call up the parent chain until a parent that is not a Section, such as a Config,
 * handles it. While climbing past other Section parents it uses the private methods ending in NA,
 * which forward the absolute path unchanged. Calling a parent's public method instead would add
 * that parent's own prefix a second time.
 */
package nl.evvonor.taeirlib.config;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import nl.evvonor.taeirlib.config.interfaces.CSection;
import nl.evvonor.taeirlib.config.interfaces.ISection;

/**
 * A Section is responsible for handling a certain part of the yml structure.<br>
 * Example:<br>
 * <code>
 * value1:<br>
 *    value2:<br>
 *       value3: 32
 * </code><br>
 * In the above example, the first section would have the path "", the second would be
 * value1 and the third would be value1.value2.<br>
 * The parent of a third would be section 2.
 */
public class Section extends CSection {
	/**
	 * Holds the full path from the root, not just this section's own key, so "value1.value2"
	 * rather than "value2"; the empty string stands for the root section.
	 */
	protected String path;
	protected ISection parent;
	
	/**
	 * Rejects a trailing dot because getPathTo joins paths with a single dot, and "a." would yield
	 * "a..b".
	 */
	public Section(ISection parent, String path) {
		if (path == null) throw new IllegalArgumentException("Path cannot be null!");
		if (path.endsWith(".")) throw new IllegalArgumentException("Path cannot end with a dot (.)!");
		if (parent == null) throw new IllegalArgumentException("Parent cannot be null!");
		this.path = path;
		this.parent = parent;
	}
	
	@Override
	public ISection getParent() {
		return parent;
	}
	
	@Override
	public ISection getSection(String path) {
		if (path == null || path.endsWith(".")) throw new IllegalArgumentException("Path cannot be null and must not end with a dot (.)!");
		// An empty relative path addresses this section itself, so no lookup is made.
		if (path.isEmpty()) return this;
		// With a Section parent whose path is "value1", a public call would turn "value1.value2"
		// into "value1.value1.value2"; the NA route passes it unchanged.
		if (parent instanceof Section) return ((Section) parent).getSectionNA(getPathTo(path));
		return parent.getSection(getPathTo(path));
	}
	
	private ISection getSectionNA(String path) {
		if (parent instanceof Section) return ((Section) parent).getSectionNA(path);
		return parent.getSection(path);
	}
	
	@Override
	public Set<String> getKeys(boolean deep) {
		// A root-level section has nothing to prefix, so the parent's own key listing is returned
		// directly.
		if (path.isEmpty()) return parent.getKeys(deep); 
		// Passing "" to convertKeys leaves each key as it is, since the leading dot it adds is
		// stripped again.
		if (parent instanceof Section) return convertKeys("", ((Section)parent).getKeysNA(path, deep));
		if (parent instanceof Config) return convertKeys("", ((Config)parent).getKeys(path, deep, true));
		return new HashSet<String>(0);
	}
	
	@Override
	public Set<String> getKeys(String path, boolean deep) {
		if (path == null || path.endsWith(".")) throw new IllegalArgumentException("Path cannot be null and must not end with a dot!");
		if (path.isEmpty()) return getKeys(deep);
		// Keys come back relative to the absolute path and are prefixed with the caller's relative
		// path, so path "x" and key "y" give "x.y".
		if (parent instanceof Section) return convertKeys(path, ((Section)parent).getKeysNA(getPathTo(path), deep));
		if (parent instanceof Config) return convertKeys(path, ((Config)parent).getKeys(getPathTo(path), deep, true));
		return new LinkedHashSet<String>(0);
	}
	
	private Set<String> getKeysNA(String path, boolean deep) {
		if (parent instanceof Section) return ((Section)parent).getKeysNA(path, deep);
		if (parent instanceof Config) return ((Config)parent).getKeys(path, deep, true);
		return new LinkedHashSet<String>(0);
	}
	
	private Set<String> convertKeys(String path, Set<String> keys) {
		LinkedHashSet<String> tbr = new LinkedHashSet<String>(keys.size());
		// Builds "path.key" and then strips the leading dot, which appears only when path is
		// empty.
		for (String key : keys) tbr.add(convertPath(path + "." + key));
		return tbr;
	}
	
	@Override
	public String getPath() {
		return path;
	}
	
	@Override
	public String getName() {
		// With no dot, lastIndexOf gives -1, so the whole path is returned; the root section's
		// name is "".
		return path.substring(path.lastIndexOf('.') + 1);
	}
	
	@Override
	public Line get(String path) {
		// Unlike getSection, get rejects an empty path, so the section's own line cannot be
		// fetched this way.
		validatePath(path);
		return getNA(getPathTo(path));
	}
	
	private Line getNA(String path) {
		if (parent instanceof Section) return ((Section)parent).getNA(path);
		return parent.get(path);
	}
	
	@Override
	public boolean contains(String path) {
		// A null path answers false instead of throwing; the other checks are left to the parent
		// that finally handles the call.
		if (path == null) return false;
		return containsNA(getPathTo(path));
	}
	
	private boolean containsNA(String path) {
		if (parent instanceof Section) return ((Section)parent).containsNA(path);
		return parent.contains(path);
	}
	
	@Override
	public boolean remove(String path, boolean renew) {
		return removeNA(getPathTo(path), renew);
	}
	
	private boolean removeNA(String path, boolean renew) {
		if (parent instanceof Section) return ((Section)parent).removeNA(path, renew);
		return parent.remove(path, renew);
	}
	
	@Override
	public boolean setList(String path, boolean removeComments, boolean renew, Iterable<?> value) {
		return setListNA(getPathTo(path), removeComments, renew, value);
	}
	
	private boolean setListNA(String path, boolean removeComments, boolean renew, Iterable<?> value) {
		if (parent instanceof Section) return ((Section)parent).setListNA(path, removeComments, renew, value);
		return parent.setList(path, removeComments, renew, value);
	}
	
	@Override
	public boolean set(String path, boolean renew, Object value) {
		// Any Iterable is stored as a list, with removeComments always set to true.
		if (value instanceof Iterable) return setListNA(getPathTo(path), true, renew, (Iterable<?>) value);
		return setNA(getPathTo(path), renew, value);
	}
	
	private boolean setNA(String path, boolean renew, Object value) {
		if (parent instanceof Section) return ((Section)parent).setNA(path, renew, value);
		return parent.set(path, renew, value);
	}
	
	@Override
	public void renew() {
		parent.renew();
	}
	
	@Override
	public List<Line> getEntries() {
		// Passes its absolute path, so the parent returns this subtree's entries.
		return getEntries(path);
	}
	
	/**
	 * Returns all entries starting with the specified path, as provided by the parent.
	 * @param path The path to search for
	 */
	@Override
	public List<Line> getEntries(String path) {
		return parent.getEntries(path);
	}
	
	@Override
	public void addEntry(Line line) {
		parent.addEntry(line);
	}
	
	@Override
	public boolean removeEntry(Line line) {
		return parent.removeEntry(line);
	}
	
	//=============================
	//      Utility methods
	//=============================
	/**
	 * Removes the . if it is the first character.<br>
	 * The path CAN become an empty String!
	 */
	protected String convertPath(String path) {
		if (path.startsWith(".")) return path.substring(1);
		return path;
		
	}
	
	/**
	 * Transforms the specified path to a path starting with this section.
	 * In other words, a key "test", will become "this.path.test".
	 */
	protected String getPathTo(String path) {
		// For this.path "value1.value2" and key "value3" the result is "value1.value2.value3"; an
		// empty key gives this.path, and a root section returns the key unchanged.
		if (path.isEmpty()) return this.path; 
		if (this.path.isEmpty()) return path;
		return this.path + "." + path;
	}
	
	/**
	 * Throws an IllegalArgumentException if path is null, empty or ends with '<b>.</b>'.
	 * @throws IllegalArgumentException if path is null, empty or ends with '<b>.</b>'.
	 */
	protected static void validatePath(String path) {
		if (path == null) {
			throw new IllegalArgumentException("Path cannot be null!");
		} else if (path.isEmpty()) {
			throw new IllegalArgumentException("Path cannot be empty!");
		} else if (path.endsWith(".")) {
			throw new IllegalArgumentException("Path cannot end with a dot (.)!");
		}
	}
	
	@Override
	public boolean saveConfig() {
		return parent.saveConfig();
	}
	
	@Override
	public void addCommentsAbove(String path, boolean belowExistingComments, String... comments) {
		// Comments go to the absolute path, taking the same NA route as the other writes.
		if (parent instanceof Section) { ((Section)parent).addCommentsAboveNA(getPathTo(path), belowExistingComments, comments); }
		else parent.addCommentsAbove(getPathTo(path), belowExistingComments, comments);
	}
	
	private void addCommentsAboveNA(String path, boolean belowExistingComments, String... comments) {
		if (parent instanceof Section) { ((Section)parent).addCommentsAboveNA(path, belowExistingComments, comments); }
		else parent.addCommentsAbove(path, belowExistingComments, comments);
	}
	
	@Override
	public void addCommentsBelow(String path, boolean belowExistingComments, String... comments) {
		if (parent instanceof Section) { ((Section)parent).addCommentsBelowNA(getPathTo(path), belowExistingComments, comments); }
		else parent.addCommentsBelow(getPathTo(path), belowExistingComments, comments);
	}
	
	private void addCommentsBelowNA(String path, boolean belowExistingComments, String... comments) {
		if (parent instanceof Section) { ((Section)parent).addCommentsBelowNA(path, belowExistingComments, comments); }
		else parent.addCommentsBelow(path, belowExistingComments, comments);
	}
}
