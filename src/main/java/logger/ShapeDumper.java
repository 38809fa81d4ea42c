/*
 * Writes multipolygons to shapefiles with GeoTools: createFeatureType builds a type with one
 * multipolygon attribute, createFeatureCollection wraps a single multipolygon as one feature of
 * that type, and writeToFile dumps the collection into a folder.
 */
package logger;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

import org.geotools.data.shapefile.ShapefileDumper;
import org.geotools.feature.DefaultFeatureCollection;
import org.geotools.feature.simple.SimpleFeatureBuilder;
import org.geotools.feature.simple.SimpleFeatureTypeBuilder;
import org.geotools.referencing.crs.DefaultGeographicCRS;
import org.locationtech.jts.geom.MultiPolygon;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.referencing.crs.CoordinateReferenceSystem;

public class ShapeDumper {

	/**
	 * Writes with a UTF-8 attribute charset; I/O errors are printed rather than thrown.
	 */
	public static void writeToFile(String outputDir, String filename, SimpleFeatureType featureType, DefaultFeatureCollection collection) {

		try {
			ShapefileDumper dumper = new ShapefileDumper(new File(outputDir));
			dumper.setCharset(Charset.forName("UTF-8"));
			int maxSize = 100*1024*1024; // 100 MB before split
			dumper.setMaxDbfSize(maxSize);

			dumper.dump(filename, collection);

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static DefaultFeatureCollection createFeatureCollection(SimpleFeatureType featureType, MultiPolygon mp) {

		DefaultFeatureCollection collection = new DefaultFeatureCollection();
		SimpleFeatureBuilder featureBuilder = new SimpleFeatureBuilder(featureType);

		featureBuilder.add(mp);
		// A null id lets the builder generate one.
		SimpleFeature feature = featureBuilder.buildFeature(null);
		collection.add(feature);
		return collection;

	}

	/**
	 * Falls back to WGS84 when no reference system is given; the geometry attribute is named
	 * the_geom.
	 */
	public static SimpleFeatureType createFeatureType(CoordinateReferenceSystem crs) {

		SimpleFeatureTypeBuilder builder = new SimpleFeatureTypeBuilder();
		builder.setName("Location");
		if(crs == null) {
			builder.setCRS(DefaultGeographicCRS.WGS84);
		} else {
			builder.setCRS(crs); // <- Coordinate reference system
		}
		// add attributes in order
		builder.add("the_geom", MultiPolygon.class);
		// build the type
		return builder.buildFeatureType();

	}

}
