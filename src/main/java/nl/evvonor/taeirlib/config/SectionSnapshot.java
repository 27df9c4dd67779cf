/*
 * Gives a read view of one part of a dotted-path config, built from a copy of the Line entries
 * under that path and linked to a parent section. Reads such as get, contains, getKeys and
 * getEntries look only at this section's own entries set, which getSection fills when it creates a
 * child. Writes, comment edits, renew and saveConfig go up the parent chain. The relative path is
 * made absolute once with getPathTo, then the private NA methods pass it unchanged through each
 * SectionSnapshot parent until a parent of another type handles it.
 */
package nl.evvonor.taeirlib.config;

import java.util.ArrayList;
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
public class SectionSnapshot extends CSection {
	/**
	 * Full dotted path from the root. It is empty for the root section and is never null or ending
	 * in a dot.
	 */
	protected String path;
	/**
	 * Lines under this section, kept in insertion order; a Line already present is not added
	 * twice.
	 */
	protected Set<Line> entries = new LinkedHashSet<Line>();
	protected ISection parent;
	
	public SectionSnapshot(ISection parent, String path) {
		// An empty path is allowed and stands for the root; getPathTo then returns keys unchanged.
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
		if (path.isEmpty()) return this;
		path = getPathTo(path);
		// The child gets this section as its parent and the absolute path, so its writes still
		// climb to the same top-level parent.
		final SectionSnapshot s = new SectionSnapshot(this, path);
		final String[] parts = path.split("\\.");
		boolean matches;
		for (Line line : entries) {
			if (line.getPath().isEmpty()) continue;
			matches = true;
			final String[] temp = line.getPath().split("\\.");
			// A line matches when its leading segments equal all of parts. For parts [a, b], 'a.b'
			// and 'a.b.c' match, while 'a' and 'a.bc' do not, which a plain string prefix test
			// would get wrong.
			if (parts.length > temp.length) continue;
			for (int i = 0; i < parts.length; i++) {
				if (!parts[i].equals(temp[i])) {
					matches = false;
					break;
				}
			}
			if (matches) s.addEntry(line);
		}
		return s;
	}
	
	@Override
	public Set<String> getKeys(boolean deep) {
		HashSet<String> keys = new HashSet<String>();
		// The root section has no prefix to strip, so listing keys is left to the parent.
		if (path.isEmpty()) return parent.getKeys(deep);
		final String search = path + ".";
		if (deep) {
			for (Line key : entries) {
				if (!key.getPath().startsWith(search)) continue;
				// The path starts with search, so the single replacement strips exactly that
				// prefix: for path 'a' and entry 'a.b.c' this adds 'b.c'. The entry 'a' itself is
				// skipped because it lacks the trailing dot.
				keys.add(replace(key.getPath(), search, "", 1));
			}
		} else {
			for (Line key : entries) {
				if (!key.getPath().startsWith(search)) continue;
				String s = replace(key.getPath(), search, "", 1);
				// Shallow mode keeps only the first remaining segment, so 'b.c' and 'b.d' both
				// give 'b', and the set folds them into one key.
				int j = s.indexOf('.');
				if (j == -1) {
					keys.add(s);
				} else keys.add(s.substring(0, j));
			}
		}
			
		return keys;
	}
	
	@Override
	public String getPath() {
		return path;
	}
	
	@Override
	public String getName() {
		// lastIndexOf gives -1 when there is no dot, so the whole path becomes the name; the root
		// gives an empty name.
		return path.substring(path.lastIndexOf('.') + 1);
	}
	
	@Override
	public Line get(String path) {
		validatePath(path);
		path = getPathTo(path);
		boolean matches;
		final String[] parts = path.split("\\.");
		String[] temp;
		for (final Line l : entries) {
			if (l.getPath().isEmpty()) continue;
			matches = true;
			temp = l.getPath().split("\\.");
			// Only an exact segment-by-segment match is returned, so in section 'a' the key 'b'
			// finds line 'a.b' but none of its children; null if nothing matches.
			if (parts.length != temp.length) continue;
			for (int i = 0; i < parts.length; i++) {
				if (!parts[i].equals(temp[i])) {
					matches = false;
					break;
				}
			}
			
			if (matches) return l;
		}
		return null;
	}
	
	@Override
	public boolean contains(String path) {
		if (path == null) return false;
		// An empty path checks for this section's own line; paths are compared as whole strings.
		path = getPathTo(path);
		for (final Line l : entries) {
			if (l.getPath().equals(path)) {
				return true;
			}
		}
		return false;
	}
	
