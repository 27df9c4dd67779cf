/*
 * Holds one comment text as a CharSequence and makes sure it starts with '#' once leading spaces
 * are skipped. It turns the text into a CommentLine, or into an EmptyLine when the text is empty.
 * A null value becomes the empty string.
 */
package nl.evvonor.taeirlib.config;

public class Comment implements CharSequence {
	private String value;
	public Comment(String value) {
		if (value == null) this.value = "";
		else if (!value.trim().startsWith("#")) {
			int len = value.length();
			int i = 0;
			while (i < len && value.charAt(i) == ' ') i++;
			// Inserts "# " after the leading spaces, so "  note" becomes "  # note".
			this.value = new StringBuilder(len+2).append(value, 0, i).append("# ").append(value, i, len).toString();
		}
		else this.value = value;
	}
	
	public String getLine() {
		return value;
	}
	
	public Line toLine() {
		if (!value.isEmpty()) return new CommentLine(value); 
		else return new EmptyLine();
	}
	
	public String getComment() {
		// Drops only the first '#' and the surrounding whitespace, so "  # note" yields "note".
		return value.replaceFirst("#", "").trim();
	}
	
	public void setComment(String value) {
		if (value == null) this.value = "";
		else if (!value.trim().startsWith("#")) {
			int len = value.length();
			int i = 0;
			while (i < len && value.charAt(i) == ' ') i++;
			// Unlike the constructor, this inserts '#' with no space, so "  note" becomes "
			// #note".
			this.value = new StringBuilder(len+1).append(value, 0, i).append('#').append(value, i, len).toString();
		}
		else this.value = value;
	}
	
	@Override
	public int length() {return value.length();}
	
	@Override
	public char charAt(int index) {return value.charAt(index);}
	
	@Override
	public CharSequence subSequence(int start, int end) {return value.subSequence(start, end);}
	
	@Override
	public String toString() {return value;}
}
