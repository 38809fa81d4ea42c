/*
 * Builds a DiGraph from a DIMACS road network split over a node file and an arc file. It keeps
 * only nodes whose integer coordinates lie inside an inclusive box, and only arcs whose two
 * endpoints both survived. A map from DIMACS node id to the created graph node links the two
 * passes, so the node file must be read first. The Progress callback hears the position after each
 * line of either file.
 */
package io;

import graph.generic.DiGraph;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads Road Graphs in the DIMACS format.
 */
public class DIMACSRoadGraphReader<V,E> {
	
	public static interface Factory<V,E> {
		V createNode(long x, long y);
		E createEdge(double weight);
	}
	
	public static interface Progress {
		void progressVertices(long current, long max);
		void progressEdges(long current, long max);
	}
	
	public DiGraph<V,E> readGraph(File fileNodes, File fileEdges, Factory<V, E> factory, long minX, long maxX, long minY, long maxY, Progress progress) {
		try (BufferedReader nodeReader = new BufferedReader(new FileReader(fileNodes))) {
			DiGraph<V, E> graph = new DiGraph<>();
			// The fifth space-separated word of the first line is taken as the number of lines
			// that follow.
			long numberOfNodes = Long.parseLong(nodeReader.readLine().split(" ")[4]);
			
			// read nodes
			progress.progressVertices(0, numberOfNodes);
			Map<Long, DiGraph.DiGraphNode<V,E>> map = new HashMap<>();
			for (int i=0; i<numberOfNodes; i++) {
				String line = nodeReader.readLine();
				String[] words = line.split(" ");
				// Only lines starting with "v" create nodes (words: v, id, x, y); any other line
				// is passed over but still uses up one of the counted iterations.
				if (words.length>0 && words[0].equals("v")) {
					long x = Long.parseLong(words[2]);
					long y = Long.parseLong(words[3]);
					if (minX <= x && x <= maxX && minY <= y && y <= maxY) {
						DiGraph.DiGraphNode<V, E> v = graph.addNode(factory.createNode(x, y));
						map.put(Long.parseLong(words[1]), v);
					}
				}
				progress.progressVertices(i+1, numberOfNodes);
			}
			nodeReader.close();
			
			// read edges
			try (BufferedReader edgeReader = new BufferedReader(new FileReader(fileEdges))) {
				// Here the fourth word of the first line gives the arc-line count, and each arc
				// line is read as tag, source id, target id, weight.
				long numberOfEdges = Long.parseLong(edgeReader.readLine().split(" ")[3]);
				progress.progressEdges(0, numberOfEdges);
				for (int i=0; i<numberOfEdges; i++) {
					String line = edgeReader.readLine();
					String[] words = line.split(" ");
					DiGraph.DiGraphNode<V, E> v1 = map.get(Long.parseLong(words[1]));
					DiGraph.DiGraphNode<V, E> v2 = map.get(Long.parseLong(words[2]));
					// An arc touching a node outside the box finds no map entry and is dropped.
					if (v1 != null && v2 != null) {
						E weight = factory.createEdge(Double.parseDouble(words[3]));
						graph.addArc(v1, v2, weight);
					}
					progress.progressEdges(i+1, numberOfEdges);
				}
				edgeReader.close();
				return graph;
			}
		} catch (Throwable e) {
			// Any failure, including I/O, parse errors and a missing line, surfaces as an
			// unchecked RuntimeException.
			throw new RuntimeException(e);
		}
	}
	
}
