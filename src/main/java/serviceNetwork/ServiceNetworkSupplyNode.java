/*
 * Supply terminal data holding an amount that can still be changed after the node joins the graph.
 */
package serviceNetwork;

public class ServiceNetworkSupplyNode extends ServiceNetworkTerminalNode {
	private double supply;

	public ServiceNetworkSupplyNode(double supply) {
		super();
		this.supply = supply;
	}
	
	public double getSupply() {
		return supply;
	}

	public void setSupply(double supply) {
		this.supply = supply;
	}

}
