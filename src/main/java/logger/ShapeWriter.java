/*
 * Buffers MultiPolygon results as shapefile records and writes them through ShapeDumper. The
 * constructor works out the folder and base name from the .shp path and builds the feature type,
 * then writes an empty file right away. addData only adds to the in-memory collection. Records
 * reach the disk only when writeToShapeFile is called, and each call rewrites every record
 * collected so far.
 */
package logger;

import java.io.File;
import java.util.Collection;

import org.geotools.feature.DefaultFeatureCollection;
import org.locationtech.jts.geom.MultiPolygon;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.referencing.crs.CoordinateReferenceSystem;

/**
 * Collects results and writes their geometries as one shapefile through ShapeDumper.
 */
public class ShapeWriter<T> {

	private final String dir;
	private final String name;
	private final SimpleFeatureType type;
	private final DefaultFeatureCollection collection = new DefaultFeatureCollection();

	/**
	 * Creates the shapefile at once, still without records; its folder must exist.
	 *
	 * @param geometryClass the geometry type of the results, MultiPolygon (the only type
	 *            ShapeDumper's feature type holds)
	 * @param shpFilePath the .shp file; .shx, .dbf, .prj and .cst go beside it
	 * @param crs the coordinate system for the .prj; null means WGS84
	 */
	public ShapeWriter(Class<T> geometryClass, String shpFilePath, CoordinateReferenceSystem crs) {
		File shp = new File(shpFilePath);
		// Returns null when the path has no folder part.
		dir = shp.getParent();
		// Removes only a lowercase ".shp" at the end. The result is the base name used for all the
		// sibling files.
		name = shp.getName().replaceFirst("\\.shp$", "");
		type = ShapeDumper.createFeatureType(crs);
		// Creates the files as soon as the object is constructed, even if addData is never called.
		writeToShapeFile();
	}

	/**
	 * Adds one record per result, holding its MultiPolygon.
	 */
	public void addData(Collection<ResultWrapper> results) {
		for (ResultWrapper rw : results) {
			// Each result must hold a MultiPolygon; any other geometry type fails this cast.
			for (SimpleFeature f : ShapeDumper.createFeatureCollection(type, (MultiPolygon) rw.getResult())) {
				collection.add(f);
			}
		}
	}

	/**
	 * Writes (again) all records added so far; I/O failures are printed, not thrown.
	 */
	public void writeToShapeFile() {
		// Rewrites the whole collection each time, so calling this after every addData writes the
		// early records again.
		ShapeDumper.writeToFile(dir, name, type, collection);
	}
}
