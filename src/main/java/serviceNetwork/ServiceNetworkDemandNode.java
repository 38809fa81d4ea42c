/*
 * Adds a fixed demand amount, set once in the constructor and only read afterwards, to a terminal
 * node.
 */
package serviceNetwork;

/**
 * Demand node carrying the amount read from its polygon's column.
 */
public class ServiceNetworkDemandNode extends ServiceNetworkTerminalNode {
	private double demand;

	public ServiceNetworkDemandNode(double demand) {
		super();
		this.demand = demand;
	}

	public double getDemand() {
		return demand;
	}

}
