/*
 * Pairs two Vector2D endpoints, held by reference in public, mutable fields.
 */
package graph.algorithms.triangulation.delaunayTriangulation.external;

public class Edge2D {
	public Vector2D a, b;

	public Edge2D(Vector2D a, Vector2D b) {
		this.a = a;
		this.b = b;
	}
}