	@Override
	public boolean remove(String path) {
		return remove(path, true);
	}
	
	@Override
	public boolean remove(String path, boolean renew) {
		// The path is made absolute here once. removeNA then climbs without re-prefixing, because
		// the public method of a SectionSnapshot parent would prepend that parent's path again.
		return removeNA(getPathTo(path), renew);
	}
	
	private boolean removeNA(String path, boolean renew) {
		if (parent instanceof SectionSnapshot) return ((SectionSnapshot)parent).removeNA(path, renew);
		return parent.remove(path, renew);
	}
	
	@Override
	public boolean removeBatch(final Iterable<String> paths) {
		boolean b = false;
		for (final String path : paths) {
			// Each removal skips renew, and |= still runs every call; one renew follows only if at
			// least one path was removed.
			b |= remove(path, false);
		}
		if (b) renew();
		return b;
	}
	
	@Override
	public boolean removeBatch(final String... paths) {
		boolean b = false;
		for (final String path : paths) {
			// Same batching as the Iterable form: a single renew, and only after some removal
			// succeeded.
			b |= remove(path, false);
		}
		if (b) renew();
		return b;
	}
	
	@Override
	public boolean setList(String path, boolean removeComments, boolean renew, Iterable<?> value) {
		return setListNA(getPathTo(path), removeComments, renew, value);
	}
	
	private boolean setListNA(String path, boolean removeComments, boolean renew, Iterable<?> value) {
		if (parent instanceof SectionSnapshot) return ((SectionSnapshot)parent).setListNA(path, removeComments, renew, value);
		return parent.setList(path, removeComments, renew, value);
	}
	
	@Override
	public boolean set(String path, boolean renew, Object value) {
		// Iterable values go to the list setter, with removeComments fixed to true.
		if (value instanceof Iterable) return setListNA(getPathTo(path), true, renew, (Iterable<?>) value);
		return setNA(getPathTo(path), renew, value);
	}
	
	private boolean setNA(String path, boolean renew, Object value) {
		if (parent instanceof SectionSnapshot) return ((SectionSnapshot)parent).setNA(path, renew, value);
		return parent.set(path, renew, value);
	}
	
	@Override
	public void renew() {
		parent.renew();
	}
	
	@Override
	public List<Line> getEntries() {
		// A copy, so callers changing the list do not alter this snapshot.
		return new ArrayList<Line>(entries);
	}
	
	/**
	 * Returns all entries whose path starts with the specified path, relative to this section.
	 * @param path The path to search for
	 * @return A new list with the matching entries.
	 */
	@Override
	public List<Line> getEntries(String path) {
		if (path == null) throw new IllegalArgumentException("Path cannot be null!");
		if (path.endsWith(".")) throw new IllegalArgumentException("Path cannot end with a dot (.)!");
		path = getPathTo(path);
		final List<Line> tbr = new ArrayList<Line>();
		for (final Line line : entries) {
			// Appending '.' keeps 'ab' from matching a search for 'a'. An empty absolute path,
			// which arises only in the root with an empty argument, returns every entry.
			if (path.isEmpty() || line.getPath().equals(path) || line.getPath().startsWith(path + ".")) tbr.add(line);
		}
		return tbr;
	}
	
	@Override
	public void addEntry(Line line) {
		entries.add(line);
	}
	
	@Override
	public boolean removeEntry(Line line) {
		return entries.remove(line);
	}
	
	//=============================
	//      Utility methods
	//=============================
	/**
	 * Transforms the specified path to a path starting with this section.
	 * In other words, a key "test", will become "this.path.test".
	 */
	protected String getPathTo(String path) {
		// Example: in section 'a.b', 'c' becomes 'a.b.c' and '' becomes 'a.b'.
		if (path.isEmpty()) return this.path; 
		if (this.path.isEmpty()) return path;
		return this.path + "." + path;
	}
	
	/**
	 * Throws an IllegalArgumentException if path is null, empty or ends with '<b>.</b>'.
	 * @throws IllegalArgumentException if path is null, empty or ends with '<b>.</b>'.
	 */
	private static void validatePath(final String path) {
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
		if (parent == null) return false;
		return parent.saveConfig();
	}
	
