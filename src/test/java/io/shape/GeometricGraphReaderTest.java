/*
 * Reads the street shapefile into a DiGraph through GeometricGraphReader. Its factory builds
 * Point2D nodes with longitude as x and DoubleWeight arcs from distances. The node and arc counts
 * show that streets ending at the same point share one node.
 */
package io.shape;

import static org.junit.jupiter.api.Assertions.assertEquals;

import graph.generic.DiGraph;
import graph.generic.DoubleWeight;

import java.awt.geom.Point2D;

import org.junit.jupiter.api.Test;

class GeometricGraphReaderTest {

	@Test
	void streetsMeetingAtAPointShareItsNode() throws Exception {
		DiGraph<Point2D, DoubleWeight> g = new DiGraph<Point2D, DoubleWeight>();
		new GeometricGraphReader<Point2D, DoubleWeight, DiGraph<Point2D, DoubleWeight>>().read(g, "testdata/niederholtorf_streets.shp", null,
				new GeometricGraphReader.Factory<Point2D, DoubleWeight>() {
					public Point2D createNode(double lat, double lon) {
						return new Point2D.Double(lon, lat);
					}

					public DoubleWeight createEdge(double distance) {
						return new DoubleWeight(distance);
					}
				}, null);
		// These are the same 10 nodes and 26 arcs that RoadReaderTest gets from this file.
		assertEquals(10, g.n());
		assertEquals(26, g.m());
	}
}
