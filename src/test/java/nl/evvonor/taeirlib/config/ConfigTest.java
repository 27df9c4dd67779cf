/*
 * Tests Config against real files in a temporary folder: loading and refusing malformed text,
 * typed reads, live sections and snapshots, edits in place, where comments land, exact save round
 * trips, and custom serializers. The helpers write lines as config.yml, open them the way a plugin
 * does, then compare either the saved text or a freshly loaded copy. The config's logger feeds the
 * level of each record into a list, so a test can check that a SEVERE was logged when loading or
 * saving fails.
 */
package nl.evvonor.taeirlib.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import nl.evvonor.taeirlib.config.interfaces.ISection;
import nl.evvonor.taeirlib.config.util.SerializeUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConfigTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	/**
	 * Each record the logger publishes adds its level here. The tests only look for SEVERE.
	 */
	private final List<Level> logged = new ArrayList<>();
	private final Logger logger = Logger.getLogger("ConfigTest");
	{
		// Without parent handlers, the expected errors don't reach the console. The handler added
		// below sees every record.
		logger.setUseParentHandlers(false);
		logger.addHandler(new Handler() {
			@Override public void publish(LogRecord record) { logged.add(record.getLevel()); }
			@Override public void flush() {}
			@Override public void close() {}
		});
	}

	/** Writes the lines as config.yml in a new folder and opens it as a plugin does. */
	private Config open(String... lines) throws IOException {
		File folder = tmp.newFolder();
		Files.write(new File(folder, "config.yml").toPath(), Arrays.asList(lines), StandardCharsets.UTF_8);
		// The name is given without ".yml". A later test passes "defaults.yml", so both forms
		// reach the same file.
		return Config.getNewConfig(logger, folder, "config");
	}

	/** Saves the config and answers the text of the file. */
	private static String save(Config config) throws IOException {
		assertTrue(config.saveConfig());
		// The file is read back as UTF-8, the same charset open writes it in.
		return new String(Files.readAllBytes(config.getConfigFile().toPath()), StandardCharsets.UTF_8);
	}

	/** Saves the config and loads its file again into a new Config. */
	private Config saveAndReload(Config config) throws IOException {
		save(config);
		// A Config built straight from the file is not loaded yet. load must be called, and it
		// answers whether the file parsed.
		Config reloaded = new Config(logger, config.getConfigFile());
		assertTrue(reloaded.load());
		return reloaded;
	}

	private static String lines(String... lines) {
		// Joining with "\n" and adding one more matches a saved file, where every line, the last
		// one too, ends in a newline.
		return String.join("\n", lines) + "\n";
	}

	@Test
	public void getNewConfigCopiesTheEmbeddedDefaultOnlyTheFirstTime() throws IOException {
		File folder = tmp.newFolder();
		// There is no defaults.yml in the new folder, so getNewConfig fills it from an embedded
		// default. "Steve" and 12 come from that default, not from this test.
		Config config = Config.getNewConfig(logger, folder, "defaults");
		assertEquals("Steve", config.getString("name"));
		assertEquals(12, config.getInt("level"));

		// Once the file exists, its own content wins over the embedded default.
		Files.write(new File(folder, "defaults.yml").toPath(), Arrays.asList("name: Alex"), StandardCharsets.UTF_8);
		assertEquals("Alex", Config.getNewConfig(logger, folder, "defaults.yml").getString("name"));
	}

	@Test
	public void malformedFilesAreLoggedAsSevereAndRefused() throws IOException {
		// Each case must fail to load: three spaces of indent under a section, a dash line under a
		// plain value, a key given twice, and a line without a colon.
		String[][] malformed = {
				{"a:", "   b: 1"}, //bad indentation
				{"x: 1", "- entry"}, //no section opens the list
				{"a: 1", "a: 2"}, //duplicate key
				{"a: 1", "no colon"}};
		for (String[] lines : malformed) {
			// Cleared for each case, so a SEVERE from an earlier case can't satisfy the check for
			// this one.
			logged.clear();
			Config config = open(lines);
			assertFalse(Arrays.toString(lines), config.load());
			assertTrue(Arrays.toString(lines), logged.contains(Level.SEVERE));
		}
	}

	@Test
	public void readsValuesAtDottedPaths() throws IOException {
		// The quotes around "  Steve " are stripped but the spaces inside them are kept. "huge"
		// has more digits than any long can hold.
		Config config = open("name: \"  Steve \"", "player:", "    level: 12", "    big: 9999999999", "    speed: 1.5",
				"    flying: yes", "    banned: no", "    grade: A", "    huge: 123456789012345678901");
		assertEquals("  Steve ", config.getString("name"));
		assertEquals(12, config.getInt("player.level"));
		assertEquals(12, config.getShort("player.level"));
		assertEquals(12, config.getByte("player.level"));
		assertEquals(9999999999L, config.getLong("player.big"));
		assertEquals(1.5F, config.getFloat("player.speed"), 0);
		assertEquals(1.5, config.getDouble("player.speed"), 0);
		// The value 1.5 is held as a double, so getInt gives the default 7 rather than cutting it
		// to 1.
		assertEquals("the cached double is no int", 7, config.getInt("player.speed", 7));
		assertTrue(config.getBoolean("player.flying"));
		// "yes" and "no" are read as booleans, so the default true is not used for "banned".
		assertFalse(config.getBoolean("player.banned", true));
		assertEquals('A', config.getChar("player.grade"));
		assertEquals(9999999999L, config.getObject("player.big"));
		// getObject gives a Long for 9999999999, but the 21-digit number fits no long and stays a
		// String.
		assertEquals("123456789012345678901", config.getObject("player.huge"));
		assertEquals(7, config.getInt("player.missing", 7));
		// "player" is a section and holds no value of its own, so the default comes back.
		assertEquals("def", config.getString("player", "def"));
		// 9999999999 is above Integer.MAX_VALUE, so isInt is false while isLong is true.
		assertFalse(config.isInt("player.big"));
		assertTrue(config.isLong("player.big"));
		assertTrue(config.isBoolean("player.banned"));
		assertFalse(config.isBoolean("player.grade"));
		assertTrue(config.isChar("player.grade"));
	}

	@Test
	public void readsDashAndShortListsWithTheirCommentsApart() throws IOException {
		// "# after alice" sits inside the dash list and belongs to that list. "numbers" mixes ints
		// with the word "two".
		Config config = open("names:", "- alice", "# after alice", "- \"bob, jr\"", "short: [a, \"b, c\", d]", "numbers:", "- 1",
				"- two", "- 3");
		assertEquals(Arrays.asList("alice", "bob, jr"), config.getStringList("names"));
		assertEquals(Arrays.asList("a", "b, c", "d"), config.getStringList("short"));
		// getIntegerList skips "two", while getMixedList keeps it as a String in its place.
		assertEquals(Arrays.asList(1, 3), config.getIntegerList("numbers"));
		assertEquals(Arrays.<Object>asList(1, "two", 3), config.getMixedList("numbers"));
		List<Comment> comments = ((ListLine) config.get("names")).getComments();
		assertEquals(1, comments.size());
		assertEquals("after alice", comments.get(0).getComment());
	}

	@Test
	public void aSectionIsALiveViewRelativeToItsPath() throws IOException {
		Config config = open("database:", "    host: localhost", "    options:", "        ssl: true", "end: 1");
		// getSection gives a live view: paths given to it are relative, and changes made through
		// it show in the config.
		ISection db = config.getSection("database");
		assertEquals("localhost", db.getString("host"));
		assertEquals("database.options", db.getSection("options").getPath());
		assertTrue(db.getSection("options").getBoolean("ssl"));

		db.set("port", true, 3306);
		db.getSection("options").set("timeout", true, 5);
		assertTrue(db.remove("host"));
		db.addCommentsAbove("port", false, "The port");
		assertEquals(3306, config.getInt("database.port"));
		assertTrue(config.contains("database.options.timeout"));
		assertFalse(config.contains("database.host"));
		// Keys come in file order, not sorted, and the removed "host" is gone.
		assertEquals(Arrays.asList("options", "port"), new ArrayList<>(db.getKeys(false)));
		assertEquals(Arrays.asList("database", "end"), new ArrayList<>(config.getKeys(false)));
		assertEquals(Arrays.asList("database.options", "database.options.ssl", "database.options.timeout", "database.port"),
				new ArrayList<>(config.getKeys("database", true)));
		// The new timeout goes after ssl, at the end of options. The new port goes after the whole
		// options block. The added comment is written with no indent and no space after "#".
		assertEquals(lines("database:", "    options:", "        ssl: true", "        timeout: 5", "#The port", "    port: 3306",
				"end: 1"), save(config));
	}

	@Test
	public void keysOfASectionLeaveOutSiblingsThatShareItsPrefix() throws IOException {
		Config config = open("root:", "    data:", "        a: 1", "    database:", "        host: x", "    datax: 5");
		// "root.data" must not pick up "root.database" or "root.datax", which share its prefix.
		// The config's getKeys answers full paths; a section's own getKeys answers relative ones.
		assertEquals(Arrays.asList("root.data.a"), new ArrayList<>(config.getKeys("root.data", false)));
		assertEquals(Arrays.asList("a"), new ArrayList<>(config.getSection("root.data").getKeys(true)));
		assertEquals(Arrays.asList("a"), new ArrayList<>(config.getSectionSnapshot("root").getKeys("data", true)));
		// "datax" holds a value, so the section taken at that path has no keys.
		assertTrue("a value holds no keys", config.getSectionSnapshot("root").getSection("datax").getKeys(false).isEmpty());
		assertEquals(1, config.getEntries("root.data").size());
		assertEquals(1, config.getSectionSnapshot("root").getEntries("data").size());
	}

	@Test
	public void takingASectionChangesNothingInTheConfig() throws IOException {
		// Saving must give back the exact text, which proves that taking sections added or moved
		// no lines.
		String text = lines("database:", "    host: localhost", "    options:", "        ssl: true", "end: 1");
		Config config = open(text.split("\n"));
		config.getSection("database").getSection("options");
		config.getSection("database.options");
		assertEquals(text, save(config));
	}

	@Test
	public void aSnapshotHoldsTheEntriesAsTheyWereWhenTaken() throws IOException {
		Config config = open("database:", "    host: localhost", "    options:", "        ssl: true");
		// The snapshot copies the entries as they are now. The remove and set on the config
		// afterwards don't reach it.
		ISection snapshot = config.getSectionSnapshot("database");
		config.remove("database.host");
		config.set("database.port", true, 3306);
		assertEquals("localhost", snapshot.getString("host"));
		assertFalse(snapshot.contains("port"));
		assertTrue(snapshot.getSection("options").getBoolean("ssl"));
		// getString on a path that is a section gives null.
		assertNull("a section path holds no value", snapshot.getString("options"));
	}

	@Test
	public void changesEntriesInPlace() throws IOException {
		// "level" and "names" keep their places when their values change, "old" is removed, and "#
		// keep" does not survive the sequence of sets.
		Config config = open("level: 1", "names:", "- alice", "# keep", "- bob", "old: 1", "end: 1");
		config.set("level", true, Arrays.asList(1, 2));
		config.set("names", true, "nobody");
		config.set("names", true, Arrays.asList("carl"));
		config.setList("names", false, true, Arrays.asList("dave", "erin"));
		// "extra" did not exist, so the new list is added at the end of the file, after "end: 1".
		config.setList("extra", true, true, "x", "y");
		// removeBatch answers true because "old" was removed, even though "missing" was not there.
		assertTrue(config.removeBatch("old", "missing"));
		assertFalse(config.remove("missing"));
		assertEquals(lines("level:", "- 1", "- 2", "names:", "- dave", "- erin", "end: 1", "extra:", "- x", "- y"), save(config));
	}

	@Test
	public void arraysAreWrittenAsTheirElements() throws IOException {
		Config config = open("a: 1");
		// A primitive int array and an object array are both written as lists of their elements.
		config.set("ints", true, new int[] {1, 2});
		config.set("strings", true, new String[] {"x", "y"});
		Config reloaded = saveAndReload(config);
		assertEquals(Arrays.asList(1, 2), reloaded.getIntegerList("ints"));
		assertEquals(Arrays.asList("x", "y"), reloaded.getStringList("strings"));
	}

	@Test
	public void aNewEntryGoesBelowTheLastEntryOfItsSection() throws IOException {
		// The new "c" goes after "d", the last entry of the section, not in sorted order between b
		// and d.
		Config config = open("x: 0", "a:", "    b: 1", "    d: 3");
		config.set("a.c", true, 2);
		assertEquals(lines("x: 0", "a:", "    b: 1", "    d: 3", "    c: 2"), save(config));

		config = open("a:", "    b: 1", "    # about e", "e: 5");
		config.set("a.c", true, 2);
		// The indented comment after the section's last entry stays below the new entry, right
		// above "e".
		assertEquals(lines("a:", "    b: 1", "    c: 2", "    # about e", "e: 5"), save(config));
	}

	@Test
	public void aNewEntryInAnEmptySectionAtTheEndReadsBackUnderIt() throws IOException {
		// "empty" is a section with nothing in it at the end of the file. The new key must be
		// indented under it, so that on reload it reads as empty.k and not as a top-level k.
		Config config = open("z: 9", "empty:");
		config.set("empty.k", true, 1);
		Config reloaded = saveAndReload(config);
		assertEquals(1, reloaded.getInt("empty.k"));
		assertFalse(reloaded.contains("k"));
	}

	@Test
	public void aNewNestedPathWritesItsMissingSections() throws IOException {
		Config config = open("z: 9", "players:", "    alex:", "        kills: 1", "q: 1");
		// "players.steve" is a missing section inside an existing one, so it is written after
		// alex's block. "stats.top.first" is missing at every level, so each level is written as
		// its own section line at the end of the file.
		config.set("players.steve.kills", true, 3);
		config.set("stats.top.first.name", true, "alex");
		assertEquals(3, config.getInt("players.steve.kills"));
		Config reloaded = saveAndReload(config);
		assertEquals(Arrays.asList("z", "players.alex.kills", "players.steve.kills", "q", "stats.top.first.name"),
				new ArrayList<>(reloaded.getKeys(true)));
		assertEquals(3, reloaded.getInt("players.steve.kills"));
		assertEquals("alex", reloaded.getString("stats.top.first.name"));
	}

	/**
	 * "# after alice" lies inside the users list, so the comment tests can check that it stays
	 * there.
	 */
	private static final String[] COMMENTED = {"# head", "name: Steve", "level: 12", "users:", "- alice", "# after alice",
			"- bob", "end: 1"};

	@Test
	public void commentsLandWhereAsked() throws IOException {
		Config config = open(COMMENTED);
		config.addCommentsAbove("level", false, "Level");
		// With true, "Name" goes below the "# head" that is already above name. With false, "Above
		// head" goes above it.
		config.addCommentsAbove("name", true, "Name");
		config.addCommentsAbove("name", false, "Above head");
		config.addCommentsBelow("name", false, "Below name");
		// "First" then "Second" with true puts Second below First. name's "Below name" comes
		// before level's "Level" in the file.
		config.addCommentsBelow("level", false, "First");
		config.addCommentsBelow("level", true, "Second");
		// The path "" puts "Top" at the head of the file, above every other comment.
		config.addCommentsAbove("", false, "Top");
		assertEquals(lines("#Top", "#Above head", "# head", "#Name", "name: Steve", "#Below name", "#Level", "level: 12", "#First",
				"#Second", "users:", "- alice", "# after alice", "- bob", "end: 1"), save(config));
	}

	@Test
	public void removingACommentInsideAListKeepsTheList() throws IOException {
		Config config = open("# x", "users:", "- alice", "# x", "- bob", "# X", "# other", "- carl", "end: 1");
		// With false, "# X" matches along with both "# x" lines, one of them inside the list, so 3
		// are removed, under the limit of 5. "# other" does not match.
		assertEquals(3, config.removeComment("x", false, 5));
		assertEquals(0, config.removeComment("nothing", true, 1));
		assertEquals(lines("users:", "- alice", "- bob", "# other", "- carl", "end: 1"), save(config));
	}

	@Test
	public void saveKeepsCommentsBlankLinesOrderAndQuoting() throws IOException {
		// Covers a blank line, an empty quoted value, kept spaces, escaped double quotes, brackets
		// that are not a list, a colon inside a value, a blank line inside a list, and a short
		// list with quoted items. save must write this text back byte for byte.
		String text = lines("# Settings", "", "name: Steve", "empty: \"\"", "spaced: \"  x \"", "quoted: \"\\\"q\\\" text\"",
				"bracket: \"[not a list]\"", "colon: a: b", "section:", "    # inside", "    list:", "    - \"\"", "    - \" y\"",
				"    - \"'single'\"", "", "    - z", "    short: [\"a\", \"b, c\"]", "end: 1");
		Config config = open(text.split("\n", -1));
		assertEquals(text, save(config));
		Config reloaded = saveAndReload(config);
		assertEquals(config.getKeys(true), reloaded.getKeys(true));
		assertEquals("", reloaded.getString("empty"));
		assertEquals("  x ", reloaded.getString("spaced"));
		assertEquals("\"q\" text", reloaded.getString("quoted"));
		assertEquals("[not a list]", reloaded.getString("bracket"));
		assertEquals("a: b", reloaded.getString("colon"));
		assertEquals(Arrays.asList("", " y", "'single'", "z"), reloaded.getStringList("section.list"));
		assertEquals(Arrays.asList("a", "b, c"), reloaded.getStringList("section.short"));
	}

	@Test
	public void aShortListLeftWithOnlyItsCommentsIsSavedAsAnEmptyList() throws IOException {
		// setShortType(true) switches the list to the bracket form.
		Config config = open("admins:", "- alice", "# the owner", "- bob", "end: 1");
		((ListLine) config.get("admins")).setShortType(true);
		// Emptying the list while keeping comments (false) moves "# the owner" above the key, and
		// the list is written as "admins: []".
		config.setList("admins", false, true, new ArrayList<>());
		assertEquals(lines("# the owner", "admins: []", "end: 1"), save(config));
	}

	@Test
	public void aSaveThatCannotWriteTheFileAnswersFalse() throws IOException {
		Config config = open("a: 1");
		// Putting a directory where the file was makes the write fail. saveConfig then answers
		// false and logs a SEVERE.
		assertTrue(config.getConfigFile().delete() && config.getConfigFile().mkdir());
		assertFalse(config.saveConfig());
		assertTrue(logged.contains(Level.SEVERE));
	}

	@Test
	public void valuesSetFromCodeReadBackTheSame() throws IOException {
		Config config = open("a: 1");
		config.set("empty", true, "");
		config.set("quoted", true, "\"q\" text");
		// Through toString, 1e-7 and 1e20F both print with an exponent. Reading back equal values
		// shows they are written in a form the reader parses to the same number.
		config.set("small", true, 1e-7);
		config.set("large", true, 1e20F);
		// Every item needs care to read back the same: an empty string, a leading space, brackets,
		// and a leading single quote.
		config.set("list", true, Arrays.asList("", " y", "[x]", "'s'"));
		Config reloaded = saveAndReload(config);
		assertEquals("", reloaded.getString("empty"));
		assertEquals("\"q\" text", reloaded.getString("quoted"));
		assertEquals(1e-7, reloaded.getObject("small"));
		assertEquals(1e20F, reloaded.getFloat("large"), 0);
		assertEquals(Arrays.asList("", " y", "[x]", "'s'"), reloaded.getStringList("list"));
	}

	/**
	 * Equality by x and y, so assertEquals can compare reloaded points with new ones.
	 */
	static class Point {
		final int x, y;
		Point(int x, int y) { this.x = x; this.y = y; }
		@Override public boolean equals(Object o) { return o instanceof Point && ((Point) o).x == x && ((Point) o).y == y; }
		@Override public int hashCode() { return 31 * x + y; }
	}

	@Test
	public void ownTypesAreWrittenAndReadBack() throws IOException {
		// The registry is static and keyed by class. This replaces any serializer registered
		// earlier for Point and stays in place after the test.
		SerializeUtil.add(new ConfigSerializable<Point>() {
			@Override public String serialize(Point p) { return p.x + ";" + p.y; }
			// deserialize checks is first and gives null for text that is not two integers joined
			// by ";". "1;-2" gives Point(1, -2).
			@Override public Point deserialize(String s) { return is(s) ? new Point(Integer.parseInt(s.split(";")[0]), Integer.parseInt(s.split(";")[1])) : null; }
			@Override public boolean is(String s) { return s.matches("-?\\d+;-?\\d+"); }
			@Override public Class<Point> getType() { return Point.class; }
		});
		Config config = open("name: Steve");
		config.set("spawn", true, new Point(1, -2));
		config.set("corners", true, Arrays.asList(new Point(0, 0), new Point(3, 4)));
		Config reloaded = saveAndReload(config);
		assertEquals(new Point(1, -2), reloaded.getT("spawn", Point.class));
		assertTrue(reloaded.isT("spawn", Point.class));
		// "Steve" does not fit the pattern in is, so isT is false.
		assertFalse(reloaded.isT("name", Point.class));
		assertEquals(Arrays.asList(new Point(0, 0), new Point(3, 4)), reloaded.getTList("corners", Point.class));
	}
}
