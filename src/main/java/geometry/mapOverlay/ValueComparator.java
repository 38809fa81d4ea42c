/*
 * Orders doubles but treats any two values within the tolerance as equal. With the default
 * tolerance, compare(1.0, 1.0 + 5e-10) returns 0 and compare(1.0, 1.000001) returns -1.
 */
package geometry.mapOverlay;

import java.util.Comparator;

/**
 * Compares numbers with a tolerance, by default 1e-9 as in IntersectionComparator: values closer
 * than that are equal.
 */
public class ValueComparator implements Comparator<Double> {

	private double tolerance = Math.pow(10, -9);

	public ValueComparator() {

	}

	public ValueComparator(double t) {
		tolerance = t;
	}

	@Override
	public int compare(Double d1, Double d2) {
		if (d1 - d2 < -tolerance)
			return -1;
		if (d1 - d2 > tolerance)
			return 1;
		return 0;
	}
}
