/*
 * Loads road graphs from two text layouts: the compact .cmap layout of node begin indices and
 * ordered arcs, or the headered .map layout of node and edge lists. The StaticGraph reader picks
 * the layout by file name. The .map path first collects each node's incident arcs in per-node
 * sorted maps, then feeds them to StaticGraph through a GraphFactory. Two further methods read the
 * .map layout into a mutable DiGraph instead, adding reverse arcs for bidirected edges. Payloads
 * come from the caller's Factory.
 */
package io;

import graph.generic.DiGraph;
import graph.generic.StaticGraph;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Reads graphs in the .map format.
 * 
 * <pre>
 * [header]
 * [map node count]
 * [map edge count]
 * [for each node: id lat lon]
 * [for each edge: source target length [category] [...] [bidirected]]
 * </pre>
 */
public class RoadGraphReader<V,E> {
	
	public static interface Factory<V,E> {
		V createNode(double lat, double lon);
		E createEdge(double weight, boolean bidirected, String category);
	}
	
	/**
	 * Map value pairing an edge payload with its direction flag: 3 for an edge stored at both
	 * ends, 2 at the source of a one-way edge, 1 at its target.
	 */
	class Arc {
		E data;
		byte flag;
		public Arc(E weight, byte flag) {
			this.data = weight;
			this.flag = flag;
		}
	}
	
	public StaticGraph<V,E> readGraph(String filename, Factory<V, E> factory, boolean hasNodeData, boolean hasEdgeData) throws IOException {
		// Any name ending in ".cmap" is read as the compact layout; every other name, whatever its
		// extension, goes to the .map parser.
		if (filename.endsWith(".cmap")) {
			return readGraphFromCMap(filename, factory, hasNodeData, hasEdgeData);
		} else {
			return readGraphFromMap(filename, factory, hasNodeData, hasEdgeData);
		}
	}
	
