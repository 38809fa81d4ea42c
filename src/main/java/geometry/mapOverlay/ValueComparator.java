package geometry.mapOverlay;

import java.util.Comparator;

/**
 * Compares numbers with a tolerance of 1e-9, as IntersectionComparator does: values closer than
 * that are equal.
 */
public class ValueComparator implements Comparator<Double> {

	private static double tolerance = Math.pow(10, -9);

	@Override
	public int compare(Double d1, Double d2) {
		if (d1 - d2 < -tolerance)
			return -1;
		if (d1 - d2 > tolerance)
			return 1;
		return 0;
	}
}
