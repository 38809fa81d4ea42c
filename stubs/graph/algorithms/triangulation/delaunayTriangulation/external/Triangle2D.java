// Stand-in for the Triangle2D class of the vendored Delaunay triangulator library (not served by any registry).
package graph.algorithms.triangulation.delaunayTriangulation.external;

/**
 * A triangle holding its three corners by reference.
 */
public class Triangle2D {
	/**
	 * Corners only; the library's Triangle2D also offers geometric tests.
	 */
	public Vector2D a, b, c;

	public Triangle2D(Vector2D a, Vector2D b, Vector2D c) {
		this.a = a;
		this.b = b;
		this.c = c;
	}
}
