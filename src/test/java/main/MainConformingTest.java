/*
 * Runs MainConforming on the squares sample with a temporary result folder and checks what it
 * writes. That is the results CSV of each sweep, one WKB .bin file per solution named by its
 * polygon count, the vertex and adjacency CSVs, and a shapefile of the inner polygons. Options
 * choose the method (-m), a list of epsilons (-e, with -t) or a single lambda (-l), and a missing
 * option must print the usage text and write nothing. One test drives Rectangulator directly on a
 * polygon with two holes.
 */
package main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import data.Rectangulator;

import io.shp.FeatureReader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.io.WKBReader;
import org.locationtech.jts.io.WKTReader;

/**
 * MainConforming on sample/data/squares (README commands), results into a temporary folder.
 */
class MainConformingTest {

	/** courtyard 33600, hall with annex 62500, house 40000, shed 10000 */
	static final double INNER = 146100;
	/** the convex hull of the squares, which the triangles fill */
	static final double HULL = 233000;

	/**
	 * Puts the README arguments (sample folder, data set, result folder) in front of the test's
	 * own options.
	 */
	static void run(Path rf, String... args) {
		String[] a = Stream.concat(Stream.of("-p", "sample/", "-d", "squares", "-rf", rf.toString()), Stream.of(args))
				.toArray(String[]::new);
		MainConforming.main(a);
	}

	static List<String> lines(Path p) throws Exception {
		return Files.readAllLines(p);
	}

	/**
	 * Each .bin file holds one geometry in WKB, and its area is what the tests compare.
	 */
	static double area(Path bin) throws Exception {
		return new WKBReader().read(Files.readAllBytes(bin)).getArea();
	}

	/**
	 * Skips the header row and sums the given column of each comma-separated row, for example the
	 * areas in vertecies.csv.
	 */
	static double sumOfColumn(List<String> rows, int col) {
		return rows.stream().skip(1).mapToDouble(r -> Double.parseDouble(r.split(",")[col])).sum();
	}

	@Test
	void triangulationSweepWritesEverySolution(@TempDir Path rf) throws Exception {
		run(rf);
		Path d = rf.resolve("squares");
		List<String> csv = lines(d.resolve("squares_results.csv"));
		assertEquals("alpha,area,perimeter,numberOfPolygons", csv.get(0));
		// The header plus ten solutions of the triangulation sweep.
		assertEquals(11, csv.size());
		assertTrue(csv.contains("1.0," + INNER + ",3420.0,4.0"));
		// With alpha 0 every triangle is kept: the hull area, made of all 24 polygons.
		assertTrue(csv.contains("0.0," + HULL + ",1938.9623420498533,24.0"));
		// the courtyard's hole filled, its border of 320 counted whole
		assertTrue(csv.stream().anyMatch(r -> r.endsWith("," + (INNER + 6400) + ",3100.0,6.0")));
		// the smallest solution whole, then each solution's polygons beyond the next smaller one
		double sum = 0;
		for (String row : csv.subList(1, csv.size())) {
			String[] f = row.split(",");
			// The cast drops the ".0" of the count, so a count of 4.0 opens 00000004.bin.
			sum += area(d.resolve(String.format("%08d.bin", (int) Double.parseDouble(f[3]))));
		}
		// Adding the increments over all rows gives the largest solution, which is the hull.
		assertEquals(HULL, sum, 1e-6);
		assertEquals(INNER, area(d.resolve("00000004.bin")), 1e-6);
		// 24 polygons: 4 inner, 18 outer, 2 in the courtyard's hole
		List<String> v = lines(d.resolve("vertecies.csv"));
		// A header, the row of the outside and 24 polygon rows make 26 lines.
		assertEquals(26, v.size());
		// The outside row has area 0, so the column adds up to the hull alone.
		assertEquals(HULL, sumOfColumn(v, 1), 1e-6);
		List<String> adj = lines(d.resolve("adjacencies.csv"));
		assertFalse(adj.stream().anyMatch(r -> r.contains("null")));
		// 113.137... equals 80 × √2.
		assertTrue(adj.contains("23,24,113.13708498984761"));
	}

