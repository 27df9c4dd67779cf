/*
 * Holds one list entry of a config as an ordered mix of value strings and Comment objects, kept in
 * file order. The typed getters parse only the non-comment entries, silently drop values that fail
 * to parse, and keep the latest result in a one-slot cache keyed by element type. Every mutator
 * that changes values clears that cache. toSave writes the list either inline as name: ["a", "b"]
 * or in block form as "- " lines, indented four spaces per dot in the path.
 */
package nl.evvonor.taeirlib.config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import nl.evvonor.taeirlib.config.interfaces.IBasicList;
import nl.evvonor.taeirlib.config.interfaces.IConverter;
import nl.evvonor.taeirlib.config.util.SerializeUtil;
import nl.evvonor.taeirlib.config.util.Util;

/**
 * Represents a list in a config.
 */
public class ListLine extends Line implements IBasicList {
	/**
	 * Chooses the inline bracket form (true) or the block "- " form (false) in toSave.
	 */
	private boolean shorttype;
	/**
	 * Class of the list held in cached; requesting a different element type replaces the cache.
	 * The cached list itself is returned to callers, so changes they make persist until a mutator
	 * clears it.
	 */
	protected Class<?> cacheType = null;
	protected List<?> cached;
	protected List<CharSequence> entries = new ArrayList<>();
	public ListLine(String path, boolean shortlist) {
		super(path);
		if (path.isEmpty()) throw new IllegalArgumentException("Path cannot be empty!");
		this.shorttype = shortlist;
	}
	
	//######## Get lists ########

	@Override
	public final List<Byte> getByteList() {
		if (cacheType == Byte.class) return (List<Byte>) cached;
		List<Byte> tbr = new ArrayList<>(entries.size());
		for (CharSequence entry : entries) {
			if (entry instanceof Comment) continue;
			try {
				// Values that fail to parse are dropped, so ["1", "x", "3"] yields [1, 3].
				tbr.add(Byte.valueOf((String)entry));
			} catch (NumberFormatException ex) {
			}
		}
		cacheType = Byte.class;
		cached = tbr;
		return tbr;
	}
	
	@Override
	public final List<Short> getShortList() {
		if (cacheType == Short.class) return (List<Short>) cached;
		List<Short> tbr = new ArrayList<>(entries.size());
		for (CharSequence entry : entries) {
			if (entry instanceof Comment) continue;
			try {
				tbr.add(Short.valueOf((String)entry));
			} catch (NumberFormatException ex) {
			}
		}
		cacheType = Short.class;
		cached = tbr;
		return tbr;
	}

	@Override
	public final List<Integer> getIntegerList() {
		if (cacheType == Integer.class) return (List<Integer>) cached;
		List<Integer> tbr = new ArrayList<>(entries.size());
		for (CharSequence entry : entries) {
			if (entry instanceof Comment) continue;
			try {
				tbr.add(Integer.valueOf((String)entry));
			} catch (NumberFormatException ex) {
			}
		}
		cacheType = Integer.class;
		cached = tbr;
		return tbr;
	}
	
	@Override
	public final List<Long> getLongList() {
		if (cacheType == Long.class) return (List<Long>) cached;
		List<Long> tbr = new ArrayList<>(entries.size());
		for (CharSequence entry : entries) {
			if (entry instanceof Comment) continue;
			try {
				tbr.add(Long.valueOf((String)entry));
			} catch (NumberFormatException ex) {
			}
		}
		cacheType = Long.class;
		cached = tbr;
		return tbr;
	}

	@Override
	public final List<Float> getFloatList() {
		if (cacheType == Float.class) return (List<Float>) cached;
		List<Float> tbr = new ArrayList<>(entries.size());
		for (CharSequence entry : entries) {
			if (entry instanceof Comment) continue;
			try {
				tbr.add(Float.valueOf((String)entry));
			} catch (NumberFormatException ex) {
			}
		}
		cacheType = Float.class;
		cached = tbr;
		return tbr;
	}

