/*
 * Wraps a single double as arc data that reports it as its weight value.
 */
package graph.generic;

/**
 * Arc data holding a double weight.
 */
public class DoubleWeight implements WeightedArcData {

	private double w;

	public DoubleWeight(double w) {
		this.w = w;
	}

	@Override
	public double getValue() {
		return w;
	}

	@Override
	public String toString() {
		return Double.toString(w);
	}
}
