// Stand-in for OpenJUMP 1.x's com.vividsolutions.jump.io.ShapefileReader (not served by any registry).
package com.vividsolutions.jump.io;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.vividsolutions.jts.algorithm.CGAlgorithms;
import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.geom.LineString;
import com.vividsolutions.jts.geom.LinearRing;
import com.vividsolutions.jts.geom.Polygon;
import com.vividsolutions.jump.feature.Feature;
import com.vividsolutions.jump.feature.FeatureCollection;

/**
 * Reads an ESRI shapefile and the .dbf beside it. PolyLine records give a LineString, or a MultiLineString for several parts; Polygon records a Polygon, or a
 * MultiPolygon for several shells. Clockwise rings are shells and counter-clockwise rings holes
 * of the shell around them. Z and M values are skipped; null shapes give empty geometries.
 */
public class ShapefileReader {

	private final GeometryFactory factory = new GeometryFactory();

	/**
	 * Reads the .shp named by the property "File", else "DefaultValue". DBF columns become
	 * attributes: C a String without its trailing blanks, N an Integer (0 decimals, unreadable
	 * gives 0) or a Double, F a Double (unreadable gives NaN). Without a .dbf the
	 * features have no attributes.
	 */
	public FeatureCollection read(DriverProperties dp) throws IllegalParametersException, Exception {
		String shp = dp.getProperty("File", dp.getProperty("DefaultValue"));
		if (shp == null) {
			throw new IllegalParametersException("no File or DefaultValue given");
		}
		ByteBuffer b = ByteBuffer.wrap(Files.readAllBytes(Paths.get(shp)));
		int end = 2 * b.getInt(24);
		int fileType = b.order(ByteOrder.LITTLE_ENDIAN).getInt(32);
		List<Map<String, Object>> records = readDbf(new File(shp.replaceFirst("(?i)\\.shp$", "") + ".dbf"));
		List<Feature> features = new ArrayList<Feature>();
		for (int pos = 100; pos < end; pos += 8 + 2 * b.order(ByteOrder.BIG_ENDIAN).getInt(pos + 4)) {
			b.order(ByteOrder.LITTLE_ENDIAN).position(pos + 8);
			Map<String, Object> values = features.size() < records.size() ? records.get(features.size()) : new HashMap<String, Object>();
			features.add(new Feature(readShape(b, fileType), values));
		}
		return new FeatureCollection(features);
	}

	private Geometry readShape(ByteBuffer b, int fileType) throws IOException {
		int type = b.getInt();
		if (type == 0) {
			return fileType % 10 == 3 ? factory.createMultiLineString(null) : factory.createMultiPolygon(null);
		}
		switch (type < 30 ? type % 10 : type) { // 13, 15 with Z and 23, 25 with M read as 3, 5
		case 3:
		case 5:
			b.position(b.position() + 32); // bounding box
			int numParts = b.getInt();
			int numPoints = b.getInt();
			int[] start = new int[numParts + 1];
			for (int i = 0; i < numParts; i++) {
				start[i] = b.getInt();
			}
			start[numParts] = numPoints;
			Coordinate[] points = new Coordinate[numPoints];
			for (int i = 0; i < numPoints; i++) {
				points[i] = new Coordinate(b.getDouble(), b.getDouble());
			}
			Coordinate[][] parts = new Coordinate[numParts][];
			for (int i = 0; i < numParts; i++) {
				parts[i] = Arrays.copyOfRange(points, start[i], start[i + 1]);
			}
			return type % 10 == 3 ? lines(parts) : polygons(parts);
		// Only PolyLine and Polygon shapes, with their Z and M forms, are read here. OpenJUMP's
		// reader also reads Point and MultiPoint shapefiles, which throw IOException in this stub.
		default:
			throw new IOException("unsupported shape type " + type);
		}
	}

