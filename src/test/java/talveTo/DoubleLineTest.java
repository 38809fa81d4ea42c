/*
 * Compares two DoubleLines at 0.5 in both orders, for one pair that crosses before zero and one
 * pair that meets at zero. The line with the larger value at 0.5 compares as 1.
 */
package talveTo;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class DoubleLineTest {

	@Test
	void compareValueToWithCrossingBeforeZero() {
		// Crossing at -1/7; at 0.5 the values are 6 and 1.5.
		DoubleLine<String> p = new DoubleLine<>(2.0, 10.0, "p");
		DoubleLine<String> o = new DoubleLine<>(1.0, 2.0, "o");
		assertEquals(1, p.compareValueTo(o, 0.5));
		// Swapping the arguments flips the sign.
		assertEquals(-1, o.compareValueTo(p, 0.5));
	}

	@Test
	void compareValueToWithCrossingAtZero() {
		// Both are 2 at 0; at 0.5 the values are 8 and 2.5.
		DoubleLine<String> a = new DoubleLine<>(2.0, 14.0, "a");
		DoubleLine<String> g = new DoubleLine<>(2.0, 3.0, "g");
		assertEquals(1, a.compareValueTo(g, 0.5));
	}
}
