/*
 * Builds a directed graph that links supply areas to demand areas through a road network. Road
 * junctions become junction nodes, indexed by location in a JTS STRtree, and road arcs are copied
 * between them with their weights. Each supply or demand polygon then becomes one terminal node,
 * joined by zero-weight arcs to every junction strictly inside it. Roads must be added before any
 * terminal node, since an STRtree is built on its first query and then rejects inserts.
 */
package serviceNetwork;

import com.vividsolutions.jts.geom.CoordinateSequence;
import com.vividsolutions.jts.geom.Envelope;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.geom.Point;
import com.vividsolutions.jts.geom.Polygon;
import com.vividsolutions.jts.geom.impl.CoordinateArraySequence;
import com.vividsolutions.jts.index.strtree.STRtree;

import graph.generic.DiGraph;
import graph.generic.DiGraph.DiGraphArc;
import graph.generic.DiGraph.DiGraphNode;
import graph.generic.DoubleWeightWithInfo;

import io.shape.RoadReader;

import java.awt.geom.Point2D;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import roads.Road;

public class ServiceNetwork {
	private DiGraph<ServiceNetworkNode, DoubleWeightWithInfo<String>> g;
	/**
	 * Spatial index of junction graph nodes, each stored under the zero-size envelope of its
	 * point; only addRoads fills it.
	 */
	private STRtree junctions;
	private List<DiGraphNode<ServiceNetworkNode, DoubleWeightWithInfo<String>>> demandNodes;
	private List<DiGraphNode<ServiceNetworkNode, DoubleWeightWithInfo<String>>> supplyNodes;
	
