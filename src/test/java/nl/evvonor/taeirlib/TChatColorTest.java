/*
 * Tests the static chat-colour helpers: finding a colour by a loose name, turning &-codes into
 * section-sign codes, converting text inside nested lists and maps, and picking random colours and
 * formats. Every test calls static methods only and checks their answers, so the tests share no
 * state.
 */
package nl.evvonor.taeirlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.ChatColor;
import org.junit.Test;

public class TChatColorTest {
	@Test
	public void getChatColorByName() {
		// Names are matched without regard to case, and alternate names map as well: "Orange"
		// gives GOLD, "darkgrey" gives DARK_GRAY and "random" gives MAGIC.
		assertEquals(ChatColor.GOLD, TChatColor.getChatColor("Orange"));
		assertEquals(ChatColor.DARK_GRAY, TChatColor.getChatColor("darkgrey"));
		assertEquals(ChatColor.MAGIC, TChatColor.getChatColor("random"));
		// A name that matches no colour gives null.
		assertNull(TChatColor.getChatColor("nope"));
	}

	@Test
	public void convertColorsOnlyConvertsValidCodes() {
		// The strict form converts only lowercase codes. "&B" stays as it is, "&z" is not a code,
		// and a lone trailing "&" is kept.
		assertEquals("\u00a7aA \u00a7rR &Bb &z &", TChatColor.convertColors("&aA &rR &Bb &z &"));
		// The non-strict form also takes uppercase codes, so "&R" and "&B" convert and come out in
		// lowercase.
		assertEquals("\u00a7aA \u00a7rR \u00a7bb &z &", TChatColor.convertColorsNonStrict("&aA &RR &Bb &z &"));
		// "&x" and "&y" give a random colour and a random format, so only the range of the result
		// can be checked.
		assertTrue(TChatColor.convertColors("&x").matches("\u00a7[0-9a-f]"));
		assertTrue(TChatColor.convertColors("&y").matches("\u00a7[k-or]"));
		assertTrue(TChatColor.convertColorsNonStrict("&X&Y").matches("\u00a7[0-9a-f]\u00a7[k-or]"));
		assertEquals("\u00a71x", TStrings.convertColors("&1x"));
	}

	@Test
	public void convertColorsInNestedListsAndMaps() {
		Map<String, Object> map = new HashMap<>();
		map.put("k", "&c3");
		List<Object> rows = new ArrayList<Object>(Arrays.asList("&a1", new ArrayList<>(Arrays.asList("&b2")), map, 5));
		// Strings in the list and in the inner list are converted. The map comes back as the same
		// object, but its values are converted in place (checked below). The number 5 is left
		// alone.
		assertEquals(Arrays.asList("\u00a7a1", Arrays.asList("\u00a7b2"), map, 5), TChatColor.convertColors((Object) rows));
		assertEquals("\u00a7c3", map.get("k"));
		assertEquals(Arrays.asList("\u00a7e!"), TChatColor.convertColors(new ArrayList<>(Arrays.asList("&e!"))));
	}

	@Test
	public void randomPicks() {
		for (int i = 0; i < 50; i++) {
			// The checks run 50 times because the picks are random. A colour's char is at most 'f'
			// and a format's char is at least 'k'.
			assertTrue(TChatColor.getRandomChatColor().getChar() <= 'f');
			assertTrue(TChatColor.getRandomChatFormat().getChar() >= 'k');
			assertTrue(TChatColor.getRandomColor().matches("\u00a7[0-9a-f]"));
			assertTrue(TChatColor.getRandomFormat().matches("\u00a7[k-or]"));
			// Given candidates, the pick comes only from them, so a single candidate is what comes
			// back.
			assertTrue(TChatColor.getRandomColor(ChatColor.RED, ChatColor.BLUE).matches("\u00a7[c9]"));
			assertTrue(TChatColor.getRandomFormat(ChatColor.BOLD).equals("\u00a7l"));
			assertEquals(ChatColor.RED, TChatColor.getRandomChatColor(ChatColor.RED));
			assertEquals(ChatColor.ITALIC, TChatColor.getRandomChatFormat(ChatColor.ITALIC));
		}
	}
}
