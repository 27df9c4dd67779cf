/*
 * Tests BukkitConfig reading and writing Bukkit types (locations with or without a world, colours,
 * offline players, item stacks, coloured text), and the Bukkit section calls answered alike by the
 * config, a live section and a snapshot. Each config is opened through an anonymous Plugin whose
 * data folder is a new temporary folder. saveAndReload builds a second plugin around the saved
 * file's parent folder and loads the same file again.
 */
package nl.evvonor.taeirlib.config.bukkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BukkitConfigTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * A fixed UUID text, used both to read and to write an offline player.
	 */
	private static final String OWNER = "0f8fad5b-d9cb-469f-a165-70867728950e";

	/** Writes the lines as config.yml in the data folder of a plugin and opens it as the plugin does. */
	private BukkitConfig open(String... lines) throws IOException {
		final File folder = tmp.newFolder();
		Files.write(new File(folder, "config.yml").toPath(), Arrays.asList(lines), StandardCharsets.UTF_8);
		return BukkitConfig.getNewConfig(new Plugin() {
			@Override public File getDataFolder() { return folder; }
			@Override public Logger getLogger() { return Logger.getLogger("BukkitConfigTest"); }
		}, "config");
	}

	private static BukkitConfig saveAndReload(BukkitConfig config) {
		assertTrue(config.saveConfig());
		final File file = config.getConfigFile();
		// The copy is built straight from the file rather than through getNewConfig, so it must be
		// loaded before use.
		BukkitConfig reloaded = new BukkitConfig(new Plugin() {
			@Override public File getDataFolder() { return file.getParentFile(); }
			@Override public Logger getLogger() { return Logger.getLogger("BukkitConfigTest"); }
		}, file);
		assertTrue(reloaded.load());
		return reloaded;
	}

	@Test
	public void readsBukkitTypes() throws IOException {
		// The formats: "world|x|y|z|yaw|pitch" and "x|y|z" without a world; a colour by name, by
		// "r, g, b" or by hex; "MATERIAL:durability amount"; and &-codes in a value and in a list.
		BukkitConfig config = open("spawn: world|10.5|64|-20|90.0|0.0", "home: 1|2|3", "named: red", "rgb: 10, 20, 30",
				"hex: \"#0A141E\"", "invalid: 300, 0, 0", "owner: " + OWNER, "item: DIAMOND_SWORD:5 2", "msg: '&aHi &lthere'",
				"msgs:", "- '&cone'", "- two", "under: 1|-60|3", "homes:", "- 1|2|3", "huge: 123456789012345678901");
		Location spawn = config.getLocation("spawn");
		assertEquals("world", spawn.getWorld().getName());
		assertEquals(-20, spawn.getZ(), 0);
		assertEquals(90F, spawn.getYaw(), 0);
		assertTrue(config.isLocation("spawn"));
		assertFalse(config.isLocation("named"));
		assertTrue(config.isLocationNoWorld("home"));
		// A location without a world takes the world passed in. Without one, getLocation gives
		// null, and isLocationNoWorld is false for a location that names its world.
		Location home = config.getLocation("home", Bukkit.getWorld("nether"));
		assertEquals("nether", home.getWorld().getName());
		assertEquals(3, home.getZ(), 0);
		assertEquals("end", config.getLocation("home", Bukkit.getWorld("end")).getWorld().getName());
		assertNull(config.getLocation("home"));
		assertFalse(config.isLocationNoWorld("spawn"));
		// A negative y such as -60 is kept.
		assertEquals(-60, config.getLocation("under", Bukkit.getWorld("nether")).getY(), 0);
		assertEquals("nether", config.getLocationList("homes", Bukkit.getWorld("nether")).get(0).getWorld().getName());
		assertEquals("end", config.getLocationList("homes", Bukkit.getWorld("end")).get(0).getWorld().getName());
		// Without a world, the worldless entries give an empty list.
		assertTrue(config.getLocationList("homes").isEmpty());
		assertEquals("123456789012345678901", config.getObject("huge"));

		assertEquals(0xFF0000, config.getColor("named").asRGB());
		assertEquals(0x0A141E, config.getColor("rgb").asRGB());
		assertEquals(0x0A141E, config.getColor("hex").asRGB());
		// 300 is outside the range of a colour component, so the colour is null and isColor is
		// false.
		assertNull(config.getColor("invalid"));
		assertFalse(config.isColor("invalid"));

		assertEquals(UUID.fromString(OWNER), config.getOfflinePlayer("owner").getUniqueId());
		assertFalse(config.isOfflinePlayer("msg"));
		ItemStack item = config.getItemStack("item");
		assertEquals(Material.DIAMOND_SWORD, item.getType());
		assertEquals(5, item.getDurability());
		assertEquals(2, item.getAmount());
		assertTrue(config.isItemStack("item"));
		assertFalse(config.isItemStack("msg"));

		// The coloured getters convert &-codes, while getList, checked below, still returns the
		// stored text.
		assertEquals("\u00a7aHi \u00a7lthere", config.getColoredString("msg"));
		assertEquals(Arrays.asList("\u00a7cone", "two"), config.getColoredStringList("msgs"));
		assertEquals("the &-codes stay in the list itself", Arrays.asList("&cone", "two"), config.getList("msgs"));
	}

	@Test
	public void writesBukkitTypesThatReadBackTheSame() throws IOException {
		BukkitConfig config = open("name: Steve");
		config.set("loc", new Location(Bukkit.getWorld("w"), 1.5, 64, -3.25, 45F, 10F));
		config.set("low", new Location(Bukkit.getWorld("w"), 0, -60, 0));
		config.set("owner", Bukkit.getOfflinePlayer(UUID.fromString(OWNER)));
		config.set("item", new ItemStack(Material.STONE, 3, (short) 1));
		// Section-sign codes are written back as &-codes, so after reload getString gives
		// "&aGreen".
		config.set("msg", "\u00a7aGreen");
		BukkitConfig reloaded = saveAndReload(config);
		Location loc = reloaded.getLocation("loc");
		assertEquals("w", loc.getWorld().getName());
		assertEquals(-3.25, loc.getZ(), 0);
		assertEquals(10F, loc.getPitch(), 0);
		assertEquals(-60, reloaded.getLocation("low").getY(), 0);
		assertEquals(UUID.fromString(OWNER), reloaded.getOfflinePlayer("owner").getUniqueId());
		assertEquals(3, reloaded.getItemStack("item").getAmount());
		assertEquals("&aGreen", reloaded.getString("msg"));
	}

	@Test
	public void colorsReadBackTheSame() throws IOException {
		BukkitConfig config = open("name: Steve");
		// Includes black (all zero) and a colour whose red component is above 0x7F, as well as two
		// common values.
		List<Color> colors = Arrays.asList(Color.fromRGB(10, 20, 30), Color.RED, Color.fromRGB(0xF0F8FF), Color.BLACK);
		for (int i = 0; i < colors.size(); i++) config.set("c" + i, colors.get(i));
		BukkitConfig reloaded = saveAndReload(config);
		for (int i = 0; i < colors.size(); i++) assertEquals(colors.get(i).asRGB(), reloaded.getColor("c" + i).asRGB());
	}

	@Test
	public void configSectionAndSnapshotAnswerTheBukkitCallsAlike() throws IOException {
		BukkitConfig config = open("root:", "    sec:", "        x: 1", "        locs:", "        - w|1|2|3", "        c: blue");
		IBukkitSection section = config.getConfigurationSection("root");
		IBukkitSection snapshot = config.getSectionSnapshot("root");
		// The same calls go through the config itself, through a live section and through a
		// snapshot.
		for (IBukkitSection s : new IBukkitSection[] {config.getSection(""), section, snapshot}) {
			// Only the config needs the full "root.sec." prefix; the other two are relative to
			// root.
			String p = s == config ? "root.sec." : "sec.";
			// get with a default gives the value as the text "1", not as an int.
			assertEquals("1", s.get(p + "x", "def"));
			assertEquals("def", s.get(p + "missing", "def"));
			assertTrue(s.isSet(p + "x"));
			assertFalse(s.isSet(p + "missing"));
			assertTrue(s.isList(p + "locs"));
			assertFalse(s.isList(p + "x"));
			assertEquals(Arrays.asList("w|1|2|3"), s.getList(p + "locs"));
			assertNull(s.getList(p + "missing"));
			assertEquals(1, s.getLocationList(p + "locs").size());
			assertEquals(0x0000FF, s.getColor(p + "c").asRGB());
			// p without its trailing dot is the path of the nested section.
			ConfigurationSection sec = s.getConfigurationSection(p.substring(0, p.length() - 1));
			assertEquals(1, ((IBukkitSection) sec).getInt("x"));
			// getValues and createSection are not supported by any of the three; each throws
			// UnsupportedOperationException.
			try {
				s.getValues(true);
				fail("getValues is unsupported");
			} catch (UnsupportedOperationException expected) {
			}
			try {
				s.createSection("new");
				fail("createSection is unsupported");
			} catch (UnsupportedOperationException expected) {
			}
		}
		// The live section's parent is the config itself, and a set through the section reaches
		// the config.
		assertSame(config, section.getParent());
		section.set("sec.y", 2);
		assertEquals(2, config.getInt("root.sec.y"));
	}

	@Test
	public void takingASectionChangesNothingInTheConfig() throws IOException {
		BukkitConfig config = open("database:", "    host: localhost", "    options:", "        ssl: true");
		config.getSection("database").getSection("options");
		config.getConfigurationSection("database");
		BukkitConfig reloaded = saveAndReload(config);
		assertEquals(config.getKeys(true), reloaded.getKeys(true));
		// The saved file still has exactly its four original lines, so taking sections wrote
		// nothing extra.
		assertEquals(4, Files.readAllLines(config.getConfigFile().toPath()).size());
	}
}
