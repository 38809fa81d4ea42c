/*
 * Loads line features from a shapefile with the JUMP ShapefileReader and turns each line part into
 * a Road. The road's info is the string form of one attribute column. Features are checked in file
 * order. Non-line geometries are reported and skipped, and roads whose type is not in the given
 * set are dropped. Each part becomes a separate Road holding the raw x/y coordinates.
 */
package io.shape;

import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jump.feature.Feature;
import com.vividsolutions.jump.feature.FeatureCollection;
import com.vividsolutions.jump.io.DriverProperties;
import com.vividsolutions.jump.io.ShapefileReader;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

import roads.Road;

/**
 * Reads roads from a shapefile of lines.
 */
public class RoadReader {

	/**
	 * Returns one road per LineString (and per part of a MultiLineString) with the raw x/y
	 * coordinates and the value of the type column as info. With types non-null only roads of
	 * these types are kept. A file name not ending in .shp gives an empty list; errors are printed
	 * and end the import, keeping the roads read so far.
	 */
	public static LinkedList<Road<String>> importFromShapefile(String shpFilename, String typeColumnname, Collection<String> types) {
		LinkedList<Road<String>> list = new LinkedList<Road<String>>();
		// The check is case-sensitive, so a name ending in ".SHP" also gives an empty list.
		if (!shpFilename.endsWith(".shp"))
			return list;
		try {
			FeatureCollection fc = new ShapefileReader().read(new DriverProperties(shpFilename));
			Iterator<?> it = fc.iterator();
			while (it.hasNext()) {
				Feature f = (Feature) it.next();
				Geometry geom = f.getGeometry();
				// Accepts LineString and MultiLineString. Points and polygons are skipped one by
				// one, and reading continues.
				if (!geom.getGeometryType().endsWith("LineString")) {
					System.out.println("The shapefile does not contain a polyline but a " + geom.getGeometryType());
					continue;
				}
				Object type = f.getAttribute(typeColumnname);
				// A feature without a value in the column gets null info. With a type set given,
				// such a feature is kept only if the set contains null.
				String info = type == null ? null : type.toString();
				if (types != null && !types.contains(info))
					continue;
				// A LineString has one part. A MultiLineString gives one road per part, and all of
				// its parts share the same info.
				for (int i = 0; i < geom.getNumGeometries(); i++) {
					ArrayList<Point2D> points = new ArrayList<Point2D>();
					for (Coordinate c : geom.getGeometryN(i).getCoordinates())
						points.add(new Point2D.Double(c.x, c.y));
					list.add(new Road<String>(points, info));
				}
			}
		} catch (Exception ex) {
			// Any failure, including one in the middle of the file, stops the loop here. The roads
			// added so far are still returned.
			System.out.println("shp_read: " + ex);
		}
		return list;
	}
}
