package dravaNix;

import talveTo.LongLine;
import talveTo.LongLineProvider;

import tools.QueryStat;

public class DravaNixFinder<T> {
	/**
	 * Static and shared by every instance: 1, 2 or 3 while the matching search runs, reset to 0 on
	 * every return.
	 */
	public static byte current_method = 0;

	
	private final static int QUERY_LINE_IS_LOWER = -1;
	private final static int LINES_ARE_EQUAL = 0;
	private final static int BOUNDARY_LINE_IS_LOWER = 1;
	/**
	 * Shared by the searches: findPointOnDravaNix narrows it, and findOptimalRangeBound later
	 * starts from the narrowed values.
	 */
	private double [] bounds = new double[2];
	private LongLineProvider<T> lp;
	
	
	public DravaNixFinder(LongLineProvider<T> lp) {
		this.lp = lp;
	}
	
	
	public double findPointOnDravaNix(Interval givenBounds, QueryStat stat) {
		current_method = 1;
		bounds[0] = givenBounds.getLowerBound();
		bounds[1] = givenBounds.getUpperBound();
				
		LongLine<T> pi = lp.getQueryLine();

		int iteration = 0;
		int maxIteration = 1000;
		do {
			double alpha = (bounds[0] + bounds[1])/2;
			LongLine<T> p = lp.getLineAtDravaNix(alpha, stat);
			
			if (p.compareValueTo(pi, alpha) == 0) {
				//OPTION 1: Point lies on envelope
				current_method =0;
				return alpha;
			}
			//OPTION 2: Query point is lower than all lines.
			else if (p.getPrimary() < pi.getPrimary() && p.getSecondary() < pi.getSecondary()) {
				//TODO: Assume a is alpha! Maybe (1-alpha)?
				current_method =0;
				return -1;
			}
			//OPTION 3: Result is outside bounds -> Query Point is lower
			else {
				// Alpha where both lines are equal if a value is primary + alpha*(secondary -
				// primary), e.g. p=(2,6), pi=(4,2) gives -2/-6 = 1/3.
				alpha = (double)(p.getPrimary() - pi.getPrimary()) / (pi.getSecondary() - pi.getPrimary() - p.getSecondary() + p.getPrimary());
				
				if (alpha < 0 || alpha > 1) {
					//TODO: Assume a is alpha! Maybe (1-alpha)?
					current_method =0;
					return -1;
				} else {
					// A query line starting higher lies above p left of the crossing, so the
					// search moves right.
					if (pi.getPrimary() > p.getPrimary())
						this.bounds[0] = alpha;
					else
						this.bounds[1] = alpha;
				}
			}
		} while (++iteration < maxIteration);
		// -1 is the shared "no result" value, also returned when the query line is below every
		// line.
		System.err.println("Maximum Iteration reached without result!");
		current_method =0;
		return -1;
	}
	
	public double findPointOnDravaNix(QueryStat stat) {
		return findPointOnDravaNix(new Interval(0,1), stat);
	}
	
