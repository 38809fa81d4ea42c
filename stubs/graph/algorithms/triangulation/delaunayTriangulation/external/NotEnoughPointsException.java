// Stand-in for the NotEnoughPointsException of the vendored Delaunay triangulator library (not served by any registry).
package graph.algorithms.triangulation.delaunayTriangulation.external;

/**
 * Thrown when fewer than three points are to be triangulated.
 */
public class NotEnoughPointsException extends Exception {
	private static final long serialVersionUID = 1L;

	public NotEnoughPointsException(String message) {
		super(message);
	}
}
