/*
 * Represents a road as a polyline with one info value. buildGraph joins many roads into a single
 * directed graph. Points with equal coordinates become a single node, so roads connect wherever
 * their points match exactly. Each consecutive pair of points becomes two opposite arcs, weighted
 * by their Euclidean distance and tagged with the road's info.
 */
package roads;

import graph.generic.DiGraph;
import graph.generic.DiGraph.DiGraphNode;
import graph.generic.DoubleWeightWithInfo;

import java.awt.geom.Point2D;
import java.util.HashMap;
import java.util.List;

/**
 * A road as a polyline of points with one piece of information of type I, e.g. its road class.
 */
public class Road<I> {
	/**
	 * The list passed in is stored as it is, not copied.
	 */
	private List<Point2D> points;
	private I info;

	public Road(List<Point2D> points, I info) {
		this.points = points;
		this.info = info;
	}

	/**
	 * Builds a graph with one node per distinct point, so roads meeting at a point share its
	 * node, and two opposite arcs per segment, both carrying the segment's length and the road's
	 * info.
	 */
	public static <I> DiGraph<Point2D, DoubleWeightWithInfo<I>> buildGraph(List<Road<I>> roads) {
		DiGraph<Point2D, DoubleWeightWithInfo<I>> g = new DiGraph<Point2D, DoubleWeightWithInfo<I>>();
		// Point2D compares by its coordinates, so only exactly equal x and y values share a node.
		// Points that are only close stay separate.
		HashMap<Point2D, DiGraphNode<Point2D, DoubleWeightWithInfo<I>>> nodes = new HashMap<Point2D, DiGraphNode<Point2D, DoubleWeightWithInfo<I>>>();
		for (Road<I> r : roads) {
			DiGraphNode<Point2D, DoubleWeightWithInfo<I>> prev = null;
			for (Point2D p : r.points) {
				DiGraphNode<Point2D, DoubleWeightWithInfo<I>> v = nodes.get(p);
				if (v == null) {
					v = g.addNode(p);
					nodes.put(p, v);
				}
				// The first point of each road adds only its node. Two equal consecutive points
				// add arcs from that node to itself, with weight 0.
				if (prev != null)
					g.addDoubleArc(prev, v, new DoubleWeightWithInfo<I>(prev.getNodeData().distance(p), r.info));
				prev = v;
			}
		}
		return g;
	}
}
