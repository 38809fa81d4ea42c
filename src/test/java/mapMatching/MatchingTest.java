/*
 * Reads simple.map through MapMatchingTest, building points as (lat, -lon), and matches a
 * three-point track onto the graph with Matching. After restoreGraph it checks the node and arc
 * counts and, node by node, the path the match found.
 */
package mapMatching;

import static org.junit.jupiter.api.Assertions.assertEquals;

import graph.generic.DiGraph;
import graph.generic.DoubleWeightWithInfo;

import java.awt.geom.Point2D;
import java.util.List;

import org.junit.jupiter.api.Test;

import tests.MapMatchingTest;

class MatchingTest {

	@Test
	void matchesTheTrackOntoSimpleMapAndRestoresTheGraph() {
		DiGraph<Point2D, DoubleWeightWithInfo<String>> g = new MapMatchingTest<Point2D, DoubleWeightWithInfo<String>>().readGraph("simple.map",
				new MapMatchingTest.Factory<Point2D, DoubleWeightWithInfo<String>>() {
					public Point2D createNode(double lat, double lon) {
						return new Point2D.Double(lat, -lon);
					}

					public DoubleWeightWithInfo<String> createEdge(Point2D v1, Point2D v2, double weight) {
						return new DoubleWeightWithInfo<String>(weight, null);
					}
				}, true);
		// The counts are checked after restoreGraph, not right after matching.
		Matching<String> m = new Matching<String>(g, List.of(new Point2D.Double(2, -2), new Point2D.Double(4, -8), new Point2D.Double(8, -11)));
		m.restoreGraph();
		assertEquals(7, g.n());
		assertEquals(20, g.m());
		// The last point is a projection onto the edge from (5,-7) with direction (5,-8). The
		// track's end (8,-11) minus (5,-7) is (3,-4), whose dot product with (5,-8) is 15 + 32 =
		// 47, over the squared length 25 + 64 = 89.
		double[][] expected = { { 1, -2 }, { 1, -7 }, { 4, -7 }, { 5, -7 }, { 5 + 47 / 89.0 * 5, -7 - 47 / 89.0 * 8 } };
		assertEquals(expected.length, m.getPath().size());
		for (int i = 0; i < expected.length; i++) {
			assertEquals(expected[i][0], m.getPath().get(i).getNodeData().getX(), 1e-9);
			assertEquals(expected[i][1], m.getPath().get(i).getNodeData().getY(), 1e-9);
		}
	}
}