	private Geometry lines(Coordinate[][] parts) {
		LineString[] lines = new LineString[parts.length];
		for (int i = 0; i < parts.length; i++) {
			lines[i] = factory.createLineString(parts[i]);
		}
		return lines.length == 1 ? lines[0] : factory.createMultiLineString(lines);
	}

	/**
	 * A hole goes to the first shell whose ring holds its first point; a hole inside no shell is
	 * taken as a shell.
	 */
	private Geometry polygons(Coordinate[][] parts) {
		List<LinearRing> shells = new ArrayList<LinearRing>();
		List<List<LinearRing>> holes = new ArrayList<List<LinearRing>>();
		List<LinearRing> ccw = new ArrayList<LinearRing>();
		for (Coordinate[] part : parts) {
			LinearRing ring = factory.createLinearRing(part);
			if (CGAlgorithms.isCCW(part)) {
				ccw.add(ring);
			} else {
				shells.add(ring);
				holes.add(new ArrayList<LinearRing>());
			}
		}
		for (LinearRing hole : ccw) {
			int i = 0;
			while (i < shells.size() && !(shells.get(i).getEnvelopeInternal().contains(hole.getEnvelopeInternal())
					&& CGAlgorithms.isPointInRing(hole.getCoordinateN(0), shells.get(i).getCoordinates()))) {
				i++;
			}
			if (i == shells.size()) {
				shells.add(hole);
				holes.add(new ArrayList<LinearRing>());
			} else {
				holes.get(i).add(hole);
			}
		}
		Polygon[] polygons = new Polygon[shells.size()];
		for (int i = 0; i < polygons.length; i++) {
			polygons[i] = factory.createPolygon(shells.get(i), holes.get(i).toArray(new LinearRing[0]));
		}
		return polygons.length == 1 ? polygons[0] : factory.createMultiPolygon(polygons);
	}

	private static List<Map<String, Object>> readDbf(File dbf) throws IOException {
		List<Map<String, Object>> records = new ArrayList<Map<String, Object>>();
		if (!dbf.exists()) {
			return records;
		}
		ByteBuffer d = ByteBuffer.wrap(Files.readAllBytes(dbf.toPath())).order(ByteOrder.LITTLE_ENDIAN);
		int n = d.getInt(4);
		int headerLength = d.getShort(8) & 0xffff;
		int recordLength = d.getShort(10) & 0xffff;
		List<String> names = new ArrayList<String>();
		List<int[]> fields = new ArrayList<int[]>(); // type, length, decimals
		for (int p = 32; p < headerLength - 1 && d.get(p) != 0x0D; p += 32) {
			names.add(new String(d.array(), p, 11, StandardCharsets.ISO_8859_1).replaceFirst("\0.*", ""));
			fields.add(new int[] {d.get(p + 11), d.get(p + 16) & 0xff, d.get(p + 17)});
		}
		for (int r = 0; r < n; r++) {
			Map<String, Object> values = new HashMap<String, Object>();
			int p = headerLength + r * recordLength + 1; // after the deletion flag
			for (int f = 0; f < names.size(); f++) {
				int[] field = fields.get(f);
				values.put(names.get(f), value((char) field[0], field[2], new String(d.array(), p, field[1], StandardCharsets.UTF_8)));
				p += field[1];
			}
			records.add(values);
		}
		return records;
	}

	private static Object value(char type, int decimals, String s) {
		String t = s.trim();
		switch (type) {
		case 'N':
			if (decimals == 0) {
				try {
					return Integer.valueOf(t);
				} catch (NumberFormatException e) {
					return 0;
				}
			}
			// with decimals, read as F
		case 'F':
			try {
				return Double.valueOf(t);
			} catch (NumberFormatException e) {
				return Double.NaN;
			}
		// Any other column type, D included, gives the raw text without trailing blanks here,
		// whereas OpenJUMP reads D columns as Date values.
		default:
			return s.stripTrailing();
		}
	}
}
