package nl.evvonor.taeirlib.config.interfaces;

public interface IConfig extends ISection {
	/**
	 * Saves the default configuration file.
	 * @return true if successful, false if not successful
	 */
	public boolean saveDefaultConfig();
	
	/**
	 * Clears the currently saved lines and loads it from the file again
	 * @return true if successful, false if not successful
	 */
	public boolean reloadConfig();

	/**
	 * Attempt to save the currently loaded lines in this configuration file.
	 * @return true if successful, false if not successful
	 */
	@Override
	public boolean saveConfig();
	
	/**
	 * Clear all currently stored lines
	 */
	public void clear();
	
	/**
	 * Loads the configuration file.
	 * @return true if successful, false if not successful
	 */
	public boolean load();
}
