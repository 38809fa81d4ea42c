/*
 * Adds an info value of any type to a DoubleWeight, and getType returns it.
 */
package graph.generic;

public class DoubleWeightWithInfo<I> extends DoubleWeight {
	
	private I info;
	public DoubleWeightWithInfo(double w, I info) {
		super(w);
		this.info = info;
	}
	public I getType(){
		return info;
	}
}
