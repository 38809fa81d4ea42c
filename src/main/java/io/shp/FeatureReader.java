/*
 * Converts a shapefile into a list of Feature objects. It reads the records with the JUMP
 * ShapefileReader, which produces com.vividsolutions JTS geometries. It then carries each geometry
 * over to the org.locationtech JTS types by writing it as WKB and reading it back.
 */
package io.shp;

import io.structures.Feature;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.locationtech.jts.io.ParseException;
import org.locationtech.jts.io.WKBReader;

import com.vividsolutions.jts.io.WKBWriter;
import com.vividsolutions.jump.feature.FeatureCollection;
import com.vividsolutions.jump.io.DriverProperties;
import com.vividsolutions.jump.io.ShapefileReader;

/**
 * Reads shapefiles into features with JTS (org.locationtech) geometries.
 */
public class FeatureReader {

	/**
	 * One feature per record, in record order, with its 2-D geometry. Polygon records give
	 * Polygons or MultiPolygons: clockwise rings are shells, counter-clockwise rings holes.
	 * Attributes are not read.
	 *
	 * @param shp the .shp file
	 * @throws IOException if the file cannot be read
	 */
	public static List<Feature> readFeaturesFromShapefile(File shp) throws IOException {
		FeatureCollection fc;
		try {
			// Exceptions that are not IOExceptions are wrapped, so callers handle a single
			// exception type.
			fc = new ShapefileReader().read(new DriverProperties(shp.getPath()));
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException(e);
		}
		// the reader gives com.vividsolutions geometries; WKB carries them over
		WKBWriter writer = new WKBWriter();
		WKBReader reader = new WKBReader();
		List<Feature> features = new ArrayList<Feature>();
		for (Iterator<com.vividsolutions.jump.feature.Feature> it = fc.iterator(); it.hasNext();) {
			try {
				// writer.write produces WKB bytes, and reader.read rebuilds them as an
				// org.locationtech geometry.
				features.add(new Feature(reader.read(writer.write(it.next().getGeometry()))));
			} catch (ParseException e) {
				// A single record that cannot be read back ends the whole read, and no partial
				// list is returned.
				throw new IOException(e);
			}
		}
		return features;
	}
}