	@Override
	public void addCommentsAbove(String path, boolean belowExistingComments, String... comments) {
		if (path == null || path.endsWith(".")) throw new IllegalArgumentException("Path cannot be null and must not end with a dot (.)!");
		// Same climb as removeNA, with the path checked and made absolute once here.
		if (parent instanceof SectionSnapshot) { ((SectionSnapshot)parent).addCommentsAboveNA(getPathTo(path), belowExistingComments, comments); }
		else parent.addCommentsAbove(getPathTo(path), belowExistingComments, comments);
	}
	
	private void addCommentsAboveNA(String path, boolean belowExistingComments, String... comments) {
		if (parent instanceof SectionSnapshot) { ((SectionSnapshot)parent).addCommentsAboveNA(path, belowExistingComments, comments); }
		else parent.addCommentsAbove(path, belowExistingComments, comments);
	}
	
	@Override
	public void addCommentsBelow(String path, boolean belowExistingComments, String... comments) {
		if (path == null || path.endsWith(".")) throw new IllegalArgumentException("Path cannot be null and must not end with a dot (.)!");
		// Mirrors addCommentsAbove, climbing with the absolute path through addCommentsBelowNA.
		if (parent instanceof SectionSnapshot) { ((SectionSnapshot)parent).addCommentsBelowNA(getPathTo(path), belowExistingComments, comments); }
		else parent.addCommentsBelow(getPathTo(path), belowExistingComments, comments);
	}
	
	private void addCommentsBelowNA(String path, boolean belowExistingComments, String... comments) {
		if (parent instanceof SectionSnapshot) { ((SectionSnapshot)parent).addCommentsBelowNA(path, belowExistingComments, comments); }
		else parent.addCommentsBelow(path, belowExistingComments, comments);
	}
	
	@Override
	public Set<String> getKeys(String path, boolean deep) {
		if (path == null || path.endsWith(".")) throw new IllegalArgumentException("Path cannot be null and must not end with a dot (.)!");
		if (path.isEmpty()) return getKeys(deep);
		// In the root the relative path is already absolute, so the parent lists the keys.
		if (this.path.isEmpty()) return parent.getKeys(path, deep);
		final HashSet<String> keys = new HashSet<String>();
		final String search = getPathTo(path);
		// The trailing dot leaves out the searched line itself and any sibling whose name only
		// begins with the same text.
		final String search2 = search + ".";
		if (deep) {
			for (Line key : entries) {
				if (!key.getPath().startsWith(search2)) continue;
				keys.add(replace(key.getPath(), search2, "", 1));
			}
		} else {
			for (Line key : entries) {
				if (!key.getPath().startsWith(search2)) continue;
				String s = replace(key.getPath(), search2, "", 1);
				int j = s.indexOf('.');
				if (j == -1) {
					keys.add(s);
				} else keys.add(s.substring(0, j));
			}
		}
		
		return keys;
	}
	
	/**
	 * Replaces up to max occurrences of search inside text with replacement.
	 * A negative max replaces all occurrences; a max of 0 changes nothing.
	 *
	 * @param text  text to search and replace in, may be null
	 * @param search  the String to search for, may be null
	 * @param replacement  the String to replace with, may be null
	 * @param max  maximum number of replacements
	 * @return the text with any replacements processed,
	 *  {@code null} if null String input
	 */
	protected static final String replace(final String text, final String search, final String replacement, int max) {
		if (text == null || text.length() == 0 || search == null ||
				search.length() == 0 || replacement == null || max == 0) {
			return text;
		}
		int start = 0;
		int end = text.indexOf(search, start);
		if (end == -1) {
			return text;
		}
		final int replLength = search.length();
		int increase = replacement.length() - replLength;
		// Capacity guess: the extra length of one replacement times the count, capped at 64, or 16
		// when the count is unlimited. A replacement no longer than search adds nothing, so
		// replacing 'a.' with '' reserves no extra space.
		increase = (increase < 0 ? 0 : increase);
		increase *= (max < 0 ? 16 : (max > 64 ? 64 : max));
		final StringBuilder buf = new StringBuilder(text.length() + increase);
		while (end != -1) {
			buf.append(text, start, end).append(replacement);
			start = end + replLength;
			// The pre-decrement counts this replacement. A negative max never reaches 0 here, so
			// every occurrence is replaced.
			if (--max == 0) {
				break;
			}
			end = text.indexOf(search, start);
		}
		// Appends the text after the last replaced match, or everything after start if the loop
		// stopped early.
		buf.append(text.substring(start));
		return buf.toString();
	}
}
