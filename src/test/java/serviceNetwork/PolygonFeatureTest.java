/*
 * Imports polygon shapefiles with PolygonFeature, taking a numeric column as each polygon's info.
 * It checks the values in record order and that the first green polygon contains a known point.
 */
package serviceNetwork;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.LinkedList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.GeometryFactory;

class PolygonFeatureTest {

	@Test
	void readsPolygonsWithTheNumericAmount() {
		LinkedList<PolygonFeature<Double>> green = PolygonFeature.importPolygonsFromShapefile("testdata/niederholtorf_green.shp", "Shape_Area");
		assertEquals(List.of(3600.0, 9600.0, 3600.0), green.stream().map(PolygonFeature::getInfo).toList());
		assertEquals(List.of(120.0, 80.0, 35.0, 10.0), PolygonFeature.importPolygonsFromShapefile("testdata/niederholtorf_allareas.shp", "Pop_tot")
				.stream().map(PolygonFeature::getInfo).toList());
		assertTrue(green.get(0).getPolygon().contains(new GeometryFactory().createPoint(new Coordinate(370100, 5618100))));
	}
}
