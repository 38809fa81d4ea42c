/*
 * Runs ExampleLimited with its output captured. The p1 and p3 intervals end at 0.1 and 0.9 instead
 * of 0 and 1.
 */
package main;

import org.junit.jupiter.api.Test;

class ExampleLimitedTest {

	@Test
	void printsIntervalsMappedToLimitedRange() {
		SmallExampleTest.check(SmallExampleTest.run(() -> ExampleLimited.main(new String[0])),
				"pi: [0.667;0.769]", "p1: [0.100;0.600]", "p2: [0.600;0.667]", "p3: [0.769;0.900]");
	}
}
