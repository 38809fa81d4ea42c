package geometry.mapOverlay;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.junit.jupiter.api.Test;

class LineSegmentIntersectorTest {

	private static LinkedList<Line2D> segs(double... c) {
		LinkedList<Line2D> segs = new LinkedList<Line2D>();
		for (int i = 0; i < c.length; i += 4)
			segs.add(new Line2D.Double(c[i], c[i + 1], c[i + 2], c[i + 3]));
		return segs;
	}

	/** Each intersection as "(x,y) b[..] c[..] e[..]" with sorted line lists. */
	private static List<String> describe(List<Intersection> list) {
		List<String> out = new ArrayList<String>();
		for (Intersection i : list) {
			List<List<Integer>> l = List.of(new ArrayList<Integer>(i.getBeginningLines()),
					new ArrayList<Integer>(i.getCrossingLines()), new ArrayList<Integer>(i.getEndingLines()));
			l.forEach(Collections::sort);
			out.add(String.format("(%.2f,%.2f) b%s c%s e%s", i.getPoint().getX(), i.getPoint().getY(), l.get(0),
					l.get(1), l.get(2)));
		}
		return out;
	}

	/** sweep (which orients the segments in place), bruteForce and BruteLineIntersector agree. */
	private static List<String> allThree(LinkedList<Line2D> segs) {
		List<String> sweep = describe(LineSegmentIntersector.sweep(segs));
		assertEquals(sweep, describe(LineSegmentIntersector.bruteForce(segs)));
		assertEquals(sweep, describe(BruteLineIntersector.execute(segs)));
		return sweep;
	}

	@Test
	void crossingAtAnotherSegmentsEndIsKept() {
		// A x B at (1,1), where C ends
		assertEquals("(1.00,1.00) b[] c[0, 1] e[2]", allThree(segs(0, 0, 2, 2, 0, 2, 2, 0, 0, 3, 1, 1)).get(3));
		// C lies between A and B until it ends at their crossing
		assertEquals("(1.00,1.00) b[] c[0, 1] e[2]", allThree(segs(0, 0, 2, 2, 0, 2, 2, 0, 0, 0.5, 1, 1)).get(3));
	}

	@Test
	void tJunctionsSharedEndpointsAndCrossings() {
		// 0: bar; 1 begins on it; 2 crosses 1 and ends on the bar; 3 shares the bar's end (4,0)
		assertEquals(List.of("(0.00,0.00) b[0] c[] e[]", "(1.00,1.00) b[2] c[] e[]", "(2.00,0.00) b[1] c[0] e[]",
				"(2.00,0.50) b[] c[1, 2] e[]", "(2.00,2.00) b[] c[] e[1]", "(2.00,3.00) b[3] c[] e[]",
				"(3.00,0.00) b[] c[0] e[2]", "(4.00,0.00) b[] c[] e[0, 3]"),
				allThree(segs(0, 0, 4, 0, 2, 2, 2, 0, 1, 1, 3, 0, 4, 0, 2, 3)));
	}

	@Test
	void segmentsMeetingAboveAnEarlierEventOfTheirX() {
		// 3 ends on 1 at (2,1), above the event (2,0); then 2 crosses 1
		assertTrue(allThree(segs(1, 1, 3, 0, 4, 1, 0, 1, 4, 3, 2, 0, 0, 5, 2, 1)).contains("(2.67,1.00) b[] c[1, 2] e[]"));
	}

	@Test
	void comparatorsUseTheirTolerance() {
		Point2D o = new Point2D.Double(0, 0);
		assertEquals(0, new Point2DComparator(0.1).compare(o, new Point2D.Double(0.05, 0.05)));
		// y equal within 0.1, so the smaller slope is below
		assertEquals(1, new LineSegmentComparator(o, 0.1).compare(new Line2D.Double(0, 0, 1, 1), new Line2D.Double(0, 0.05, 1, 0.05)));
	}
}