	@Test
	void rectangulationSweep(@TempDir Path rf) throws Exception {
		// "-m rect" gives a sweep of three solutions, so the CSV has four lines with the header.
		run(rf, "-m", "rect");
		Path d = rf.resolve("squares");
		List<String> csv = lines(d.resolve("squares_results.csv"));
		assertEquals(4, csv.size());
		assertTrue(csv.contains("1.0," + INNER + ",3420.0,4.0"));
		// the next solution fills the courtyard's hole of 80 x 80
		assertEquals(6400, area(d.resolve("00000005.bin")), 1e-6);
		// Polygon 16 meets polygon 1 along 320, four sides of 80 for the filled hole.
		assertTrue(lines(d.resolve("adjacencies.csv")).contains("16,1,320.0"));
	}

	/** The extensions from the inner corner of the L-shaped hole end at its edges, not in the other hole. */
	@Test
	void rectangulationKeepsExtensionsInTheirHole() throws Exception {
		// A 100 x 100 square with two holes: an L shape of 1200 with its inner corner at (40, 40),
		// and a 10 x 20 rectangle beside it.
		Rectangulator r = new Rectangulator(new WKTReader().read("POLYGON ((0 0, 0 100, 100 100, 100 0, 0 0), "
				+ "(20 20, 60 20, 60 40, 40 40, 40 60, 20 60, 20 20), (5 30, 15 30, 15 50, 5 50, 5 30))"));
		r.processData();
		// Cut at its inner corner, the L splits into three 20 x 20 squares of 400. The second hole
		// stays whole at 200.
		assertEquals(List.of(200.0, 400.0, 400.0, 400.0),
				r.getHoleGeometries().stream().map(Geometry::getArea).sorted().collect(Collectors.toList()));
	}

	@Test
	void oneFolderPerEpsilon(@TempDir Path rf) throws Exception {
		run(rf, "-e", "0,0.5", "-t", "2");
		// Epsilon 0 writes to squares and epsilon 0.5 writes to squares_0.500000. At 0.5 only the
		// two extreme solutions and the header remain.
		assertEquals(11, lines(rf.resolve("squares/squares_results.csv")).size());
		// the rows of a sweep come in any order
		assertEquals(Set.of("alpha,area,perimeter,numberOfPolygons", "1.0," + INNER + ",3420.0,4.0",
				"0.0," + HULL + ",1938.9623420498533,24.0"), Set.copyOf(lines(rf.resolve("squares_0.500000/squares_results.csv"))));
	}

	@Test
	void lambdaWritesTheSolutionAndAShapefileOfTheInnerPolygons(@TempDir Path rf) throws Exception {
		run(rf, "-l", "0.5");
		Path d = rf.resolve("squares");
		// A single lambda writes one row with alpha 0.5 and no header.
		assertEquals(List.of("0.5," + INNER + ",3420.0,4.0"), lines(d.resolve("squares_results.csv")));
		// 00000000.bin has area HULL - INNER = 233000 - 146100 = 86900.
		assertEquals(HULL - INNER, area(d.resolve("00000000.bin")), 1e-6);
		assertEquals(INNER, area(d.resolve("00000001.bin")), 1e-6);
		assertEquals(INNER, area(d.resolve("00000004.bin")), 1e-6);
		// The inner polygons go to squares.shp at the top of the result folder, as one record of
		// four parts.
		List<io.structures.Feature> f = FeatureReader.readFeaturesFromShapefile(rf.resolve("squares.shp").toFile());
		assertEquals(1, f.size());
		Geometry g = f.get(0).getGeometry();
		assertEquals(4, g.getNumGeometries());
		assertEquals(INNER, g.getArea(), 1e-6);
		// the GeometryLogger's shapefile stays without records
		assertEquals(0, FeatureReader.readFeaturesFromShapefile(d.resolve("squares.shp").toFile()).size());
	}

	@Test
	void missingOptionPrintsUsageAndStops(@TempDir Path rf) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// Output goes to a buffer so the usage text can be checked, and -d is left out on purpose.
		System.setOut(new PrintStream(buffer, true));
		try {
			MainConforming.main(new String[] {"-p", "sample/", "-rf", rf.toString()});
		} finally {
			System.setOut(out);
		}
		assertTrue(buffer.toString().startsWith("Usage:"), buffer.toString());
		// The result folder must stay empty.
		assertEquals(0, new File(rf.toString()).list().length);
	}
}
