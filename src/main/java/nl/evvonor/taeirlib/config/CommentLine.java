/*
 * Represents a comment line of a configuration file as its raw text. That text is saved unchanged
 * and decides equality and hashing. It has no name or path, so both getters return null.
 */
package nl.evvonor.taeirlib.config;

public class CommentLine extends Line {
	private String line;
	public CommentLine(String line) {
		if (line == null) throw new IllegalArgumentException("A commentLine cannot be null!");
		else this.line = line;
	}
	
	public String getComment() {
		return line.replaceFirst("#", "").trim();
	}
	
	public void setComment(String comment) {
		// Adds '#' directly in front of the text and keeps no indentation. A null comment throws a
		// NullPointerException from trim.
		if (!comment.trim().startsWith("#")) comment = "#"+comment;
		this.line = comment;
	}

	@Override
	public String toSave() {
		return this.line;
	}

	@Override
	public StringBuilder toSave(StringBuilder b) {
		// Appends a newline, unlike toSave(), so several lines can be chained into one file text.
		return b.append(line).append('\n');
	}

	@Override
	public String getName() {return null;}
	
	@Override
	public String getPath() {return null;}
	
	@Override
	public String toString() {return this.line;}
	
	@Override
	public int hashCode() {return this.line.hashCode();}
	
	@Override
    public boolean equals(Object other) {
		if (!(other instanceof CommentLine)) return false;
		else return this.line.equals(((CommentLine)other).line);
	}
}
