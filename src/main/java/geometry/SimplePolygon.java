package geometry;

import com.seisw.util.geom.Poly;
import com.seisw.util.geom.PolyDefault;
import com.seisw.util.geom.PolySimple;

import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;

/**
 * Vertices in order; the edge back to the first vertex is implicit and that point is not repeated.
 */
public class SimplePolygon extends ArrayList<Point2D> {
	private static final long serialVersionUID = -7761903792079711748L;

	/**
	 * Creates a new empty polygon.
	 */
	public SimplePolygon() {
	}
	
	/**
	 * Creates a new polygon from a path.
	 * 
	 * @param path	a closed path made of a single subpath of straight segments.
	 */
	public SimplePolygon(Path2D path) {
		super(GeoUtils.getPoints(path));
	}
	
	/**
	 * Returns a polygon's Path2D boundary representation.
	 * 
	 * @return the path.
	 */
	public Path2D toPath() {
		// An empty polygon gives an empty path.
		Path2D path = new Path2D.Double();
		for (int i=0; i<size(); i++) {
			double x = get(i).getX();
			double y = get(i).getY();
			if (i==0) path.moveTo(x, y);
			else path.lineTo(x, y);
		}
		if (!isEmpty()) path.closePath();
		return path;
	}
	/**
	 * Returns the union of this polygon with another simple polygon. 
	 * 
	 * @param polygon the other polygon
	 * @return the union.
	 */
	public SimplePolygon union(final SimplePolygon polygon) {
		Poly poly1 = toGpcj();
		Poly poly2 = polygon.toGpcj();
		// Disjoint inputs can give a union with several contours, which convertFromGpcjPolygon
		// refuses.
		return convertFromGpcjPolygon(poly1.union(poly2));
	}

	/**
	 * Returns the intersection of this polygon with another simple polygon.
	 * 
	 * @param polygon the other polygon.
	 * @return the intersection.
	 */
	public SimplePolygon intersection(final SimplePolygon polygon) {
		Poly poly1 = toGpcj();
		Poly poly2 = polygon.toGpcj();
		return convertFromGpcjPolygon(poly1.intersection(poly2));
	}
	
	/**
	 * Converts from {@link com.seisw.util.geom.PolyDefault} to {@link SimplePolygon}.
	 * This should only be invoked for polygons with a singular inner poly and no holes.
	 * 
	 * @param poly	the {@link com.seisw.util.geom.PolyDefault}
	 * @return the {@link SimplePolygon}
	 */
	private static final SimplePolygon convertFromGpcjPolygon(Poly poly) {
		SimplePolygon polygon = new SimplePolygon();
		if (poly.isEmpty()) return polygon;
		// One SimplePolygon holds one contour; more contours or a hole cannot be returned.
		if (poly.getNumInnerPoly() != 1)
			throw new IllegalArgumentException("Result has " + poly.getNumInnerPoly() + " contours");
		int n = poly.getNumPoints();
		for (int i=0; i<n; i++) polygon.add(new Point2D.Double(poly.getX(i), poly.getY(i)));
		return polygon;
	}
	
	/**
	 * Converts from {@link SimplePolygon} to {@link com.seisw.util.geom.PolyDefault}.
	 * 
	 * @return the {@link com.seisw.util.geom.PolyDefault}
	 */
	private final Poly toGpcj() {
		// A single contour is wrapped in a PolyDefault so the clipping operations treat it as one
		// polygon.
		PolySimple poly = new PolySimple();
		for (Point2D point : this) poly.add(new com.seisw.util.geom.Point2D(point.getX(), point.getY()));
		PolyDefault result = new PolyDefault();
		result.add(poly);
		return result;
	}
}
