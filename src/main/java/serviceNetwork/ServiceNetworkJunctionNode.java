/*
 * Graph node data for a road junction, holding its location as a Point2D.
 */
package serviceNetwork;

import java.awt.geom.Point2D;

public class ServiceNetworkJunctionNode extends ServiceNetworkNode {
	private Point2D p;

	public ServiceNetworkJunctionNode(Point2D p){
		super();
		this.p=p;
	}
	public Point2D getP(){
		return this.p;
	}
}
