/*
 * Reads a .map road graph into a StaticGraph with node and arc data, and opens a SimpleGraphViewer
 * on it when arc data is present.
 */
package io;

import graph.generic.DoubleWeight;
import graph.generic.StaticGraph;

import gui.SimpleGraphViewer;

import java.awt.geom.Point2D;
import java.io.IOException;

public class RoadGraphReaderTest {

	public static void main(String[] args) throws IOException {
		RoadGraphReader<Point2D, DoubleWeight> r = new RoadGraphReader<Point2D, DoubleWeight>();
		StaticGraph<Point2D, DoubleWeight> g = r.readGraph("/home/user/data/region_bonn.map", new RoadGraphReader.Factory<Point2D,DoubleWeight>() {
			// Longitude becomes x and latitude y, while the bidirected flag and category are
			// dropped.
			public Point2D createNode(double lat, double lon) {
				return new Point2D.Double(lon, lat);
			}
			public DoubleWeight createEdge(double weight, boolean bidirected, String category) {
				return new DoubleWeight(weight);
			}}, true, true);
		System.gc();
		if (g.hasArcData()) {
			new SimpleGraphViewer<DoubleWeight>(g, true);
		}
	}
	
}
