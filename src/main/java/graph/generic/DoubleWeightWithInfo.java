package graph.generic;

/**
 * DoubleWeight with an extra payload of any type, which getType returns unchanged.
 */
public class DoubleWeightWithInfo<I> extends DoubleWeight {
	
	private I s;
	public DoubleWeightWithInfo(double w, I s) {
		super(w);
		this.s = s;
	}
	public I getType(){
		return s;
	}
}
