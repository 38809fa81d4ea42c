// Stand-in for the Vector2D class of the vendored Delaunay triangulator library (not served by any registry).
package graph.algorithms.triangulation.delaunayTriangulation.external;

/**
 * A point in the plane with public, mutable coordinates.
 */
public class Vector2D {
	/**
	 * No vector arithmetic here, unlike the library's Vector2D.
	 */
	public double x, y;

	public Vector2D(double x, double y) {
		this.x = x;
		this.y = y;
	}
}
