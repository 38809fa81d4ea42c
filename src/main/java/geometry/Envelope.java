/*
 * Holds an immutable axis-parallel rectangle as four doubles. The constructor takes them in the
 * order xMin, xMax, yMin, yMax, not as x and y pairs, and nothing checks that each min is at most
 * its max.
 */
package geometry;

/**
 * An axis-parallel rectangle given by its x and y ranges.
 */
public class Envelope {

	private final double xMin, xMax, yMin, yMax;

	/**
	 * @param xMin smallest x
	 * @param xMax largest x
	 * @param yMin smallest y
	 * @param yMax largest y
	 */
	public Envelope(double xMin, double xMax, double yMin, double yMax) {
		this.xMin = xMin;
		this.xMax = xMax;
		this.yMin = yMin;
		this.yMax = yMax;
	}

	public double getxMin() {
		return xMin;
	}

	public double getxMax() {
		return xMax;
	}

	public double getyMin() {
		return yMin;
	}

	public double getyMax() {
		return yMax;
	}

	@Override
	public String toString() {
		return "[" + xMin + "," + xMax + "]x[" + yMin + "," + yMax + "]";
	}
}
