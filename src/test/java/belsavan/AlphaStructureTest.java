/*
 * Builds the alpha structure of a sample shapefile's merged squares and checks its tile count, the
 * order of the radii and the alpha cut-off.
 */
package belsavan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import data.Triangulator;

import io.shp.FeatureReader;
import io.structures.Feature;

import java.io.File;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.locationtech.jts.operation.union.UnaryUnionOp;

class AlphaStructureTest {

	/** The tiles MainBelsaVan builds from sample/data/squares. */
	@Test
	void tilesOfTheSquaresByRadius() throws Exception {
		// All features are merged into one geometry before triangulation.
		Triangulator t = new Triangulator(UnaryUnionOp.union(FeatureReader.readFeaturesFromShapefile(new File("sample/data/squares/squares.shp"))
				.stream().map(Feature::getGeometry).collect(Collectors.toList())));
		t.processData();
		AlphaStructure as = new AlphaStructure(t.getOuterGeometriesWithHoles());
		assertEquals(20, as.numberOfTiles());
		// Tiles must come sorted by radius, smallest first.
		for (int i = 1; i < as.numberOfTiles(); i++) {
			assertTrue(as.getTile(i - 1).getRadius() <= as.getTile(i).getRadius());
		}
		// the right triangle (200 260, 200 200, 250 200) has the smallest circle: half its hypotenuse
		assertEquals(Math.hypot(60, 50) / 2, as.getTile(0).getRadius(), 1e-9);
		// The same triangle's area: legs of 60 and 50 give 60 * 50 / 2 = 1500.
		assertEquals(1500, as.getTriangle(0).getArea(), 1e-9);
		// the 12 tiles of radius up to 1 / 0.015 = 66.7, and all at 0
		assertEquals(12, as.getAlphaSolution(0.015).size());
		// Alpha 0 keeps every tile.
		assertEquals(20, as.getAlphaSolution(0.0).size());
	}
}