	public ServiceNetwork(){
		this.g = new DiGraph<ServiceNetworkNode, DoubleWeightWithInfo<String>>();
		this.junctions = new STRtree();
		this.demandNodes = new LinkedList<DiGraphNode<ServiceNetworkNode, DoubleWeightWithInfo<String>>>();
		this.supplyNodes = new LinkedList<DiGraphNode<ServiceNetworkNode, DoubleWeightWithInfo<String>>>();		
	}
	public List<DiGraphNode<ServiceNetworkNode, DoubleWeightWithInfo<String>>> getDemandNodes(){
		return this.demandNodes;
	}
	public List<DiGraphNode<ServiceNetworkNode, DoubleWeightWithInfo<String>>> getSupplyNodes(){
		return this.supplyNodes;
	}
	/**
	 * Each call adds a fresh node for every road-graph node, so nodes from separate calls are
	 * never merged, even at equal points.
	 */
	public void addRoads(LinkedList<Road<String>> roads){
		DiGraph<Point2D, DoubleWeightWithInfo<String>> roadNetwork = Road.buildGraph(roads);		
		// first, do a map of old to new nodes
		HashMap<DiGraphNode<Point2D, DoubleWeightWithInfo<String>>, DiGraphNode<ServiceNetworkNode, DoubleWeightWithInfo<String>>> nodeMap = 
				new HashMap<DiGraphNode<Point2D, DoubleWeightWithInfo<String>>, DiGraphNode<ServiceNetworkNode, DoubleWeightWithInfo<String>>>();
		// and a spatial index

		for(DiGraphNode<Point2D, DoubleWeightWithInfo<String>> v : roadNetwork.getNodes()){
			DiGraphNode<ServiceNetworkNode, DoubleWeightWithInfo<String>> vNew = this.g.addNode(new ServiceNetworkJunctionNode(v.getNodeData()));
			Envelope env = new Envelope();
			env.expandToInclude(v.getNodeData().getX(), v.getNodeData().getY());
			this.junctions.insert(env, vNew);
			nodeMap.put(v,vNew);
		}

		// and the arcs...
		for(DiGraphArc<Point2D, DoubleWeightWithInfo<String>> a : roadNetwork.getArcs()){
			// find corresponding nodes:
			DiGraphNode<ServiceNetworkNode, DoubleWeightWithInfo<String>> uNew = nodeMap.get(a.getSource());
			// nodeMap holds every road node from the loop above, so both lookups find a node.
			DiGraphNode<ServiceNetworkNode, DoubleWeightWithInfo<String>> vNew = nodeMap.get(a.getTarget());

			// insert arc:
			this.g.addArc(uNew, vNew, a.getArcData());
		}
	}
	public DiGraphNode<ServiceNetworkNode, DoubleWeightWithInfo<String>> addSupplyNode(Polygon polygon, double amount){
		return addTerminalNode(polygon, amount, true);
	}
	public DiGraphNode<ServiceNetworkNode, DoubleWeightWithInfo<String>> addDemandNode(Polygon polygon, double amount){
		return addTerminalNode(polygon, amount, false);
	}
	private DiGraphNode<ServiceNetworkNode, DoubleWeightWithInfo<String>> addTerminalNode(Polygon polygon, double amount, boolean isSupply){
		GeometryFactory geof = new GeometryFactory();
		// create a new supply or demand node
		DiGraphNode<ServiceNetworkNode, DoubleWeightWithInfo<String>> u;
		if(isSupply){
			u = this.g.addNode(new ServiceNetworkSupplyNode(amount));
			this.supplyNodes.add(u);
		}else{
			u = this.g.addNode(new ServiceNetworkDemandNode(amount));
			this.demandNodes.add(u);
		}
		// create arcs for those existing nodes contained in the polygon
		for(Object o : this.junctions.query(polygon.getEnvelopeInternal())){
			@SuppressWarnings("unchecked")
			DiGraphNode<ServiceNetworkNode, DoubleWeightWithInfo<String>> v = 
				(DiGraphNode<ServiceNetworkNode, DoubleWeightWithInfo<String>>)o;
			ServiceNetworkJunctionNode j = (ServiceNetworkJunctionNode)v.getNodeData();
			// Builds a one-coordinate JTS point at the junction's x and y so it can be tested
			// against the polygon.
			CoordinateSequence c = new CoordinateArraySequence(1);
			c.setOrdinate(0, 0, j.getP().getX());
			c.setOrdinate(0, 1, j.getP().getY());
			Point p = new Point(c,geof);
			if(polygon.contains(p)){
				// Supply arcs run from the terminal to the junction and demand arcs from the
				// junction to the terminal; both have weight 0.0 and null info.
				if(isSupply){
					this.g.addArc(u, v, new DoubleWeightWithInfo<String>(0.0,null));
				}else{
					this.g.addArc(v, u, new DoubleWeightWithInfo<String>(0.0,null));
				}
			}
		}
		
		return u;
	}
	
	/**
	 * Roads are read first so the junction index is complete before terminal nodes query it. Each
	 * polygon's column value becomes its amount, and a value that is neither text nor a number
	 * becomes NaN.
	 */
	public static ServiceNetwork importFromShapefile(String roadFilename, String roadTypeColumnname, 
			String supplyFilename, String supplyColumnname,  String demandFilename, String demandColumnname){
		ServiceNetwork sn = new ServiceNetwork();
		
		// first, create the road network:
		LinkedList<Road<String>> roads = RoadReader.importFromShapefile(roadFilename, roadTypeColumnname, null);
		sn.addRoads(roads);
		
		// demand and supply:
		LinkedList<PolygonFeature<Double>> supplyPolygons = PolygonFeature.importPolygonsFromShapefile(supplyFilename,supplyColumnname);
		for(PolygonFeature<Double> pf : supplyPolygons){
			sn.addSupplyNode(pf.getPolygon(), pf.getInfo().doubleValue());
		}
		LinkedList<PolygonFeature<Double>> demandPolygons = PolygonFeature.importPolygonsFromShapefile(demandFilename,demandColumnname);
		for(PolygonFeature<Double> pf : demandPolygons){
			sn.addDemandNode(pf.getPolygon(), pf.getInfo().doubleValue());
		}
		
		return sn;
	}
	public DiGraph<ServiceNetworkNode, DoubleWeightWithInfo<String>> getGraph() {
		return this.g;
	}
	


}
