package geometry.mapOverlay;

import java.awt.geom.Point2D;
import java.util.Comparator;

/**
 * 
 * Class that compares Point2D by their x and then y coordinates.
 * 
 */
public class Point2DComparator implements Comparator<Point2D> {
	private double tolerance = Math.pow(10, -9);

	public Point2DComparator() {

	}

	public Point2DComparator(double t) {
		tolerance = t;
	}

	/**
	 * Compares points with their x and y coordinates
	 */
	@Override
	public int compare(Point2D p1, Point2D p2) {
		ValueComparator vc = new ValueComparator(tolerance);
		// Compares x first and falls back to y on ties: (1,5) sorts before (2,0), and (1,0) before
		// (1,5).
		if (vc.compare(p1.getX(), p2.getX()) == 0)
			return vc.compare(p1.getY(), p2.getY());
		else
			return vc.compare(p1.getX(), p2.getX());
	}
}
