package dravaNix;

import java.util.Iterator;

/**
 * Closed interval [a;b]; nothing enforces a <= b.
 */
public class Interval {
	
	/**
	 * lower bound of this interval
	 */
	private double a;
	/**
	 * upper bound of this interval
	 */
	private double b;
	

	
	/**
	 * Constructor...
	 * @param rn lower and upper bound in an array of double
	 */
	public Interval(double[] rn) {
		// rn must hold at least two values; extra values are ignored.
		this.a = rn[0];
		this.b = rn[1];
	}
	
	public Interval() {
		this.a = 0;
		this.b = 1;
	}
	
	public Interval(double a, double b) {
		this.a = a;
		this.b = b;
	}
	
	/**
	 * Returns the lower bound of this interval
	 * @return
	 */
	public double getLowerBound() {
		return a;
	}
	
	public void setLowerBound(double a) {
		this.a = a;
	}
	
	/**
	 * Returns the upper bound of this interval
	 * @return
	 */
	public double getUpperBound() {
		return b;
	}
	
	public void setUpperBound(double b) {
		this.b = b;
	}
	
	
	/**
	 * Intersect a number of intervals to one interval
	 * @param intervals Iterable of {@link Interval}s
	 * @return the result of intersecting all intervals from the list successively
	 */
	public static Interval intersect(Iterable<Interval> intervals) {
		// Starting from [0;1] clips the result to the unit range. An empty iterable yields [0;1],
		// and the first disjoint interval ends the loop with null.
		Interval ret = new Interval(new double[] {0,1});
		Iterator<Interval> it = intervals.iterator();
		while (ret != null && it.hasNext()) {
			ret = ret.intersect(it.next());
		}
		return ret;
	}
	
	/**
	 * Intersects this interval with another
	 * @param o the other interval object
	 * @return the intersected interval if the intervals have a non-empty intersection <i>null</i> otherwise.
	 */
	public Interval intersect(Interval o) {
		// Intervals that only touch, e.g. [0;0.5] and [0.5;1], give the zero-length [0.5;0.5]
		// rather than null.
		if ((b < o.a) || (a > o.b))
			return null;
		double[] ret = new double[2];
		
		if (a - o.a > 0)
			ret[0] = a;
		else
			ret[0] = o.a;
		
		if (b - o.b < 0)
			ret[1] = b;
		else
			ret[1] = o.b;
		
		return new Interval(ret);
	}
	
	/**
	 * Returns the length of the interval
	 * @return the length of this interval
	 */
	public double length() {
		return b - a;
	}
	
	
	/**
	 * Compares the bounds of this interval with those of the given one, with a tolerance of 1 on each bound
	 * @param i the given interval
	 */
	public boolean contains(Interval i) {
		// One-sided tolerance: this.a may exceed i.a, and this.b fall below i.b, by just under 1.
		if (a - i.a < 1) {
			if (b - i.b > -1)
				return true;
		}
		return false;
	}
	
	
	
	@Override
	public String toString() {
		return String.format("[%5.3f;%5.3f]", a, b);
	}


	public boolean contains(double rationalNumber) {
		if (this.a <= rationalNumber)
			if (this.b >= rationalNumber)
				return true;
		return false;
	}
	

	
}