	@Override
	public final List<Double> getDoubleList() {
		if (cacheType == Double.class) return (List<Double>) cached;
		List<Double> tbr = new ArrayList<>(entries.size());
		for (CharSequence entry : entries) {
			if (entry instanceof Comment) continue;
			try {
				tbr.add(Double.valueOf((String)entry));
			} catch (NumberFormatException ex) {
			}
		}
		cacheType = Double.class;
		cached = tbr;
		return tbr;
	}
	
	@Override
	public final List<Boolean> getBooleanList() {
		if (cacheType == Boolean.class) return (List<Boolean>)cached;
		List<Boolean> tbr = new ArrayList<>(entries.size());
		for (CharSequence entry : entries) {
			if (entry instanceof Comment) continue;
			int len = entry.length();
			// Accepts true/yes and false/no in any case; any other word is skipped instead of
			// becoming false.
			if (len >= 2 && len <= 5) switch(((String)entry).toLowerCase()) {
				case "true":case "yes":tbr.add(Boolean.TRUE);break;
				case "false":case "no":tbr.add(Boolean.FALSE);break;
			}
		}
		cacheType = Boolean.class;
		cached = tbr;
		return tbr;
	}

	@Override
	public final List<Character> getCharacterList() {
		if (cacheType == Character.class) return (List<Character>)cached;
		List<Character> tbr = new ArrayList<>(entries.size());
		for (CharSequence entry : entries) {
			if (entry instanceof Comment) continue;
			// Only one-character entries count; "ab" is skipped, not truncated.
			if (entry.length() != 1) continue;
			tbr.add(Character.valueOf(entry.charAt(0)));
		}
		cacheType = Character.class;
		cached = tbr;
		return tbr;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public List<String> getStringList() {
		if (cacheType == String.class) return (List<String>)cached;
		List<String> tbr = new ArrayList<>(entries.size());
		for (CharSequence entry : entries) {
			if (entry instanceof Comment) continue;
			tbr.add((String)entry);
		}
		cacheType = String.class;
		cached = tbr;
		return tbr;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public List<Object> getMixedList() {
		if (cacheType == Object.class) return (List<Object>)cached;
		List<Object> tbr = new ArrayList<>(entries.size());
		for (CharSequence e : entries) {
			if (e instanceof Comment) continue;
			// Each value gets the converter's type guess, so "42" becomes Integer, "yes"
			// Boolean.TRUE and "1.5" Double.
			tbr.add(getConverter().fromString((String) e));
		}
		cacheType = Object.class;
		cached = tbr;
		return tbr;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public <T> List<T> getTList(Class<T> clazz) {
		// Compared by class identity, so a cached Integer list is not reused for a request for
		// Number.
		if (cacheType == clazz) return (List<T>)cached;
		List<T> tbr = new ArrayList<>(entries.size());
		for (CharSequence entry : entries) {
			if (entry instanceof Comment) continue;
			ConfigSerializable<T> cs = SerializeUtil.get(clazz);
			// Returns null without caching when no serializer is registered for clazz. This check
			// only runs once a value is seen, so a list with no values yields an empty, cached
			// list.
			if (cs == null) return null;
			T t = cs.deserialize((String)entry);
			if (t != null) tbr.add(t);
		}
		this.cacheType = clazz;
		this.cached = tbr;
		return tbr;
	}
	
	//######## Misc ########
	@Override
	public final List<Comment> getComments() {
		// Built fresh on each call and not cached.
		List<Comment> tbr = new ArrayList<>(entries.size());
		for (CharSequence e : entries) {
			if (e instanceof Comment) tbr.add((Comment)e);
		}
		return tbr;
	}
	
	protected IConverter getConverter() {
		return Converter.instance;
	}
	
	@Override
	public final String toSave() {
		final int lvl = getLevel();
		final StringBuilder sp = new StringBuilder(lvl*4);
		for (int i = 0; i < lvl; i++) sp.append("    ");
		// An empty list is written as name: [] in both forms.
		if (entries.isEmpty()) return sp.append(getName()).append(": []").toString();
		if (shorttype) {
			StringBuilder b = new StringBuilder(sp).append(getName()).append(": [");
			StringBuilder comments = new StringBuilder();
			for (CharSequence e : entries) {
				if (e instanceof String) b.append('"').append(Util.fixQuotes((String)e)).append("\", ");
				else if (e instanceof Comment) comments.append(((Comment)e).getLine()).append('\n');
				else b.append('"').append(e).append("\", ");
			}
			// Drops the trailing ", " only when at least one value was written; if all entries
			// were comments, the last character is still '['.
			if (b.charAt(b.length()-1) != '[') b.setLength(b.length()-2);
			b.append(']');
			if (comments.length() != 0) b.insert(0, comments);
			return b.toString();
		} else {
			StringBuilder b = new StringBuilder(sp).append(getName()).append(":\n");
			for (CharSequence e : entries) {
				if (e instanceof String) {
					// In block form, quotes are added only where Util.addQuotes asks for them.
					if (Util.addQuotes((String)e)) b.append(sp).append("- \"").append(Util.fixQuotes((String)e)).append("\"\n");
					else b.append(sp).append("- ").append(e).append('\n');
				} else if (e instanceof Comment) b.append(((Comment)e).getLine()).append('\n');
				else b.append(sp).append("- \"").append(e).append("\"\n");
			}
			// Removes the final newline, so this version ends without one, unlike the builder
			// version below.
			b.setLength(b.length()-1);
			return b.toString();
		}
	}
	
	@Override
	public final StringBuilder toSave(StringBuilder b) {
		final int lvl = getLevel();
		final StringBuilder sp = new StringBuilder(lvl*4);
		for (int i = 0; i < lvl; i++) sp.append("    ");
		
		// Each output of the builder version ends with a newline, so successive lines can be
		// appended.
		if (entries.isEmpty()) return b.append(sp).append(getName()).append(": []\n");
		if (shorttype) {
			//Comments are placed before the start of this line
			int pos = b.length();
			b.append(sp).append(getName()).append(": [");
			StringBuilder comments = new StringBuilder();
			for (CharSequence e : entries) {
				if (e instanceof String) b.append('"').append(Util.fixQuotes((String)e)).append("\", ");
				else if (e instanceof Comment) comments.append(((Comment)e).getLine()).append('\n');
				else b.append('"').append(e).append("\", ");
			}
			if (b.charAt(b.length()-1) != '[') b.setLength(b.length()-2);
			b.append("]\n");
			if (comments.length() != 0) b.insert(pos, comments);
		} else {
			b.append(sp).append(getName()).append(":\n");
			for (CharSequence e : entries) {
				if (e instanceof String) {
					if (Util.addQuotes((String)e)) b.append(sp).append("- \"").append(Util.fixQuotes((String)e)).append("\"\n");
					else b.append(sp).append("- ").append(e).append('\n');
				} else if (e instanceof Comment) b.append(((Comment)e).getLine()).append('\n');
				else b.append(sp).append("- \"").append(e).append("\"\n");
			}
		}
		return b;
	}

	/**
	 * Counts the dots in the path: "a.b.c" gives 2, which means eight spaces of indent.
	 */
	private int getLevel() {
		int num = 0;
		int i = 0;
		while (i < path.length()) num += path.charAt(i++) == '.' ? 1:0;
		return num;
	}
	
	@Override
	public String getName() {
		// "a.b.c" gives "c"; a path without a dot gives the whole path, since lastIndexOf returns
		// -1.
		return path.substring(path.lastIndexOf('.')+1);
	}

	//######## Add to list ########
	public void addEntry(CharSequence entry) {
		if (entry == null) throw new IllegalArgumentException("Entry cannot be null!");
		else if (entry instanceof Comment) entries.add(entry);
		else {
			this.cacheType = null;
			this.cached = null;
			// Non-comment entries must be Strings; surrounding quotes are removed before storing.
			entries.add(Util.removeQuotes((String)entry));
		}
	}
	
	public ListLine addEntries(String entries) {
		if (entries == null) throw new IllegalArgumentException("Entries cannot be null!");
		// "[]" after left-trimming means an empty list: nothing is added and the cache is kept.
		if (Util.trimLeft(entries).equals("[]")) return this;
		else {
			this.cacheType = null;
			this.cached = null;
			entries = Util.trimLeft(entries);
			// The brackets are optional, so "a, b" is accepted as well as "[a, b]".
			if (entries.startsWith("[")) entries = entries.substring(1);
			if (entries.endsWith("]")) entries = entries.substring(0, entries.length()-1);
			//NOTE: In java, a single backslash must be escaped by another backslash
			entries = entries.replace("\\\"", "{~1$}").replace("\\'", "{~2$}");
			// Splits only on commas followed by an even number of double quotes, that is, outside
			// quoted text: "a,b", c splits into "a,b" and c.
			for (String entry : entries.split(",(?=([^\"]*\"[^\"]*\")*[^\"]*$)")) {
				this.entries.add(Util.removeQuotes(entry).replace("{~1$}", "\"").replace("{~2$}", "'"));
			}
			return this;
		}
	}
	
	public ListLine addEntries(Iterable<?> entries) {
		// iterator() is called here and again by the loop, so the Iterable must allow being
		// iterated twice. An empty one returns early and keeps the cache.
		if (!entries.iterator().hasNext()) return this;
		this.cacheType = null;
		this.cached = null;
		// Each value is rendered by the converter, so null is stored as the text "null".
		for (Object o : entries) this.entries.add(getConverter().toCharSequence(o));
		return this;
	}
	
	//######## Set ########
	public void setEntries(Iterable<?> entries, boolean keepComments, boolean keepCommentPosition) {
		this.cacheType = null;
		this.cached = null;
		
		// Without keepComments, everything, comments included, is replaced by the new values.
		if (!keepComments) {
			this.entries.clear();
			addEntries(entries);
		} else if (!keepCommentPosition) {
			// Keeps the comments in place and appends the new values after all of them.
			Iterator<CharSequence> it = this.entries.iterator();
			while (it.hasNext()) if (!(it.next() instanceof Comment)) it.remove();
			addEntries(entries);
		} else {
			// Overwrites existing value slots in order and keeps comments in position. Surplus old
			// slots are removed and leftover new values are appended: [c1, "a", "b"] with [x]
			// becomes [c1, x].
			ListIterator<CharSequence> it = this.entries.listIterator();
			Iterator<?> it2 = entries.iterator();
			while (it.hasNext()) {
				if (it.next() instanceof Comment) continue;
				if (it2.hasNext()) it.set(getConverter().toCharSequence(it2.next()));
				else it.remove();
			}
			while (it2.hasNext()) this.entries.add(getConverter().toCharSequence(it2.next()));
		}
	}
	
	//######## Remove ########
	public final void clear(boolean removeComments) {
		this.cacheType = null;
		this.cached = null;
		// With removeComments false, only the values are removed and the comments stay in order.
		if (removeComments) entries.clear();
		else {
			Iterator<CharSequence> it = entries.iterator();
			while (it.hasNext()) if (!(it.next() instanceof Comment)) it.remove();
		}
	}

	/**
	 * Detaches the run of comments at the end of the list and returns them in their original
	 * order: ["a", c1, c2] returns [c1, c2] and leaves ["a"]. It stops at the first value found
	 * from the end.
	 */
	public final List<Comment> separateLastComments() {
		ListIterator<CharSequence> it = entries.listIterator(entries.size());
		List<Comment> tbr = new ArrayList<>();
		while (it.hasPrevious()) {
			CharSequence current = it.previous();
			if (!(current instanceof Comment)) break;
			tbr.add((Comment)current);
			it.remove();
		}
		Collections.reverse(tbr);
		return tbr;
	}
	
	public final boolean isShortType() {
		return shorttype;
	}
	
	/**
	 * Changes only how toSave writes the list, not its entries.
	 */
	public void setShortType(boolean value) {
		this.shorttype = value;
	}
	
	@Override
	public String toString() {
		return path + ": " + entries.toString();
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) return true;
		if (!(obj instanceof ListLine))return false;
		ListLine other = (ListLine) obj;
		// Equality uses the path and all entries, comments included; the short-type flag is
		// ignored.
		if (!this.path.equals(other.path)) return false;
		return this.entries.equals(other.entries);
	}
	
	@Override
	public int hashCode() {
		return 17 * super.hashCode() + entries.hashCode();
	}
}
