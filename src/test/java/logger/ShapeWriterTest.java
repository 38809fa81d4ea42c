/*
 * Checks the result writers of the logger package. ShapeWriter writes no records until
 * writeToShapeFile and then one record per ResultWrapper, in the order they were added.
 * GeometryLogger writes a CSV whose header matches its rows, and Logger accepts a bare file name.
 * Each test calls the static ResultWrapper.setPolys before it builds any wrapper.
 */
package logger;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.shp.FeatureReader;
import io.structures.Feature;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.MultiPolygon;
import org.locationtech.jts.io.WKTReader;

class ShapeWriterTest {

	@Test
	void oneRecordPerResult(@TempDir Path dir) throws Exception {
		// The first polygon is a 2x2 square with an extra vertex at (2,1), area 4. The second is
		// the unit square at x 2..3, area 1, and the two share the side x=2 from y 0 to 1.
		Geometry polys = new WKTReader().read("MULTIPOLYGON (((0 0, 2 0, 2 1, 2 2, 0 2, 0 0)), ((2 0, 3 0, 3 1, 2 1, 2 0)))");
		ResultWrapper.setPolys(List.of(polys.getGeometryN(0), polys.getGeometryN(1)));
		File shp = new File(dir.toFile(), "shape.shp");
		ShapeWriter<MultiPolygon> sw = new ShapeWriter<MultiPolygon>(MultiPolygon.class, shp.getPath(), null);
		// Constructing the writer already leaves a shapefile that reads back with no records.
		assertEquals(0, FeatureReader.readFeaturesFromShapefile(shp).size());

		ResultWrapper small = new ResultWrapper(1.0, polys.getGeometryN(0));
		ResultWrapper both = new ResultWrapper(0.0, polys);
		// the perimeter leaves out the side x=2 from y=0 to 1 that the two squares share
		assertEquals(10, both.getPerimeter(), 1e-9);
		sw.addData(List.of(small, both));
		sw.writeToShapeFile();
		List<Feature> read = FeatureReader.readFeaturesFromShapefile(shp);
		assertEquals(2, read.size());
		// Records follow the order given to addData: the small square with area 4, then both
		// squares with 4 + 1 = 5.
		assertEquals(4, read.get(0).getGeometry().getArea(), 1e-9);
		assertEquals(5, read.get(1).getGeometry().getArea(), 1e-9);
	}

	@Test
	void csvHeaderMatchesRows(@TempDir Path dir) throws Exception {
		Geometry poly = new WKTReader().read("POLYGON ((0 0, 2 0, 2 2, 0 2, 0 0))");
		ResultWrapper.setPolys(List.of(poly));
		GeometryLogger log = new GeometryLogger(dir.toString(), "d");
		log.addHeader();
		log.addData(new ResultWrapper(0.5, poly));
		log.write();
		// The logger writes into a subfolder named after the data set, here d/d_results.csv.
		List<String> csv = Files.readAllLines(dir.resolve("d/d_results.csv"));
		assertEquals("alpha,area,perimeter,numberOfPolygons", csv.get(0));
		// A square of side 2 gives area 4, perimeter 8 and one polygon, each printed as a double.
		assertEquals("0.5,4.0,8.0,1.0", csv.get(1));
	}

	@Test
	void loggerTakesPlainFileName() {
		File f = new File("loggerTest.csv");
		try {
			// An empty anonymous subclass is enough to call write. The file lands in the working
			// directory, and finally removes it even when the check fails.
			new Logger(f.getName()) {}.write();
			assertTrue(f.isFile());
		} finally {
			f.delete();
		}
	}
}
