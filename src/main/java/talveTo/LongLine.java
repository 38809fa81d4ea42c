package talveTo;

public class LongLine<T> extends Line<Long,T> {

	public LongLine(Long v0, Long v1, T identifier) {
		super(v0,v1,identifier);
	}

	@Override
	public int compareValueTo(Line<Long,T> o, double alpha) {
		// Same ordering rule as DoubleLine: the order at 0 holds on the side of the crossing
		// where 0 lies and flips across it.
		double crossing = getAlphaCrossing(o);
		if(crossing == Double.MAX_VALUE) {
			// Parallel!
			return Long.signum(getPrimary()- o.getPrimary());
		}

		if( alpha == crossing)
			return 0;

		if(crossing == 0) {
			// Equal at 0: beyond it the slopes decide, here as the values at 1.
			return Long.signum(getSecondary() - o.getSecondary());
		}

		if(Math.abs(crossing-alpha) < 1e-6) {
			System.err.println("Small diff: "+ Math.abs(crossing-alpha)+" "+this+" <--> "+o+" @alpha="+alpha);
		}

		if((crossing>alpha) == (crossing>0)) {
			return Long.signum(getPrimary() - o.getPrimary());
		} else {
			return Long.signum(o.getPrimary() - getPrimary());
		}
	}

	@Override
	public double getAlphaCrossing(Line<Long,T> o) {
		long p_y1 = getPrimary();
		long p_y2 = getSecondary();
		long o_y1 = o.getPrimary();
		long o_y2 = o.getSecondary();

		double det = o_y2 - o_y1 - p_y2 + p_y1; // the b-values are 0 and 1 here
		if (det == 0.0) {
			return Double.MAX_VALUE;
		}
		// A long divided by the double det gives a floating-point result, so 1 / 2 yields 0.5, not
		// 0.
		return (p_y1 - o_y1) / det;
	}
}
