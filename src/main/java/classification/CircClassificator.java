package classification;

import org.locationtech.jts.geom.Geometry;

/**
 * Circle-Max-Age model
 *
 */
public class CircClassificator extends Classificator {

	@Override
	public void addOuterWeight(double alpha) {
		// This model adds no outer, hole or inner weights; only adjacency and area weights shape
		// the cut.
		;
	}
	@Override 
	public void addHoles(double alpha){
		;
	}


	@Override
	public void addInnerWeight(double alpha) {
		;
	}

	@Override
	public Classificator getNewInstance() {
		return new CircClassificator();
	}

	@Override
	protected void addAreaWeight(double alpha) {
		//compute largest area of segments
		double maxArea = 0;
		for(Geometry g:this.getData().getGeometries()){
			maxArea = (maxArea<g.getArea()) ? g.getArea() : maxArea;
		}
		//set weights to segment nodes
		// weight for source -> segment node
		for(Geometry g:this.getData().getGeometries()){
			// Every segment gets source capacity alpha times its area. Example: alpha 0.2 and area
			// 50 give 10.
			this.addWeight(this.getSource(), g, alpha*g.getArea());
		}
		


	}

}
