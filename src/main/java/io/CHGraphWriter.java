package io;

import graph.algorithms.shortestPath.ContractionHierarchy;
import graph.generic.StaticGraph;
import graph.generic.WeightedArcData;

import java.awt.geom.Point2D;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Writes graphs in the .cmap format (Contraction Hierarchies).
 * 
 * <pre>
 * int numOfNodes
 * int numOfEdges
 * for each node: begin_index x y
 * for each edge: int target flag weight bypassed_node
 * </pre>
 */
public class CHGraphWriter<V,E extends WeightedArcData> {
	
	/**
	 * Maps graph data to what the format stores: one plain weight per arc and one 2D point per
	 * node.
	 */
	public static interface DataProvider<V,E> {

		double getWeight(E edge);
		
		Point2D getNodeData(int id, V data);
	}
	
	public void writeCH(String file, ContractionHierarchy<V,E> ch, DataProvider<V,E> provider) throws IOException {
		StaticGraph<V,E> graph = ch.getGraph();
		BufferedWriter writer = new BufferedWriter(new FileWriter(file));
		writer.write(graph.n() + "\n");
		writer.write(graph.m() + "\n");
		for (int i=0; i<graph.n(); i++) {
			// The begin index comes first so that a reader can rebuild each node's arc offsets.
			writer.write(graph.getBegin(i) + " ");
			Point2D p = provider.getNodeData(i, graph.getNodeData(i));
			writer.write(p.getX() + " " + p.getY() + "\n");
		}
		
		for (int i=0; i<graph.getArcs().length; i++) {
			double weight = provider.getWeight(graph.getArcData(i));
			// Arc index i pairs with bypassed node i, so the line order in the file carries the
			// pairing.
			int bpn = ch.getBypassed_node(i);
			
			// The writer is closed before rethrowing unchecked, which leaves the file partly
			// written.
			try {
				writer.write(graph.getArcs()[i] + " " + graph.getFlags()[i] + " " + weight + " " + bpn + "\n");
			} catch (Throwable e) {
				writer.close();
				throw new RuntimeException(e);
			}
		}
		
		writer.close();
	}

}
