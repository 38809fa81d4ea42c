package graph.algorithms.triangulation.delaunayTriangulation;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.geom.Point2D;
import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

import graph.algorithms.triangulation.delaunayTriangulation.external.NotEnoughPointsException;
import graph.algorithms.triangulation.delaunayTriangulation.external.Triangle2D;
import graph.algorithms.triangulation.delaunayTriangulation.external.Vector2D;

class TriangulatorTest {

	private static Set<String> corners(Vector2D... v) {
		Set<String> set = new HashSet<String>();
		for (Vector2D p : v) set.add(p.x + "," + p.y);
		return set;
	}

	@Test
	void fivePointsGiveTheDelaunayTriangles() throws NotEnoughPointsException {
		// (2,1) lies inside the circumcircle of (0,0), (6,0), (6,2), so the diagonal (0,0)-(6,2) is
		// not Delaunay: every triangle has (2,1) as a corner.
		Point2D[] points = { new Point2D.Double(0, 0), new Point2D.Double(6, 0), new Point2D.Double(6, 2),
				new Point2D.Double(0, 2), new Point2D.Double(2, 1) };
		Triangulator t = new Triangulator(points);
		t.triangulate();
		Set<Set<String>> found = new HashSet<Set<String>>();
		for (Triangle2D tri : t.getTriangles()) found.add(corners(tri.a, tri.b, tri.c));
		Set<Set<String>> expected = new HashSet<Set<String>>();
		Vector2D p = new Vector2D(2, 1);
		for (int i = 0; i < 4; i++) {
			Point2D q = points[i], r = points[(i + 1) % 4];
			expected.add(corners(p, new Vector2D(q.getX(), q.getY()), new Vector2D(r.getX(), r.getY())));
		}
		assertEquals(4, t.getTriangles().size());
		assertEquals(expected, found);
	}
}
