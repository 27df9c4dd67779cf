package nl.evvonor.taeirlib.config;

/**
 * Error thrown when something goes wrong while reading/writing config files.
 */
public class ConfigError extends RuntimeException {
	private static final long serialVersionUID = 1L;
	public ConfigError(String msg) {
		super(msg);
	}
}
