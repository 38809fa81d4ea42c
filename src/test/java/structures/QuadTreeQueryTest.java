/*
 * Fills a QuadTree with 2000 seeded random points and compares a rectangle query with a check of
 * every point. A second test checks that DynamicIntArray and DynamicByteArray keep their first
 * elements when shrunk below their size, and still accept more.
 */
package structures;

import static org.junit.jupiter.api.Assertions.assertEquals;

import geometry.Envelope;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;

import org.junit.jupiter.api.Test;

class QuadTreeQueryTest {

	@Test
	void rectangleQueryFindsExactlyThePointsInside() {
		// A fixed seed gives the same points on every run.
		Random r = new Random(5);
		QuadTree<Integer> qt = new QuadTree<>(new Envelope(0, 100, 0, 100));
		Envelope query = new Envelope(20, 45, 10, 70);
		double[][] p = new double[2000][];
		Set<Integer> inside = new HashSet<>();
		for (int i = 0; i < p.length; i++) {
			p[i] = new double[] { r.nextInt(1000) / 10.0, r.nextInt(1000) / 10.0 };
			qt.add(i, p[i][0], p[i][1]);
			// The bounds are inclusive on every side, as the query Envelope(20, 45, 10, 70) is
			// taken to be x 20..45 and y 10..70.
			if (20 <= p[i][0] && p[i][0] <= 45 && 10 <= p[i][1] && p[i][1] <= 70)
				inside.add(i);
		}
		assertEquals(p.length, qt.size());
		assertEquals(inside, new HashSet<>(qt.getNodes(query)));
		// Points lie on a 0.1 grid, so two can share a spot. The test compares x coordinates
		// rather than indices, since getNode may return either one.
		assertEquals(p[7][0], p[qt.getNode(p[7][0], p[7][1])][0]);
	}

	@Test
	void dynamicArraysShrunkBelowTheirSizeKeepTheFirstElements() {
		DynamicIntArray ints = new DynamicIntArray(new int[] { 1, 2, 3, 4 });
		DynamicByteArray bytes = new DynamicByteArray(new byte[] { 1, 2, 3, 4 });
		// Capacity 2 cuts the size to 2, making the last element 2, and the next add goes to index
		// 2.
		ints.setCapacity(2);
		bytes.setCapacity(2);
		assertEquals(2, ints.size());
		assertEquals(2, ints.getLast());
		assertEquals(2, bytes.getLast());
		ints.add(5);
		bytes.add((byte) 5);
		assertEquals(5, ints.get(2));
		assertEquals(5, bytes.get(2));
	}
}
