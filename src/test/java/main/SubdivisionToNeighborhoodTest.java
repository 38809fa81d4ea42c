/*
 * Runs SubdivisionToNeighborhood with user.home pointed at a temporary folder that holds the
 * issoire sample. It checks vertecies.csv (ids and areas, with id 0 and area 0 for the outside)
 * and adjacencies.csv (shared border lengths). A missing shapefile must stop the program before it
 * writes anything. The last test gives Subdivision a MultiPolygon whose hole-filling polygon comes
 * first and checks the same files and DataOrganizer's perimeter.
 */
package main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import data.DataOrganizer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.io.WKTReader;

class SubdivisionToNeighborhoodTest {

	/**
	 * sample/issoire: a pond fills the courtyard's hole and a well the shed's (the well comes before
	 * the shed in the program's order), hall and annex share 150 of the line x=450.
	 */
	@Test
	void polygonsInHolesGetIdsAndSharedLengths(@TempDir Path home) throws Exception {
		// The program looks for its data under this path of the home folder. The .shp, .shx and
		// .dbf are copied together because a shapefile needs all three.
		Path data = home.resolve("scieboMitarbeiter/CircularityData");
		Files.createDirectories(data.resolve("issoire"));
		for (String ext : new String[] {".shp", ".shx", ".dbf"}) {
			Files.copy(Path.of("sample/issoire/issoire" + ext), data.resolve("issoire/issoire" + ext));
		}
		runWithHome(home);
		// courtyard, hall, annex, shed, house, pond, well
		assertEquals(List.of("id,area", "0,0", "1,33600.0", "2,40000.0", "3,22500.0", "4,8400.0", "5,40000.0", "6,6400.0",
				"7,1600.0"), Files.readAllLines(data.resolve("vertecies.csv")));
		// Hall 2 meets the annex along 150 and the outside along 650, and the annex's other 450
		// faces outside. The pond meets only the courtyard, along 320, and the well only the shed,
		// along 160. Courtyard plus pond is 33600 + 6400 = 40000, and shed plus well is 8400 +
		// 1600 = 10000.
		List<String> adj = Files.readAllLines(data.resolve("adjacencies.csv"));
		assertEquals("id1,id2,length", adj.get(0));
		assertEquals(Set.of("1,0,800.0", "6,1,320.0", "2,0,650.0", "2,3,150.0", "3,0,450.0", "4,0,400.0", "7,4,160.0",
				"5,0,800.0"), Set.copyOf(adj.subList(1, adj.size())));
	}

	/** Runs the program with home as user.home, where it looks for its shapefile. */
	private static void runWithHome(Path home) {
		// user.home is a property of the whole JVM, so finally puts it back for the tests that
		// follow.
		String user = System.getProperty("user.home");
		System.setProperty("user.home", home.toString());
		try {
			SubdivisionToNeighborhood.main(new String[0]);
		} finally {
			System.setProperty("user.home", user);
		}
	}

	@Test
	void aMissingShapefileStopsTheProgram(@TempDir Path home) {
		runWithHome(home);
		// main must return without throwing and without writing vertecies.csv when no shapefile is
		// found.
		assertFalse(Files.exists(home.resolve("scieboMitarbeiter/CircularityData/vertecies.csv")));
	}

	/**
	 * The pond that fills the courtyard's hole comes first; the house has an empty hole.
	 */
	@Test
	void theOrderOfPolygonsInHolesDoesNotMatter(@TempDir Path dir) throws Exception {
		// The pond (1,1)-(2,2) comes first, then the courtyard of 3 x 3 with the pond's square as
		// a hole (area 8), then the house with a hole that nothing fills (area 8).
		Geometry mp = new WKTReader().read("MULTIPOLYGON (((1 1, 2 1, 2 2, 1 2, 1 1)), "
				+ "((0 0, 3 0, 3 3, 0 3, 0 0), (1 1, 1 2, 2 2, 2 1, 1 1)), ((0 4, 3 4, 3 7, 0 7, 0 4), (1 5, 1 6, 2 6, 2 5, 1 5)))");
		Subdivision d = new Subdivision();
		d.processData(mp);
		d.exportNeighborhoodGraph(dir + "/");
		// courtyard, house, pond
		assertEquals(List.of("id,area", "0,0", "1,8.0", "2,8.0", "3,1.0"), Files.readAllLines(dir.resolve("vertecies.csv")));
		// The pond's outline of 4 meets only the courtyard. In the perimeter, 12 + 12 + 4 = 28
		// leaves out the pond and the courtyard's filled hole.
		List<String> adj = Files.readAllLines(dir.resolve("adjacencies.csv"));
		// the house borders the outside and its empty hole: 12 + 4
		assertTrue(adj.contains("3,1,4.0") && adj.contains("2,0,16.0"), adj.toString());
		// the outlines of courtyard and house and the house's hole
		assertEquals(28, DataOrganizer.getPerimeter(mp), 1e-9);
	}
}
