/*
 * Checks the Dcel built from TalveToCreator's graph of a segment arrangement: its vertex,
 * half-edge and face counts, and which face is unbounded. arrangement turns a flat coordinate list
 * into segments and builds the Dcel. area measures a face through its boundary ring, so the sign
 * shows the ring's orientation.
 */
package DCEL;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import geometry.mapOverlay.TalveToCreator;

import graph.generic.DiGraph;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

public class DcelTest {

	/** Keeps points and segments as they are; MapOverlayTest uses it too. */
	public static final TalveToCreator.Factory<Point2D, Line2D> IDENTITY = new TalveToCreator.Factory<Point2D, Line2D>() {
		@Override
		public Point2D createNodeData(Point2D p) {
			// Points and segments serve as their own vertex and edge data, so tests read
			// coordinates straight from the Dcel.
			return p;
		}

		@Override
		public Line2D createEdgeData(Line2D l) {
			return l;
		}
	};

	/** The Dcel of the arrangement of the segments, with TalveToCreator's outer arc. */
	private static Dcel<Point2D, Line2D, Object> arrangement(double... c) {
		List<Line2D> lines = new ArrayList<Line2D>();
		// Each group of four numbers is one segment: x1, y1, x2, y2.
		for (int i = 0; i < c.length; i += 4)
			lines.add(new Line2D.Double(c[i], c[i + 1], c[i + 2], c[i + 3]));
		TalveToCreator<Point2D, Line2D> lac = new TalveToCreator<Point2D, Line2D>();
		DiGraph<Point2D, Line2D> graph = lac.getTalveTo(lines, IDENTITY);
		return new Dcel<Point2D, Line2D, Object>(graph, lac.getOuterArc());
	}

	/** Twice the signed area of the face left of the ring: positive when bounded. */
	private static double area(Dcel.HalfEdge<Point2D, Line2D, Object> start) {
		double a = 0;
		for (Dcel.HalfEdge<Point2D, Line2D, Object> e : start.getRing()) {
			Point2D p = e.getOrigin().getVertexData(), q = e.getTarget().getVertexData();
			// Shoelace term: for the 2 by 2 square run counterclockwise from (0, 0), the terms are
			// 0, 4, 4 and 0, giving 8, which is twice its area of 4.
			a += p.getX() * q.getY() - q.getX() * p.getY();
		}
		return a;
	}

	@Test
	void dcelTestsSixMethods() {
		DCELTests.OneDtest();
		DCELTests.triAngleTest();
		DCELTests.rectAngleTest();
		DCELTests.GraphTestRectangle();
		DCELTests.GraphTestRectangleExtra();
		DCELTests.GraphTestEight();
	}

	@Test
	void twoCrossingSquares() {
		Dcel<Point2D, Line2D, Object> d = arrangement(0, 0, 2, 0, 2, 0, 2, 2, 2, 2, 0, 2, 0, 2, 0, 0, 1, 1, 3, 1, 3, 1,
				3, 3, 3, 3, 1, 3, 1, 3, 1, 1);
		// 8 corners plus the crossings (2, 1) and (1, 2); each square is cut into 6 edges, 12 in
		// all, hence 24 half-edges, and 10 - 12 + 4 = 2 agrees with Euler's formula.
		assertEquals(10, d.getVertexList().size());
		assertEquals(24, d.getEdgeList().size());
		assertEquals(4, d.getFaceList().size());
		Dcel.Face<Point2D, Line2D, Object> outer = d.getFace(0);
		assertNull(outer.getOuterComponent());
		assertTrue(outer.getOuterVertices().isEmpty() && outer.getIncidentEdges().isEmpty());
		assertEquals(List.of(d), outer.getInnerComponents());
		// face 0 runs clockwise round all 8 outer vertices; the bounded faces cover 3 + 1 + 3
		assertEquals(8, d.getEdgeList().stream().filter(e -> e.getIncidentFace() == outer).count());
		// The squares together cover 4 + 4 - 1 = 7, so twice that, negative because the ring runs
		// clockwise, is -14.
		assertEquals(-14, area(d.getEdgeList().stream().filter(e -> e.getIncidentFace() == outer).findFirst().get()), 1e-9);
		// Each L-shaped face gives twice 3, which is 6, and the overlap gives twice 1, which is 2.
		for (Dcel.Face<Point2D, Line2D, Object> f : d.getFaceList().subList(1, 4))
			assertTrue(area(f.getOuterComponent()) == 6 || area(f.getOuterComponent()) == 2);
	}

	@Test
	void outerArcLeavesTheLeftmostNodeMostCounterClockwise() {
		// the highest target (100,50) lies clockwise of (1,1) seen from (0,0)
		Dcel<Point2D, Line2D, Object> d = arrangement(0, 0, 1, 1, 1, 1, 100, 50, 0, 0, 100, 50);
		// The triangle gives one bounded face besides the outer one.
		assertEquals(2, d.getFaceList().size());
		assertTrue(area(d.getFace(1).getOuterComponent()) > 0);
	}

	@Test
	void tJunctionsSplitTheArrangement() {
		// a square with a segment from the middle of its bottom edge to the middle of its top edge
		Dcel<Point2D, Line2D, Object> d = arrangement(0, 0, 2, 0, 2, 0, 2, 2, 2, 2, 0, 2, 0, 2, 0, 0, 1, 0, 1, 2);
		// 4 corners plus the ends of the middle segment; bottom and top are each split in two,
		// giving 7 edges and 14 half-edges, and the faces are the outer one and two 1 by 2 halves.
		assertEquals(6, d.getVertexList().size());
		assertEquals(14, d.getEdgeList().size());
		assertEquals(3, d.getFaceList().size());
	}
}
