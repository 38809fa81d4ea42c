/*
 * Runs the graph programs' main methods with System.out captured and checks what they print:
 * HeapTest's assertion counts, SuperGraphTest's arcs and super arcs, and the contraction hierarchy
 * distances. It also checks the CSV that DIMACSToWKTConverter writes. Main is like Runnable but
 * lets run throw checked exceptions.
 */
package tests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The graph programs, run as their README commands run them (from the repository root).
 */
class ProgramsTest {

	interface Main {
		void run() throws Exception;
	}

	/**
	 * finally puts System.out back even if main throws. The buffer is split on any line break.
	 */
	static List<String> output(Main main) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true));
		try {
			main.run();
		} finally {
			System.setOut(out);
		}
		return Arrays.asList(buffer.toString().split("\\R"));
	}

	static String last(List<String> lines) {
		return lines.get(lines.size() - 1);
	}

	@Test
	void heapTestPassesEveryAssertion() throws Exception {
		List<String> lines = output(() -> HeapTest.main(new String[0]));
		assertEquals("Assertions failed: 0", last(lines));
		assertTrue(lines.contains("Assertions passed: 951"));
	}

	@Test
	void superGraphTestPrintsArcsThenSuperArcs() throws Exception {
		List<String> lines = output(() -> SuperGraphTest.main(new String[0]));
		// indexOf gives -1 if the separator is missing, and subList then throws, which fails the
		// test.
		int separator = lines.indexOf("--------------------------");
		for (String arc : lines.subList(0, separator))
			assertTrue(arc.matches("\\d -- \\d"), arc);
		// A super arc prints digits between bars inside -[ ]-, as in "1 -[|2|3|]- 4", or "1 -[|]-
		// 4" when the brackets hold none.
		for (String superArc : lines.subList(separator + 1, lines.size()))
			assertTrue(superArc.matches("\\d -\\[\\|(\\d\\|)*\\]- \\d"), superArc);
	}

	@Test
	void contractionHierarchyOnTheSampleMap() throws Exception {
		String[] d = last(output(() -> CH_Test.main(new String[0]))).split(" ");
		// The last line holds two distances that must agree, both 4849.0.
		assertEquals(d[0], d[1]);
		assertEquals("4849.0", d[0]);
		assertEquals("Dist:3594.2", last(output(() -> CHio_Test.main(new String[0]))));
	}

	@Test
	void dimacsToWkt(@TempDir Path dir) throws Exception {
		Path csv = dir.resolve("out.csv");
		// The arguments are the node file, the edge file, four numbers and the output path.
		output(() -> io.DIMACSToWKTConverter.main(new String[] { "testdata/dimacs/nodes.co", "testdata/dimacs/edges.gr",
				"7000000", "50000000", "7100000", "51000000", csv.toString() }));
		// One edge each way between the two nodes, written in semicolons under a header line.
		assertEquals(Arrays.asList("id;weight;wkt", "0;803.0;LINESTRING(7.098123 50.734,7.099 50.735)",
				"1;803.0;LINESTRING(7.099 50.735,7.098123 50.734)"), Files.readAllLines(csv));
	}
}
