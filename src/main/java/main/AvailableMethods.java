/*
 * Supplies the method names tri and rect as picocli completion candidates for -m.
 */
package main;

import java.util.ArrayList;
import java.util.Arrays;

class AvailableMethods extends ArrayList<String> {

	private static final long serialVersionUID = 6555435821717165650L;

	AvailableMethods() {
		super(Arrays.asList("tri", "rect"));
	}
}
