package com.vividsolutions.jump.io;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.text.SimpleDateFormat;
import java.util.Iterator;

import org.junit.jupiter.api.Test;

import com.vividsolutions.jts.geom.Polygon;
import com.vividsolutions.jump.feature.Feature;

class ShapefileReaderTest {

	@Test
	void readsGeometriesHolesAndTypedAttributes() throws Exception {
		Iterator<Feature> it = new ShapefileReader().read(new DriverProperties("sample/data/squares/squares.shp")).iterator();
		Feature f = it.next();
		assertEquals("Polygon", f.getGeometry().getGeometryType());
		assertEquals(1, ((Polygon) f.getGeometry()).getNumInteriorRing());
		assertEquals(40000 - 6400, f.getGeometry().getArea(), 1e-9);
		assertEquals(1, f.getAttribute("id"));
		assertEquals("courtyard", f.getAttribute("name"));
		assertEquals(12.5, f.getAttribute("height"));
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").parse("1921-04-01"), f.getAttribute("built"));
		assertThrows(IllegalArgumentException.class, () -> f.getAttribute("ID"));

		Feature street = new ShapefileReader().read(new DriverProperties("testdata/niederholtorf_streets.shp")).iterator().next();
		assertEquals("LineString", street.getGeometry().getGeometryType());
		assertEquals("residential", street.getAttribute("fclass"));
	}
}
