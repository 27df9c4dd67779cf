/*
 * Base type for configuration file lines, each of which may carry a dotted path as its key. Lines
 * without a key use the protected constructor and keep a null path. Subclasses supply how the line
 * is saved and printed.
 */
package nl.evvonor.taeirlib.config;

/**
 * A generic Line class. Multiple lines in a configuration file can be represented by this class.
 */
public abstract class Line {
	protected String path;
	
	protected Line() {
		path = null;
	}
	
	/**
	 * Rejects null paths and paths ending in a dot, since either would leave getName without a
	 * usable name.
	 */
	public Line(String path) {
		if (path == null) throw new IllegalArgumentException("Path cannot be null!");
		else if (path.endsWith(".")) throw new IllegalArgumentException("Path may not end with a dot (.)!");
		else this.path = path;
	}
	
	public abstract String toSave();
	
	public abstract StringBuilder toSave(StringBuilder b);
	
	public String getName() {
		// Returns the text after the last dot, or the whole path when it has no dot, so "a.b.c"
		// gives "c".
		if (path == null) return null;
		else return path.substring(path.lastIndexOf('.')+1);
	}
	
	
	public String getPath() {
		return path;
	}
	
	@Override
	public int hashCode() {
		return path == null ? 0:path.hashCode();
	}
	
	@Override
	public abstract String toString();
	
	@Override
	public boolean equals(Object obj) {
		// Equality and the hash depend only on the path, so lines of different subclasses with the
		// same path compare equal.
		if (!(obj instanceof Line)) return false;
		if (path == null) return ((Line) obj).path == null; 
		else return this.path.equals(((Line)obj).path);
	}
}
