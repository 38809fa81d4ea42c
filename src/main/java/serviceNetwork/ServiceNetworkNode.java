/*
 * Base type for the data stored in service graph nodes. It can keep a reference back to its own
 * graph node, which is null until setGraphNode is called.
 */
package serviceNetwork;

import graph.generic.DiGraph.DiGraphNode;
import graph.generic.DoubleWeightWithInfo;

public class ServiceNetworkNode {
	private DiGraphNode<ServiceNetworkNode, DoubleWeightWithInfo<String>> graphNode;

	public DiGraphNode<ServiceNetworkNode, DoubleWeightWithInfo<String>> getGraphNode() {
		return graphNode;
	}

	public void setGraphNode(
			DiGraphNode<ServiceNetworkNode, DoubleWeightWithInfo<String>> graphNode) {
		this.graphNode = graphNode;
	}
}
