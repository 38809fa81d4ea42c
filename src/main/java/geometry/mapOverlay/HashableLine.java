/*
 * Makes a segment equal to its reverse, and keeps its hash code in step with that equality.
 */
package geometry.mapOverlay;

import java.awt.geom.Line2D;

/**
 * A line segment that equals another HashableLine with the same endpoints in either direction,
 * so a set keeps an edge shared by two polygons once.
 */
public class HashableLine extends Line2D.Double {

	private static final long serialVersionUID = 1L;

	public HashableLine(double x1, double y1, double x2, double y2) {
		super(x1, y1, x2, y2);
	}

	/**
	 * Swaps the two endpoints.
	 */
	public void turn() {
		// Endpoint order does not affect equals or hashCode, so turning a line that is already in
		// a hash set leaves it findable.
		setLine(x2, y2, x1, y1);
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof HashableLine))
			return false;
		HashableLine l = (HashableLine) obj;
		// The comparison is exact on doubles, so endpoints that differ only by rounding count as
		// different lines.
		return x1 == l.x1 && y1 == l.y1 && x2 == l.x2 && y2 == l.y2
				|| x1 == l.x2 && y1 == l.y2 && x2 == l.x1 && y2 == l.y1;
	}

	@Override
	public int hashCode() {
		// A sum does not depend on order, so a line and its reverse hash alike, as equals
		// requires.
		return getP1().hashCode() + getP2().hashCode();
	}
}