	/**
	 * Expects the layout RoadGraphWriter produces: counts, then per node its begin index and two
	 * coordinates, then per arc its target, flag and weight.
	 */
	private StaticGraph<V,E> readGraphFromCMap(String filename, RoadGraphReader.Factory<V,E> factory, boolean hasNodeData, boolean hasEdgeData) throws IOException {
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
			for (int i=0; i<numberOfNodes; i++) {
				String line = reader.readLine();
				String[] words = line.split(" ");

				nodes[i] = Integer.parseInt(words[0]);
				nodeData.add(factory.createNode(Double.parseDouble(words[1]), Double.parseDouble(words[2])));
			
				if (i==numberOfNodes-1)
					System.out.println(line);
			}
		
			List<E> edgeData = new ArrayList<E>(numberOfEdges);
			for (int i=0; i<numberOfEdges; i++) {
				String line = reader.readLine();
				String[] words = line.split(" ");
			
				arcs[i] = Integer.parseInt(words[0]);
				flags[i] = (byte)Integer.parseInt(words[1]);
				// No direction or category is stored per arc in this layout, so edges are created
				// as not bidirected with an empty category.
				edgeData.add(factory.createEdge(Double.parseDouble(words[2]), false, ""));
			}
			reader.close();
		
			return new StaticGraph<V,E>(nodes, nodeData, arcs, flags, edgeData);
		}
	}
	
	private StaticGraph<V,E> readGraphFromMap(String filename, RoadGraphReader.Factory<V,E> factory, boolean hasNodeData, boolean hasEdgeData) {
		try (BufferedReader reader = new BufferedReader(new FileReader(new File(filename)))) {
			skipHeader(7, reader);
			int numberOfNodes = Integer.parseInt(reader.readLine());
			int numberOfEdges = Integer.parseInt(reader.readLine());
			
			System.out.println("number of nodes: " + numberOfNodes);
			System.out.println("number of edges: " + numberOfEdges);
			
			ArrayList<V> nodeData = new ArrayList<V>(numberOfNodes);
			
			System.out.println("read nodes");
			for (int i=0; i<numberOfNodes; i++) {
				String line = reader.readLine();
				String[] words = line.split(" ");
				
				// The node id in the first word is ignored, so a node's index is its line
				// position; when hasNodeData is false the list stays empty.
				if (hasNodeData)
					nodeData.add(factory.createNode(Double.parseDouble(words[1]), Double.parseDouble(words[2])));
			}
			
			System.out.println("create maps");
			// One sorted map per node, keyed by neighbour id. It keeps each node's arcs in
			// ascending target order and merges repeated pairs; the second direction of two
			// opposite one-way edges is keyed by -(id+1) and comes first.
			final List<Map<Integer,Arc>> targets = new ArrayList<Map<Integer,Arc>>(numberOfNodes);
			for (int i=0; i<numberOfNodes; i++) {
				targets.add(new TreeMap<Integer,Arc>());
			}
			
			System.out.println("read edges");
			for (int i=0; i<numberOfEdges; i++) {
				String line = reader.readLine();
				String[] words = line.split(" ");
				
				// The sixth word, if present, is the direction flag: 1 means bidirected, any other
				// number one-way from words[0] to words[1]. Lines with fewer than six words count
				// as bidirected, and lines with fewer than four get an empty category.
				int bidirected = words.length < 6 ? 1 : Integer.parseInt(words[5]);
				E weight = factory.createEdge(Double.parseDouble(words[2]), bidirected==1, words.length < 4 ? "" : words[3]);
				
				int source = Integer.parseInt(words[0]);
				int target = Integer.parseInt(words[1]);
				// A bidirected edge stores one shared payload under flag 3 in both endpoints'
				// maps, and repeating the same pair overwrites the earlier entry.
				if (bidirected == 1) {
					targets.get(target).put(source, new Arc(weight, (byte)3));
					targets.get(source).put(target, new Arc(weight, (byte)3));
				} else if (targets.get(source).containsKey(target) && targets.get(source).get(target).flag == 1) {
					// An opposite one-way edge is stored already, so this direction gets entries of
					// its own and both arcs are kept.
					targets.get(source).put(-target - 1, new Arc(weight, (byte)2));
					targets.get(target).put(-source - 1, new Arc(weight, (byte)1));
				} else {					
					// Example: edge "4 7 .. .. .. 0" puts key 7 with flag 2 in node 4's map and
					// key 4 with flag 1 in node 7's. A later edge 7 to 4 then finds flag 1 and
					// adds key -5 with flag 2 at node 7 and key -8 with flag 1 at node 4.
					targets.get(source).put(target, new Arc(weight, (byte)2));
					targets.get(target).put(source, new Arc(weight, (byte)1));
				}
			}
			reader.close();
			
			// Every stored entry becomes one arc, so a bidirected edge counts twice and an
			// opposite one-way pair counts four times.
			int numberOfArcs = 0;
			for (Map<Integer,Arc> arcs : targets) {
				numberOfArcs += arcs.size();
			}
			
			System.out.println("number of arcs: " + numberOfArcs);
			
			System.out.println("create graph");
			StaticGraph<V, E> graph = new StaticGraph<V, E>(numberOfNodes, numberOfArcs, nodeData, new StaticGraph.GraphFactory<V, E>(){
				@Override
				public int[] getArcs(int nodeId) {
					// All three callbacks walk the same TreeMap in key order, so position k in
					// arcs, flags and data describes the same arc; negative keys turn back into
					// the neighbour id, e.g. -8 becomes 7.
					int[] arcs = new int[targets.get(nodeId).size()];
					int i = 0;
					for (int target : targets.get(nodeId).keySet()) {
						arcs[i] = target < 0 ? -target - 1 : target;
						i++;
					}
					return arcs;
				}
				@Override
				public byte[] getFlags(int nodeId) {
					byte[] flags = new byte[targets.get(nodeId).size()];
					int i = 0;
					for (Arc arc : targets.get(nodeId).values()) {
						flags[i] = arc.flag;
						i++;
					}
					return flags;
				}
				@Override
				public List<E> getData(int nodeId) {
					List<E> data = new ArrayList<E>();
					for (Arc arc : targets.get(nodeId).values()) {
						data.add(arc.data);
					}
					return data;
				}});
			
			return graph;
		} catch (Throwable e) {
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * @param unidirected  If true, every edge is also added in reverse direction; otherwise only bidirected edges are.
	 */
	public DiGraph<V,E> readGraph(String filename, Factory<V, E> factory, boolean unidirected) {
		try (BufferedReader reader = new BufferedReader(new FileReader(new File(filename)))) {
			DiGraph<V, E> graph = new DiGraph<V, E>();
			skipHeader(7, reader);
			
			int numberOfNodes = Integer.parseInt(reader.readLine());
			int numberOfEdges = Integer.parseInt(reader.readLine());
			
			// read nodes
			for (int i=0; i<numberOfNodes; i++) {
				String line = reader.readLine();
				String[] words = line.split(" ");
				graph.addNode(factory.createNode(Double.parseDouble(words[1]), Double.parseDouble(words[2])));
			}
			
			// read edges
			for (int i=0; i<numberOfEdges; i++) {
				String line = reader.readLine();
				String[] words = line.split(" ");
				
				int bidirected = words.length < 6 ? 1 : Integer.parseInt(words[5]);
				E edgeData = factory.createEdge(Double.parseDouble(words[2]), bidirected == 1, words.length < 4 ? "" : words[3]);
				// Nodes were added in line order, and endpoints are looked up through getNode by
				// the raw ids in the edge line.
				graph.addArc(graph.getNode(Integer.parseInt(words[0])), graph.getNode(Integer.parseInt(words[1])), edgeData);
				// A reverse arc reuses the forward arc's payload object, so both directions share
				// one instance.
				if (bidirected == 1 || unidirected)
					graph.addArc(graph.getNode(Integer.parseInt(words[1])), graph.getNode(Integer.parseInt(words[0])), edgeData);
			}
			reader.close();

			return graph;
		} catch (Throwable e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Skips every leading line starting with "#", then consumes numberOfLines lines counting the
	 * first other one. With 7, the first non-# line and the six after it are read, leaving the
	 * reader at the node count. A file of only "#" lines makes readLine return null and startsWith
	 * throw.
	 */
	private void skipHeader(int numberOfLines, BufferedReader reader) throws IOException {
		String line = reader.readLine();
		while (line.startsWith("#")) {
			line = reader.readLine();
		}
		for (int i=0; i<numberOfLines-1; i++) {
			line = reader.readLine();
		}
		
	}
	
	/**
	 * Reads the .map layout just as the DiGraph readGraph overload does, with the same reverse-arc
	 * rule and shared payloads.
	 */
	public DiGraph<V,E> readVisitableDiGraph(String filename, Factory<V, E> factory, boolean unidirected) {
		try (BufferedReader reader = new BufferedReader(new FileReader(new File(filename)))) {
			DiGraph<V, E> graph = new DiGraph<V, E>();
			skipHeader(7, reader);
			
			int numberOfNodes = Integer.parseInt(reader.readLine());
			int numberOfEdges = Integer.parseInt(reader.readLine());
			
			// read nodes
			for (int i=0; i<numberOfNodes; i++) {
				String line = reader.readLine();
				String[] words = line.split(" ");
				graph.addNode(factory.createNode(Double.parseDouble(words[1]), Double.parseDouble(words[2])));
			}
			
			// read edges
			for (int i=0; i<numberOfEdges; i++) {
				String line = reader.readLine();
				String[] words = line.split(" ");
				
				int bidirected = words.length < 6 ? 1 : Integer.parseInt(words[5]);
				E edgeData = factory.createEdge(Double.parseDouble(words[2]), bidirected == 1, words.length < 4 ? "" : words[3]);
				graph.addArc(graph.getNode(Integer.parseInt(words[0])), graph.getNode(Integer.parseInt(words[1])), edgeData);
				if (bidirected == 1 || unidirected)
					graph.addArc(graph.getNode(Integer.parseInt(words[1])), graph.getNode(Integer.parseInt(words[0])), edgeData);
			}
			reader.close();

			return graph;
		} catch (Throwable e) {
			throw new RuntimeException(e);
		}
	}

}