	/**
	 * 
	 * @param alpha_inside an alpha at which the query line lies on the lower envelope
	 * @param searchLowerBound whether the lower or the upper bound is searched
	 * @param stat query statistics
	 * @return the found bound, or -1 if none was found
	 */
	private double findOptimalRangeBound(double alpha_inside, boolean searchLowerBound, QueryStat stat) {
		current_method = 2;
		// When the upper bound is searched the interval runs downward; the midpoint works either
		// way.
		double relevantBound = bounds[1];
		if (searchLowerBound)
			relevantBound = bounds[0];
		
		double[] searchInterval = {relevantBound, alpha_inside};
		
		LongLine<T> queryLine = lp.getQueryLine();
		LongLine<T> boundaryLine = lp.getLineAtDravaNix(relevantBound, stat);

		
		if (queryLine.compareValueTo(boundaryLine, relevantBound) == LINES_ARE_EQUAL) {
			current_method =0;
			return relevantBound;
		}
		
		int iteration = 0;
		int maxIteration = 1000;
		do {
			double alphaMid = (searchInterval[0] + searchInterval[1])/2;
			
			boundaryLine = lp.getLineAtDravaNix(alphaMid, stat);
			int comparisonResult = queryLine.compareValueTo(boundaryLine, alphaMid);

			switch (comparisonResult) {
			// Only logged; the interval is left unchanged.
			case QUERY_LINE_IS_LOWER:
				System.err.println("Query Line is Lower -> Should never happen, as boundary line should be optimal!");
				break;
			case LINES_ARE_EQUAL:
				if (queryLine.getPrimary() > boundaryLine.getPrimary()) {
					current_method = 0;
					return alphaMid;
				} else {
					searchInterval[1] = alphaMid;
				}
				break;
			case BOUNDARY_LINE_IS_LOWER:
				// Jumps to where the query line meets the lower line. If the envelope matches
				// there, that alpha is the bound. An out-of-range crossing is only logged.
				double alphaCrossing = queryLine.getAlphaCrossing(boundaryLine);
				if (alphaCrossing < 0 || alphaCrossing > 1)
					System.err.println("alphaCrossing="+alphaCrossing);
				boundaryLine = lp.getLineAtDravaNix(alphaCrossing, stat);
				if (queryLine.compareValueTo(boundaryLine, alphaCrossing) == LINES_ARE_EQUAL) {
					current_method =0;
					return alphaCrossing;
				} else {
					searchInterval[0] = alphaCrossing;
				}
				break;
			default:
				System.err.println("Strange things did happen.");
				break;
			}
		} while (++iteration < maxIteration);
		System.err.println("Maximum Iteration reached without result!");
		current_method =0;
		return -1;
	}
	
	private boolean isOptimal(double alpha, QueryStat stat) {
		current_method = 3;
		if (lp.getQueryLine().compareValueTo(lp.getLineAtDravaNix(alpha, stat), alpha) == LINES_ARE_EQUAL) {
			current_method =0;
			return true;
		} else {
			current_method =0;
			return false;
		}
	}
	
	
	/**
	 * Returns the given object itself when both ends are on the envelope, and null when no inside
	 * point or no bound is found.
	 */
	public Interval findBounds(Interval givenBounds, QueryStat stat) {
		double low = givenBounds.getLowerBound();
		double high = givenBounds.getUpperBound(); 
		bounds[0] = low;
		bounds[1] = high;
		
		// isOptimal leaves bounds untouched, so the inside-point search below still starts from
		// givenBounds.
		boolean lowIsOptimal = isOptimal(low, stat);
		boolean highIsOptimal = isOptimal(high, stat);

		if (lowIsOptimal && highIsOptimal)
			return givenBounds;
		
		
		
		double alpha_inside;
		if (lowIsOptimal)
			alpha_inside = low;
		else if (highIsOptimal)
			alpha_inside = high;
		else
			alpha_inside = findPointOnDravaNix(givenBounds, stat);
		
		
		if (alpha_inside < 0) {
			System.err.println("Does this happen? Why?");
			return null;
		}
		
		/* *************** TODO: Remove lower bound search ******************** */
		if (!lowIsOptimal) 
			low = findOptimalRangeBound(alpha_inside, true, stat);
		
		/* *************** TODO: Remove upper bound search ******************** */
		if (!highIsOptimal)
			high = findOptimalRangeBound(alpha_inside, false, stat);
		
		/* *************** TODO: Remove possibility ******************** */
		// A failed bound search returns -1: low < 0 catches the lower one, low > high the upper
		// one. Then there is no interval.
		if (low < 0 || low > high) {
			System.err.println("?");
			return null;
		}
		
		return new Interval(low, high);
	}
	
	public Interval findBounds(QueryStat stat) {
		return findBounds(new Interval(0,1), stat);
	}

}
