/*
 * Captures what SmallExample prints under Locale.US and checks the pi interval, a blank line, and
 * the four element intervals in any order. ExampleLimitedTest uses run and check as well.
 */
package main;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.junit.jupiter.api.Test;

class SmallExampleTest {

	/** Runs main with System.out captured and Locale.US (Interval.toString uses the default locale). */
	static List<String> run(Runnable main) {
		// The current stream and locale are saved so that finally puts them back even if main
		// throws.
		PrintStream out = System.out;
		Locale locale = Locale.getDefault();
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true));
		Locale.setDefault(Locale.US);
		try {
			main.run();
		} finally {
			System.setOut(out);
			Locale.setDefault(locale);
		}
		// "\\R" splits on any line break, so the lines compare alike whatever the platform's
		// separator.
		return Arrays.asList(buf.toString().split("\\R"));
	}

	/** Checks "pi" alone, a blank line, then the four elements in any order. */
	static void check(List<String> lines, String... elements) {
		assertEquals(6, lines.size());
		assertEquals("pi: [0.667;0.769]", lines.get(0));
		assertEquals("", lines.get(1));
		// Comparing sets ignores the order of the elements. The four expected strings must differ,
		// or Set.of throws.
		assertEquals(Set.of(elements), new HashSet<>(lines.subList(2, 6)));
	}

	@Test
	void printsEnvelopeIntervals() {
		check(run(() -> SmallExample.main(new String[0])), "pi: [0.667;0.769]",
				"p1: [0.000;0.600]", "p2: [0.600;0.667]", "p3: [0.769;1.000]");
	}
}
