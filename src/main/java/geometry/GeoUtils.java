package geometry;

import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

/**
 * Conversions between Path2D and polygon vertex lists.
 */
public class GeoUtils {
	
	/**
	 * Converts a geometry's Path2D boundary representation to a SimplePolygon.
	 * 
	 * @param path	a closed path made of a single subpath of straight segments.
	 * @return the polygon.
	 */
	public static SimplePolygon toSimplePolygon(Path2D path) {
		SimplePolygon poly1 = new SimplePolygon();
		poly1.addAll(getPoints(path));
		return poly1;
	}

	/**
	 * Returns a list of Point2D's which represent the vertices of the input Path2D in order.
	 * 
	 * @param path any simple path
	 * @return the vertices.
	 */
	public static List<Point2D> getPoints(Path2D path) {
		List<Point2D> pointList = new ArrayList<Point2D>();
		// Buffer for the coordinates of the current segment.
		double[] coords = new double[6];
		int numSubPaths = 0;
		// Iterate through the path's segments, collecting each vertex
		PathIterator pi = path.getPathIterator(null);
		while (!pi.isDone()) {
			switch (pi.currentSegment(coords)) {
			case PathIterator.SEG_MOVETO:
				pointList.add(new Point2D.Double(coords[0], coords[1]));
				numSubPaths++;
				break;
			case PathIterator.SEG_LINETO:
				pointList.add(new Point2D.Double(coords[0], coords[1]));
				break;
			// Returns at the first close; anything after it is not read. The closing point is not
			// repeated in the list.
			case PathIterator.SEG_CLOSE:
				if (numSubPaths > 1)
					throw new IllegalArgumentException("Path contains multiple subpaths");
				return pointList;
			default:
				throw new IllegalArgumentException("Path contains curves");
			}
			pi.next();
		}
		// Reached when the path ends without a close, including an empty path.
		throw new IllegalArgumentException("Unclosed path");
	}
}
