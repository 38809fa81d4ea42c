package talveTo;

public class DoubleLine<T> extends Line<Double,T> {

	public DoubleLine(Double v0, Double v1, T identifier) {
		super(v0,v1,identifier);
	}

	@Override
	public int compareValueTo(Line<Double,T> o, double alpha) {
		// Order at alpha follows from the order at 0 and whether alpha lies on the same side of
		// the crossing as 0. The crossing may lie outside [0, 1].
		double crossing = getAlphaCrossing(o);
		if(crossing == Double.MAX_VALUE) {
			// Parallel!
			return (int) Math.signum(getPrimary() - o.getPrimary());
		}

		if( alpha == crossing)
			return 0;

		if(crossing == 0) {
			// Equal at 0: beyond it the slopes decide, here as the values at 1.
			return (int) Math.signum(getSecondary() - o.getSecondary());
		}

		if(Math.abs(crossing-alpha) < 1e-6) {
			System.err.println("Small diff: "+ Math.abs(crossing-alpha)+" "+this+" <--> "+o+" @alpha="+alpha);
		}

		// On the side of 0 the order at 0 holds; across the crossing it flips.
		if((crossing>alpha) == (crossing>0)) {
			return (int) Math.signum(getPrimary() - o.getPrimary());
		} else {
			return (int) Math.signum(o.getPrimary() - getPrimary());
		}
	}

	@Override
	public double getAlphaCrossing(Line<Double,T> o) {
		Double p_y1 = getPrimary();
		Double p_y2 = getSecondary();
		Double o_y1 = o.getPrimary();
		Double o_y2 = o.getSecondary();

		double det = o_y2 - o_y1 - p_y2 + p_y1; // the b-values are 0 and 1 here
		if (det == 0.0) {
			return Double.MAX_VALUE;
		}
		return (p_y1 - o_y1) / det;
	}
}
