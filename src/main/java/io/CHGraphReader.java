/*
 * Parses a contraction-hierarchy file in the layout CHGraphWriter emits. The file holds the node
 * count, the arc count, one line per node with its first-arc index and two coordinates, then one
 * line per arc with target, flag, weight and bypassed node. Node and arc payloads are built by the
 * caller's Factory, while indices and flags go into plain arrays that, with the payload lists,
 * form a StaticGraph. The per-arc bypassed node ids are kept in a separate list and handed with
 * the graph to ContractionHierarchy.
 */
package io;

import graph.algorithms.shortestPath.ContractionHierarchy;
import graph.generic.StaticGraph;
import graph.generic.WeightedArcData;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CHGraphReader<V,E extends WeightedArcData> {
	
	public static interface Factory<V,E> {
		V createNode(double lat, double lon);
		E createEdge(double weight, boolean bidirected, String category);
	}
	
	public ContractionHierarchy<V,E> readCH(String filename, Factory<V,E> factory) throws IOException {
		File file = new File(filename);
		try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
			int numberOfNodes = Integer.parseInt(reader.readLine());
			int numberOfEdges = Integer.parseInt(reader.readLine());
		
			System.out.println("number of nodes: " + numberOfNodes);
			System.out.println("number of edges: " + numberOfEdges);
		
			int[] nodes = new int[numberOfNodes];
			int[] arcs = new int[numberOfEdges];
			byte[] flags = new byte[numberOfEdges];
			List<V> nodeData = new ArrayList<V>(numberOfNodes);
		
			System.out.println("read nodes");
			// Lines are consumed strictly in file order, so the node block must hold exactly
			// numberOfNodes lines before the arc block starts.
			for (int i=0; i<numberOfNodes; i++) {
				String line = reader.readLine();
				String[] words = line.split(" ");

				nodes[i] = Integer.parseInt(words[0]);
				nodeData.add(factory.createNode(Double.parseDouble(words[1]), Double.parseDouble(words[2])));
			
				if (i==numberOfNodes-1)
					System.out.println(line);
			}
		
			List<E> edgeData = new ArrayList<E>(numberOfEdges);
			// bypassed_nodes.get(i) belongs to arc i, the same index used for arcs, flags and
			// edgeData.
			ArrayList<Integer> bypassed_nodes = new ArrayList<Integer>(numberOfEdges);
		
			for (int i=0; i<numberOfEdges; i++) {
				String line = reader.readLine();
				String[] words = line.split(" ");
			
				arcs[i] = Integer.parseInt(words[0]);
				flags[i] = (byte)Integer.parseInt(words[1]);
				// The arc line carries no direction or category, so every edge is created with
				// false and an empty string.
				edgeData.add(factory.createEdge(Double.parseDouble(words[2]), false, ""));
				bypassed_nodes.add(Integer.parseInt(words[3]));
			}
			reader.close();
		
			StaticGraph<V,E> graph = new StaticGraph<>(nodes, nodeData, arcs, flags, edgeData);
			return new ContractionHierarchy<V,E>(graph, bypassed_nodes);
		}
	}

}
