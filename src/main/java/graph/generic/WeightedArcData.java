/*
 * Declares arc data that reports a single double value through getValue.
 */
package graph.generic;

public interface WeightedArcData {
	public double getValue();

}
