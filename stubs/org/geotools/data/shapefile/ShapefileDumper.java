// Stand-in for GeoTools' org.geotools.data.shapefile.ShapefileDumper (GeoTools is not served by any registry).
package org.geotools.data.shapefile;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.geotools.feature.DefaultFeatureCollection;
import org.locationtech.jts.algorithm.Orientation;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.CoordinateArrays;
import org.locationtech.jts.geom.Envelope;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.Polygon;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.referencing.crs.CoordinateReferenceSystem;

/**
 * Writes features with Polygon or MultiPolygon geometries as a Polygon shapefile into a folder.
 */
public class ShapefileDumper {

	private final File targetDirectory;
	private Charset charset = StandardCharsets.ISO_8859_1;

	/**
	 * @param targetDirectory the existing folder the files go to
	 */
	public ShapefileDumper(File targetDirectory) {
		this.targetDirectory = targetDirectory;
	}

	/**
	 * The charset of the .dbf, named in the .cst file.
	 */
	public void setCharset(Charset charset) {
		this.charset = charset;
	}

	/**
	 * Accepted for the caller's sake; the .dbf written here has no columns, one byte per record,
	 * so it is never split.
	 */
	public void setMaxDbfSize(long maxDbfSize) {
	}

	/**
	 * Writes fileName.shp, .shx, .dbf (one record per feature, no columns: only the geometry is
	 * written), .cst and, if a feature's type gives a coordinate system, .prj. Shells are written
	 * clockwise and holes counter-clockwise; a null or empty geometry gives a null shape.
	 *
	 * @return true if at least one feature was written
	 */
	public boolean dump(String fileName, DefaultFeatureCollection fc) throws IOException {
		List<byte[]> records = new ArrayList<byte[]>();
		Envelope box = new Envelope();
		CoordinateReferenceSystem crs = null;
		for (SimpleFeature f : fc) {
			crs = f.getFeatureType().getCoordinateReferenceSystem();
			Geometry g = (Geometry) f.getDefaultGeometry();
			records.add(polygonRecord(g));
			if (g != null) {
				box.expandToInclude(g.getEnvelopeInternal());
			}
		}
		int n = records.size();
		int words = 50;
		for (byte[] r : records) {
			words += 4 + r.length / 2;
		}
		ByteBuffer shp = header(words, box);
		ByteBuffer shx = header(50 + 4 * n, box);
		int offset = 50;
		for (int i = 0; i < n; i++) {
			byte[] r = records.get(i);
			shp.order(ByteOrder.BIG_ENDIAN).putInt(i + 1).putInt(r.length / 2).put(r);
			shx.putInt(offset).putInt(r.length / 2);
			offset += 4 + r.length / 2;
		}
		LocalDate today = LocalDate.now();
		// No attribute columns are written here, whereas GeoTools writes each feature attribute as
		// a .dbf column.
		ByteBuffer dbf = ByteBuffer.allocate(33 + n + 1).order(ByteOrder.LITTLE_ENDIAN);
		dbf.put((byte) 3).put((byte) (today.getYear() - 1900)).put((byte) today.getMonthValue()).put((byte) today.getDayOfMonth());
		dbf.putInt(n).putShort((short) 33).putShort((short) 1).position(32);
		dbf.put((byte) 0x0D);
		for (int i = 0; i < n; i++) {
			dbf.put((byte) ' ');
		}
		dbf.put((byte) 0x1A);

		Files.write(file(fileName, ".shp"), shp.array());
		Files.write(file(fileName, ".shx"), shx.array());
		Files.write(file(fileName, ".dbf"), dbf.array());
		Files.write(file(fileName, ".cst"), charset.name().getBytes(StandardCharsets.US_ASCII));
		if (crs != null) {
			Files.write(file(fileName, ".prj"), crs.toWKT().getBytes(StandardCharsets.US_ASCII));
		}
		return n > 0;
	}

	private Path file(String fileName, String extension) {
		return new File(targetDirectory, fileName + extension).toPath();
	}

	/**
	 * The 100 header bytes of a .shp or .shx of Polygon type, followed by room for the rest of
	 * the file, positioned after the header in big-endian order.
	 */
	private static ByteBuffer header(int words, Envelope box) {
		if (box.isNull()) {
			box = new Envelope(0, 0, 0, 0);
		}
		ByteBuffer b = ByteBuffer.allocate(2 * words);
		b.putInt(0, 9994).putInt(24, words);
		b.order(ByteOrder.LITTLE_ENDIAN).putInt(28, 1000).putInt(32, 5);
		b.putDouble(36, box.getMinX()).putDouble(44, box.getMinY()).putDouble(52, box.getMaxX()).putDouble(60, box.getMaxY());
		b.order(ByteOrder.BIG_ENDIAN).position(100);
		return b;
	}

	private static byte[] polygonRecord(Geometry g) {
		if (g == null || g.isEmpty()) {
			return new byte[4]; // shape type 0
		}
		List<Coordinate[]> rings = new ArrayList<Coordinate[]>();
		int points = 0;
		for (int i = 0; i < g.getNumGeometries(); i++) {
			// Every part must be a Polygon, so a point or line feature throws ClassCastException
			// here. GeoTools' dumper instead writes such features into shapefiles of their own
			// geometry type.
			Polygon p = (Polygon) g.getGeometryN(i);
			rings.add(oriented(p.getExteriorRing().getCoordinates(), false));
			for (int j = 0; j < p.getNumInteriorRing(); j++) {
				rings.add(oriented(p.getInteriorRingN(j).getCoordinates(), true));
			}
		}
		for (Coordinate[] ring : rings) {
			points += ring.length;
		}
		Envelope e = g.getEnvelopeInternal();
		ByteBuffer b = ByteBuffer.allocate(44 + 4 * rings.size() + 16 * points).order(ByteOrder.LITTLE_ENDIAN);
		b.putInt(5).putDouble(e.getMinX()).putDouble(e.getMinY()).putDouble(e.getMaxX()).putDouble(e.getMaxY());
		b.putInt(rings.size()).putInt(points);
		int start = 0;
		for (Coordinate[] ring : rings) {
			b.putInt(start);
			start += ring.length;
		}
		for (Coordinate[] ring : rings) {
			for (Coordinate c : ring) {
				b.putDouble(c.x).putDouble(c.y);
			}
		}
		return b.array();
	}

	/**
	 * The ring's coordinates in the asked orientation, as a copy if they must be reversed.
	 */
	private static Coordinate[] oriented(Coordinate[] ring, boolean ccw) {
		if (Orientation.isCCW(ring) != ccw) {
			ring = ring.clone();
			CoordinateArrays.reverse(ring);
		}
		return ring;
	}
}
