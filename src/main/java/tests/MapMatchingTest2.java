/*
 * Builds a fixed seven-node road graph by hand and runs the map matcher on a three-point track
 * over it. Each road is stored as two opposite arcs, and each arc gets its own weight object
 * holding the Euclidean distance between its end points and no info string. The graph and track
 * are complete before Matching receives both.
 */
package tests;

import graph.generic.DiGraph;
import graph.generic.DoubleWeightWithInfo;

import java.awt.geom.Point2D;
import java.util.ArrayList;

import mapMatching.Matching;

public class MapMatchingTest2 {
	public static void main(String[] args) {
		//Polygonzug in dem Graph, zu dem gematched werden soll
		ArrayList<Point2D> track = new ArrayList<Point2D>();
		// The track climbs from (2,2) to (8,11); its first point lies about 1.41 from v0 at (1,1),
		// the closest node.
		track.add(new Point2D.Double(2,2));
		track.add(new Point2D.Double(4,8));
		track.add(new Point2D.Double(8,11));
		
		DiGraph<Point2D, DoubleWeightWithInfo<String>> graph1 = new DiGraph<Point2D, DoubleWeightWithInfo<String>>();
		//Graph,zu dem gematched wird
		DiGraph.DiGraphNode<Point2D, DoubleWeightWithInfo<String>> v0 = graph1.addNode(new Point2D.Double(1,1));			//0
		// Nodes sit in three columns: x=1 holds v0, v1 and v2; x=5 holds v4 and v3; x=10 holds v5
		// and v6.
		DiGraph.DiGraphNode<Point2D, DoubleWeightWithInfo<String>> v1= graph1.addNode(new Point2D.Double(1,7));
		DiGraph.DiGraphNode<Point2D, DoubleWeightWithInfo<String>> v2= graph1.addNode(new Point2D.Double(1,15));
		DiGraph.DiGraphNode<Point2D, DoubleWeightWithInfo<String>> v3= graph1.addNode(new Point2D.Double(5,15));
		DiGraph.DiGraphNode<Point2D, DoubleWeightWithInfo<String>> v4= graph1.addNode(new Point2D.Double(5,7));
		DiGraph.DiGraphNode<Point2D, DoubleWeightWithInfo<String>> v5= graph1.addNode(new Point2D.Double(10,1));
		DiGraph.DiGraphNode<Point2D, DoubleWeightWithInfo<String>> v6= graph1.addNode(new Point2D.Double(10,15));
		
		// A new weight object is created before every addArc, so the two directions of a road
		// never share one object.
		DoubleWeightWithInfo<String> weight;
		// v0 <-> v1
		weight = new DoubleWeightWithInfo<String>(v0.getNodeData().distance(v1.getNodeData()), null);
		// Point2D.distance is symmetric, so both arcs of a pair carry the same value; v0 (1,1) to
		// v1 (1,7) gives 6.
		graph1.addArc(v0, v1, weight);
		weight = new DoubleWeightWithInfo<String>(v1.getNodeData().distance(v0.getNodeData()), null);
		graph1.addArc(v1, v0, weight);
		// v0 <-> v5
		weight = new DoubleWeightWithInfo<String>(v0.getNodeData().distance(v5.getNodeData()), null);
		graph1.addArc(v0, v5, weight);
		weight = new DoubleWeightWithInfo<String>(v5.getNodeData().distance(v0.getNodeData()), null);
		graph1.addArc(v5, v0, weight);
		
		// v1 <-> v2
		weight = new DoubleWeightWithInfo<String>(v1.getNodeData().distance(v2.getNodeData()), null);
		graph1.addArc(v1, v2, weight);
		weight = new DoubleWeightWithInfo<String>(v2.getNodeData().distance(v1.getNodeData()), null);
		graph1.addArc(v2, v1, weight);
		//v1 <-> v4
		weight = new DoubleWeightWithInfo<String>(v1.getNodeData().distance(v4.getNodeData()), null);
		// v1 (1,7) to v4 (5,7) gives 4.
		graph1.addArc(v1, v4, weight);
		weight = new DoubleWeightWithInfo<String>(v4.getNodeData().distance(v1.getNodeData()), null);
		graph1.addArc(v4, v1, weight);
		
		//v2 <-> v3
		weight = new DoubleWeightWithInfo<String>(v2.getNodeData().distance(v3.getNodeData()), null);
		graph1.addArc(v2, v3, weight);
		weight = new DoubleWeightWithInfo<String>(v3.getNodeData().distance(v2.getNodeData()), null);
		graph1.addArc(v3, v2, weight);
		
		//v3 <-> v4
		weight = new DoubleWeightWithInfo<String>(v3.getNodeData().distance(v4.getNodeData()), null);
		graph1.addArc(v3, v4, weight);
		weight = new DoubleWeightWithInfo<String>(v4.getNodeData().distance(v3.getNodeData()), null);
		graph1.addArc(v4, v3, weight);
		//v3 <-> v6
		weight = new DoubleWeightWithInfo<String>(v3.getNodeData().distance(v6.getNodeData()), null);
		graph1.addArc(v3, v6, weight);
		weight = new DoubleWeightWithInfo<String>(v6.getNodeData().distance(v3.getNodeData()), null);
		graph1.addArc(v6, v3, weight);
		
		//v4 <-> v5
		weight = new DoubleWeightWithInfo<String>(v4.getNodeData().distance(v5.getNodeData()), null);
		graph1.addArc(v4, v5, weight);
		weight = new DoubleWeightWithInfo<String>(v5.getNodeData().distance(v4.getNodeData()), null);
		graph1.addArc(v5, v4, weight);
		// v4 <-> v6
		weight = new DoubleWeightWithInfo<String>(v4.getNodeData().distance(v6.getNodeData()), null);
		// A diagonal road: v4 (5,7) to v6 (10,15) gives sqrt(25+64), about 9.43.
		graph1.addArc(v4, v6, weight);
		weight = new DoubleWeightWithInfo<String>(v6.getNodeData().distance(v4.getNodeData()), null);
		graph1.addArc(v6, v4, weight);
		
		//v5 <-> v6
		weight = new DoubleWeightWithInfo<String>(v5.getNodeData().distance(v6.getNodeData()), null);
		// This last pair brings the graph to 7 nodes and 20 arcs. Matching is then built over
		// graph1 and track with no reference kept, so only what its constructor does takes effect.
		graph1.addArc(v5, v6, weight);
		weight = new DoubleWeightWithInfo<String>(v6.getNodeData().distance(v5.getNodeData()), null);
		graph1.addArc(v6, v5, weight);
		//Matching Algorithmus
		new Matching<>(graph1, track);
	}
}
