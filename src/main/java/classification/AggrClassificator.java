package classification;

import org.locationtech.jts.geom.Geometry;

/**
 *  Classification with an aggregated model<br/>
 *  Weights for outer bounds of border-parts are user-choosable.
 */
public class AggrClassificator extends Classificator {

	@Override
	public void addOuterWeight(double alpha) {
		// Outer and hole geometries both get sink capacity of alpha times their area. Example:
		// alpha 0.5 and area 10 add 5.
		for(Geometry g:this.getData().getOuterGeometries()){
			this.addWeight(this.getSink(), g, alpha*g.getArea());
		}
		
		for(Geometry g:this.getData().getHoleGeometries()){
			this.addWeight(this.getSink(), g, alpha*g.getArea());
		}

	}

	@Override
	public void addHoles(double alpha){
		// Empty; holes already get their sink weight in addOuterWeight.
		;
	}

	/**
	 * Infinity-Weight for inner segment bounds, to prohibit to separate segments to Adjancency-Outer<br/>
	 * min cut <=> separate segments of naive Adjanency-Outer classification
	 */
	@Override
	public void addInnerWeight(double alpha) {
		for(Geometry p:this.getData().getInnerGeometries()){
			// Double.MAX_VALUE serves as infinite capacity, so the min cut never separates an
			// inner geometry from the source.
			this.addWeight(this.getSource(), p, Double.MAX_VALUE);
		}
	}

	@Override
	public Classificator getNewInstance() {
		return new AggrClassificator();
	}

	@Override
	protected void addAreaWeight(double alpha) {
		;
	}

}
