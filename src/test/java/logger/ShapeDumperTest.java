/*
 * Writes a MultiPolygon with a hole to a shapefile in a temporary folder, using ShapeDumper's
 * feature type and collection. It reads the file back with FeatureReader and checks that one
 * MultiPolygon record returns, equal to the input once both are normalized.
 */
package logger;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.shp.FeatureReader;
import io.structures.Feature;

import java.io.File;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.MultiPolygon;
import org.locationtech.jts.io.WKTReader;
import org.opengis.feature.simple.SimpleFeatureType;

class ShapeDumperTest {

	@Test
	void writesAMultiPolygonWithAHoleThatReadsBack(@TempDir Path dir) throws Exception {
		// counter-clockwise shells and a clockwise hole: the writer must turn them for the shapefile
		MultiPolygon mp = (MultiPolygon) new WKTReader().read("MULTIPOLYGON (((0 0, 10 0, 10 10, 0 10, 0 0), "
				+ "(2 2, 2 8, 8 8, 8 2, 2 2)), ((20 0, 30 0, 30 5, 20 5, 20 0)))");
		SimpleFeatureType type = ShapeDumper.createFeatureType(null);
		ShapeDumper.writeToFile(dir.toString(), "out", type, ShapeDumper.createFeatureCollection(type, mp));

		// writeToFile put the file name "out" into the given folder, so the file read back is
		// out.shp there.
		List<Feature> read = FeatureReader.readFeaturesFromShapefile(new File(dir.toFile(), "out.shp"));
		assertEquals(1, read.size());
		Geometry g = read.get(0).getGeometry();
		assertEquals("MultiPolygon", g.getGeometryType());
		// norm() puts rings and coordinates into a fixed order and orientation, so the comparison
		// holds whichever way the writer turned the rings.
		assertTrue(g.norm().equalsExact(mp.norm()));
	}
}
