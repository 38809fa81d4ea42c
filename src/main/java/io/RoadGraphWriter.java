/*
 * Writes a StaticGraph in the compact layout that RoadGraphReader parses from .cmap files. The
 * layout holds the node and arc counts, each node's begin index with the two coordinates the
 * DataProvider derives, then each arc's target, flag and weight.
 */
package io;

import graph.generic.StaticGraph;

import java.awt.geom.Point2D;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;

public class RoadGraphWriter<V,E> {

	public void write(String file, StaticGraph<V,E> graph, DataProvider<V,E> provider) throws IOException {
		BufferedWriter writer = new BufferedWriter(new FileWriter(file));
		writer.write(graph.n() + "\n");
		writer.write(graph.m() + "\n");
		for (int i=0; i<graph.n(); i++) {
			writer.write(graph.getBegin(i) + " ");
			Point2D p = provider.getNodeData(i, graph.getNodeData(i));
			writer.write(p.getX() + " " + p.getY() + "\n");
		}
		
		for (int i=0; i<graph.getArcs().length; i++) {
			// The provider reduces each arc payload to the single weight the format stores.
			double weight = provider.getWeight(graph.getArcData(i));
			
			try {
				writer.write(graph.getArcs()[i] + " " + graph.getFlags()[i] + " " + weight + "\n");
			} catch (Throwable e) {
				writer.close();
				throw new RuntimeException(e);
			}
		}
		
		writer.close();
	}

	public static interface DataProvider<V,E> {

		double getWeight(E edge);
		
		Point2D getNodeData(int id, V data);
	}
}
