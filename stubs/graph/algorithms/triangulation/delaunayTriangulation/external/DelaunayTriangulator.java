// Stand-in for the DelaunayTriangulator of the vendored Delaunay triangulator library (not served by
// any registry); the triangulation is done by JTS's DelaunayTriangulationBuilder.
package graph.algorithms.triangulation.delaunayTriangulation.external;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.triangulate.DelaunayTriangulationBuilder;

/**
 * Delaunay triangulation of a point set. The triangles hold the given Vector2D objects themselves.
 */
public class DelaunayTriangulator {
	private List<Vector2D> pointSet;
	private List<Triangle2D> triangles = new ArrayList<Triangle2D>();

	public DelaunayTriangulator(List<Vector2D> pointSet) {
		this.pointSet = pointSet;
	}

	/**
	 * Computes the triangulation.
	 * 
	 * @throws NotEnoughPointsException if there are fewer than three points.
	 */
	public void triangulate() throws NotEnoughPointsException {
		if (pointSet == null || pointSet.size() < 3)
			throw new NotEnoughPointsException("cannot triangulate " + (pointSet == null ? 0 : pointSet.size()) + " points: three are needed");
		// Equal points are merged; a triangle corner is the first input point at that place.
		Map<Coordinate, Vector2D> points = new HashMap<Coordinate, Vector2D>();
		for (Vector2D v : pointSet)
			points.putIfAbsent(new Coordinate(v.x, v.y), v);
		DelaunayTriangulationBuilder builder = new DelaunayTriangulationBuilder();
		builder.setSites(new ArrayList<Coordinate>(points.keySet()));
		Geometry result = builder.getTriangles(new GeometryFactory());
		triangles = new ArrayList<Triangle2D>();
		for (int i = 0; i < result.getNumGeometries(); i++) {
			Coordinate[] c = result.getGeometryN(i).getCoordinates();
			triangles.add(new Triangle2D(points.get(c[0]), points.get(c[1]), points.get(c[2])));
		}
	}

	/**
	 * Returns the triangles of the last triangulation (empty before the first).
	 * 
	 * @return the triangles.
	 */
	public List<Triangle2D> getTriangles() {
		return triangles;
	}
}
