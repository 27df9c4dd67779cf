/*
 * Tests the static string helpers: emptiness and case changes, replacing with or without a
 * maximum, replacing several search/replacement pairs in turn, and removing, finding and counting
 * characters and substrings. Each case is an input and its expected output.
 */
package nl.evvonor.taeirlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TStringsTest {
	@Test
	public void emptyAndCase() {
		assertTrue(TStrings.isEmpty(null));
		assertTrue(TStrings.isEmpty(""));
		// A single space counts as not empty, so isEmpty checks for null or zero length, not for
		// whitespace.
		assertFalse(TStrings.isEmpty(" "));
		assertEquals("Cat", TStrings.toTitleCase("cAT"));
		// capitalize upper-cases the whole string, while toTitleCase lower-cases everything after
		// the first letter.
		assertEquals("CAT", TStrings.capitalize("cAT"));
		assertNull(TStrings.capitalize(null));
		assertEquals("", TStrings.toTitleCase(""));
	}

	@Test
	public void replaceOnePairWithAndWithoutMaximum() {
		// The last argument caps the number of replacements, counted from the left. 2 changes only
		// the first two "a"s, -1 means no cap, and 0 changes nothing.
		assertEquals("bbaa", TStrings.replace("aaaa", "a", "b", 2));
		assertEquals("bbbb", TStrings.replace("aaaa", "a", "b", -1));
		assertEquals("aaaa", TStrings.replace("aaaa", "a", "b", 0));
		assertEquals("acac", TStrings.replace("abcabc", "b", ""));
		assertEquals("aXYcaXYc", TStrings.replace("abcabc", "b", "XY"));
		assertEquals("a-c", TStrings.replace("abc", "b", "-"));
		assertEquals("zbc", TStrings.replace("abc", 'a', 'z'));
		String unchanged = "abc";
		// When nothing matches, the very same String instance comes back, not a copy.
		assertSame(unchanged, TStrings.replace(unchanged, "x", "y"));
	}

	/**
	 * If a replace call never returns, the timeout fails the test after 5 seconds instead of
	 * letting it hang. This matters for the empty search strings near the end.
	 */
	@Test(timeout = 5000)
	public void replaceSeveralPairsInTurn() {
		// The arguments after the text are search/replacement pairs, applied one after another.
		assertEquals("a+b==c", TStrings.replace("a-b_c", "-", "+", "_", "=="));
		assertEquals("a-b=c", TStrings.replace("a-b_c", "x", "+", "_", "="));
		// A later pair sees the output of an earlier one. "ab" becomes "b", then that "b" becomes
		// "c".
		assertEquals("c", TStrings.replace("ab", "ab", "b", "b", "c"));
		// "bb" is not in "abcd", so b stays. "a" becomes "1" and "c" becomes "33", giving "1b33d".
		assertEquals("1b33d", TStrings.replace("abcd", "a", "1", "bb", "2", "c", "33"));
		// The cases below go from three to six pairs, with hits and misses in the first, middle
		// and last pair, so each count of pairs is covered.
		assertEquals("ab3", TStrings.replace("abc", "x", "1", "y", "2", "c", "3"));
		assertEquals("1234", TStrings.replace("abcd", "a", "1", "b", "2", "c", "3", "d", "4"));
		assertEquals("a2c44", TStrings.replace("abcd", "x", "1", "b", "2", "y", "3", "d", "44"));
		assertEquals("123455", TStrings.replace("abcde", "a", "1", "b", "2", "c", "3", "d", "4", "e", "55"));
		assertEquals("abc4e", TStrings.replace("abcde", "x", "1", "y", "2", "z", "3", "d", "4", "w", "5"));
		assertEquals("11234566", TStrings.replace("abcdef", "a", "11", "b", "2", "c", "3", "d", "4", "e", "5", "f", "66"));
		assertEquals("abcde6", TStrings.replace("abcdef", "u", "1", "v", "2", "w", "3", "x", "4", "y", "5", "f", "6"));
		assertEquals("x", TStrings.replace("x", "a", "1", "b", "2", "c", "3", "d", "4", "e", "5", "f", "6"));
		assertEquals("an empty search string is left out", "aBc", TStrings.replace("abc", "", "x", "b", "B"));
		// The empty search string in the second pair is skipped, yet the pairs after it still
		// apply. "d", "e" and "f" find nothing.
		assertEquals("1b3", TStrings.replace("abc", "a", "1", "", "2", "c", "3", "d", "4", "e", "5", "f", "6"));
	}

	@Test
	public void removeContainsAndCount() {
		// The char form removes every 'l'. The string form removes "lo" only where it appears
		// whole, so "hello" becomes "he".
		assertEquals("heo", TStrings.remove("hello", 'l'));
		assertEquals("he", TStrings.remove("hello", "lo"));
		assertTrue(TStrings.contains("abc", 'b'));
		assertFalse(TStrings.contains("", 'b'));
		assertTrue(TStrings.contains("abc", "bc"));
		assertFalse(TStrings.contains("abc", "cb"));
		assertEquals(3, TStrings.countOccurrences("banana", 'a'));
	}
}
