/*
 * Checked exception that setPoints in Triangulator throws when the first point is neither a
 * Point2D nor a Vector2D.
 */
package graph.algorithms.triangulation.delaunayTriangulation;

public class UnknownPointObjectException extends Exception {
	private static final long serialVersionUID = 7061712854155625067L;

	public UnknownPointObjectException() {
		super();
	}
	public UnknownPointObjectException(String s) {
		super(s);
	}
}
