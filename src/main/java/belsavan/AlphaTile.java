package belsavan;

import org.locationtech.jts.algorithm.MinimumBoundingCircle;
import org.locationtech.jts.geom.Polygon;

/**
 * Class for a Delaunay-triangle with a Minimum Bounding Circle
 *
 */
public class AlphaTile implements Comparable<AlphaTile>{
	/** triangle of Delaunay-triangulation*/
	private Polygon triangle = null;
	/** curvature radius */
	private double radius;
	
	/**
	 * Constructor<br/>
	 * Result is computed for given {@link Polygon}
	 * @param triangle		triangle
	 */
	public AlphaTile(Polygon triangle){
		this.triangle = triangle;
		computeRadius();
	}
	
	/**
	 * computes radius of Minimum Bounding Circle.
	 */
	private void computeRadius(){
		// Computed once here and cached; getRadius never recomputes it.
		radius = new MinimumBoundingCircle(triangle).getRadius();
	}
	
	/**
	 * 
	 * @return inverse curvature
	 */
	public double getRadius(){
		return radius;
	}
	
	/**
	 * 
	 * @return triangle of {@link AlphaTile}
	 */
	public Polygon getTriangle(){
		return triangle;
	}
	/**
	 * ascending sorting of {@link AlphaTile}s according to inverse curvature
	 */
	@Override
	public int compareTo(AlphaTile other) {
		// Compares with < and > rather than subtracting doubles. Equal radii, and NaN, give 0, and
		// Collections.sort then keeps their input order.
		if (this.radius > other.radius){
			return 1;
		}
		if (this.radius < other.radius) {
			return -1;
		}
		return 0;
	}
	
}
