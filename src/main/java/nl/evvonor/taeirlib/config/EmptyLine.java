package nl.evvonor.taeirlib.config;

/**
 * An empty line in a config file. It has no path.
 */
public class EmptyLine extends Line {
	@Override
	public String toSave() {
		return "";
	}

	@Override
	public StringBuilder toSave(StringBuilder b) {
		return b.append('\n');
	}

	@Override
	public String toString() {
		return "";
	}
}
