import java.io.File;
import java.util.logging.Logger;

import nl.evvonor.taeirlib.config.Line;
import nl.evvonor.taeirlib.config.ListLine;
import nl.evvonor.taeirlib.config.bukkit.BukkitConfig;

import org.bukkit.plugin.Plugin;

/**
 * Does a plugin's part: opens a config in the plugin's data folder, prints every path with its value,
 * and, given a path and a value, sets it and saves.
 * Usage: java -cp target/classes example/Example.java <data folder> <config name> [path value]
 */
public class Example {
	public static void main(String[] args) {
		if (args.length != 2 && args.length != 4) {
			System.err.println("Usage: Example <data folder> <config name> [path value]");
			System.exit(2);
		}
		final File folder = new File(args[0]);
		final Plugin plugin = new Plugin() {
			@Override
			public File getDataFolder() {
				return folder;
			}

			@Override
			public Logger getLogger() {
				return Logger.getLogger("Example");
			}
		};
		BukkitConfig config = BukkitConfig.getNewConfig(plugin, args[1]);
		if (args.length == 4) {
			config.set(args[2], args[3]);
			config.saveConfig();
		}
		for (String path : config.getKeys(true)) {
			Line line = config.get(path);
			if (line instanceof ListLine) System.out.println(path + ": " + ((ListLine) line).getStringList());
			else System.out.println(path + ": " + config.getString(path));
		}
	}
}
