/*
 * Builds a service network from three fixed test shapefiles. It prints the number of supply nodes,
 * demand nodes, all nodes and all arcs, and the number of arcs touching terminal nodes.
 */
package serviceNetwork;

import graph.generic.DiGraph.DiGraphNode;
import graph.generic.DoubleWeightWithInfo;

public class Test {
	public static void main(String[] args){
		String roadFilename = "testdata/niederholtorf_streets.shp";
		String roadTypeColumnname = "fclass";
		String supplyFilename = "testdata/niederholtorf_green.shp";
		String supplyColumnname = "Shape_Area";
		String demandFilename = "testdata/niederholtorf_allareas.shp";
		String demandColumnname = "Pop_tot";
		
		ServiceNetwork sn = ServiceNetwork.importFromShapefile(roadFilename, roadTypeColumnname, 
				supplyFilename, supplyColumnname, demandFilename, demandColumnname);
		
		System.out.println("supply nodes: "+sn.getSupplyNodes().size());
		System.out.println("demand nodes: "+sn.getDemandNodes().size());
		System.out.println("all nodes: "+sn.getGraph().getNodes().size());
		System.out.println("all arcs: "+sn.getGraph().getArcs().size());
		// Terminal nodes get arcs only in addTerminalNode. So the outgoing arcs of supply nodes
		// and the incoming arcs of demand nodes count one link per junction inside each area.
		int nSupplyArcs = 0;
		for(DiGraphNode<ServiceNetworkNode, DoubleWeightWithInfo<String>> u: sn.getSupplyNodes()){
			nSupplyArcs += u.getOutgoingArcs().size();
		}
		System.out.println("arcs leaving supply nodes: "+nSupplyArcs);
		int nDemandArcs = 0;
		for(DiGraphNode<ServiceNetworkNode, DoubleWeightWithInfo<String>> u: sn.getDemandNodes()){
			nDemandArcs += u.getIncomingArcs().size();
		}
		System.out.println("arcs entering demand nodes: "+nDemandArcs);
	}
}
