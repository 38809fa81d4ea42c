/*
 * Runs MapMatchingTest2's main and passes if nothing is thrown.
 */
package tests;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;

import org.junit.jupiter.api.Test;

class MapMatchingTest2Test {

	@Test
	void matchesOnItsBuiltInGraph() {
		assertDoesNotThrow(() -> MapMatchingTest2.main(new String[0]));
	}
}
