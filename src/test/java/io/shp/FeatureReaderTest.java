/*
 * Reads the squares sample shapefile with FeatureReader and checks that each record gives one
 * polygon Feature, that the first has one hole, and what the areas add up to. A path that does not
 * exist must raise IOException.
 */
package io.shp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import io.structures.Feature;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.locationtech.jts.geom.Polygon;

class FeatureReaderTest {

	@Test
	void readsOnePolygonPerRecord() throws IOException {
		List<Feature> features = FeatureReader.readFeaturesFromShapefile(new File("sample/data/squares/squares.shp"));
		assertEquals(5, features.size());
		for (Feature f : features) {
			assertEquals("Polygon", f.getGeometryType());
		}
		assertEquals(1, ((Polygon) features.get(0).getGeometry()).getNumInteriorRing());
		// getArea subtracts holes, so the first record counts 33600, with its hole left out.
		assertEquals(33600 + 40000 + 22500 + 40000 + 10000, features.stream().mapToDouble(f -> f.getGeometry().getArea()).sum(), 1e-9);
	}

	@Test
	void missingFileThrowsIOException() {
		assertThrows(IOException.class, () -> FeatureReader.readFeaturesFromShapefile(new File("sample/data/none.shp")));
	}
}
