package tests;

import graph.generic.DiGraph;
import graph.generic.DoubleWeightWithInfo;

import gui.tests.GraphViewTest;

import java.awt.geom.Point2D;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;

import mapMatching.Matching;

public class MapMatchingTest<V,E> {
	public interface Factory<V,E> {
		V createNode(double lat, double lon);
		E createEdge(V v1, V v2, double weight);
	}

	/**
	 * Expects the node count on line one and the edge count on line two, then one "id lat lon"
	 * line per node and one "from to weight" line per edge, split on single spaces. Any failure is
	 * rethrown as a RuntimeException, and the reader is closed either way.
	 */
	public DiGraph<V,E> readGraph(String filename, Factory<V,E> factory, boolean unidirected) {
		try (BufferedReader reader = new BufferedReader(new FileReader(new File(filename)))) {
			DiGraph<V,E> graph = new DiGraph<V, E>();

			// Anzahl der Knoten und Kanten
			int numberOfNodes = Integer.parseInt(reader.readLine());
			int numberOfEdges = Integer.parseInt(reader.readLine());

			// Knoten
			for (int i=0; i<numberOfNodes; i++) {
				String line = reader.readLine();
				String[] words = line.split(" ");
	
				// words[0] is never read, and nodes are added in the order of their lines.
				graph.addNode(factory.createNode(Double.parseDouble(words[1]),Double.parseDouble(words[2])));
			}
			// Kanten
			for (int i=0; i<numberOfEdges; i++) {
				String line = reader.readLine();
				String[] words = line.split(" ");

				DiGraph.DiGraphNode<V,E> node1 = graph.getNode(Integer.parseInt(words[0]));
				DiGraph.DiGraphNode<V,E> node2 = graph.getNode(Integer.parseInt(words[1]));

				E weight = factory.createEdge(node1.getNodeData(), node2.getNodeData(), Double.parseDouble(words[2]));
				graph.addArc(node1, node2, weight);
	
				// The reverse arc shares the same edge object as the forward arc.
				if (unidirected) graph.addArc(node2, node1, weight);
			}

			return graph;
		} catch (Throwable e) {
			throw new RuntimeException(e);
		}
	}
	
	public static void main(String[] args) {
		MapMatchingTest<Point2D, DoubleWeightWithInfo<String>> mmt = new MapMatchingTest<Point2D, DoubleWeightWithInfo<String>>();
		DiGraph<Point2D, DoubleWeightWithInfo<String>> graph = mmt.readGraph("simple.map", new Factory<Point2D, DoubleWeightWithInfo<String>>() {
			@Override
			public Point2D createNode(double lat, double lon) {
				// Longitude is negated, so the track points below also use negative y.
				return new Point2D.Double(lat, -lon);
			}

			@Override
			public DoubleWeightWithInfo<String> createEdge(Point2D p1,
					Point2D p2, double d) {
				return new DoubleWeightWithInfo<String>(d, null);
			}
		}, true);


		System.out.println("Graph bevore mapmatching: ");
		for (DiGraph.DiGraphArc<Point2D, DoubleWeightWithInfo<String>> a: graph.getArcs()) System.out.print(a.getSource()+" -> "+a.getTarget()+"; ");
		System.out.println();

		
		//Polygonzug in dem Graph, zu dem gematched werden soll
		ArrayList<Point2D> track = new ArrayList<Point2D>();
		// The y values are negated to match the node coordinates built by createNode.
		track.add(new Point2D.Double(2,-2));
		track.add(new Point2D.Double(4,-8));
		track.add(new Point2D.Double(8,-11));
		GraphViewTest gvt= new GraphViewTest(graph,track);

		//Matching Algorithmus
		Matching<String> match= new Matching<String>(graph, track);

		//Graph nach Matching 
		System.out.println("Graph after mapmatching: ");
		System.out.println();
		//Größe des Graphen nach dem hinzufügen der neuen Knoten
		System.out.println("Size of graph after node insertion: "+graph.n()+" "+ graph.m());
		//Originalgraph wieder herstellen
		match.restoreGraph();
		gvt= new GraphViewTest(graph,track);
		ArrayList<Point2D> pathList = new ArrayList<Point2D>();
		for(DiGraph.DiGraphNode<Point2D, DoubleWeightWithInfo<String>> v: match.getPath()) pathList.add(v.getNodeData());
		gvt= new GraphViewTest(graph, pathList);
	}

}
