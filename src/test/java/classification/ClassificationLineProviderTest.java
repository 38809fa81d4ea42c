/*
 * Checks that a provider using the circle classificator returns no line and no solutions at alpha
 * 0 for a triangulated square and triangle.
 */
package classification;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import data.Triangulator;

import org.junit.jupiter.api.Test;
import org.locationtech.jts.io.WKTReader;

import tools.QueryStat;

class ClassificationLineProviderTest {

	@Test
	void anEmptySelectionGivesNoLine() throws Exception {
		// A 4 by 4 square and, beside it, a separate right triangle.
		Triangulator t = new Triangulator(new WKTReader().read("MULTIPOLYGON (((0 0, 4 0, 4 4, 0 4, 0 0)), ((6 0, 8 0, 8 2, 6 0)))"));
		t.processData();
		// at alpha 0 the circle model links no segment to the source
		ClassificationLineProvider lp = new ClassificationLineProvider(t, new CircClassificator());
		assertNull(lp.getLineAtDravaNix(0.0, new QueryStat()));
		assertTrue(lp.getSolutions().isEmpty());
	}
}
