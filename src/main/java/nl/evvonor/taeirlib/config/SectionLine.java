/*
 * SectionLine writes a section header line, indenting four spaces per nesting level before the
 * last path key and a colon.
 */
package nl.evvonor.taeirlib.config;

public class SectionLine extends Line {
	public SectionLine(String path) {
		super(path);
	}
	
	@Override
	public String toSave() {
		// The level is the number of dots in the path, so "a.b.c" gives 8 spaces and "c:".
		int lvl = getLevel();
		final StringBuilder b = new StringBuilder(lvl * 4 + 16);
		for (int i = 0; i < lvl; i++) b.append("    ");
		return b.append(getName()).append(':').toString();
	}
	
	@Override
	public StringBuilder toSave(final StringBuilder b) {
		int lvl = getLevel();
		for (int i = 0; i < lvl; i++) b.append("    ");
		// Unlike toSave(), this overload ends the line with a newline for appending to a larger
		// buffer.
		return b.append(getName()).append(':').append('\n');
	}
	
	private int getLevel() {
		int num = 0;
		for (int i = 0; i < path.length(); i++) num += (path.charAt(i) == '.' ? 1 : 0);
		return num;
	}
	
	@Override
	public String getName() {
		return path.substring(path.lastIndexOf('.') + 1);
	}
	
	@Override
	public String toString() {
		return "SectionLine " + path;
	}
	
	@Override
	public int hashCode() {
		return path.hashCode();
	}
}
