/*
 * Imports the street shapefile through RoadReader, reading road classes from its "fclass" column,
 * and builds the graph with Road.buildGraph. It checks the counts and one arc: its end points, its
 * length as weight and its road class as type.
 */
package io.shape;

import static org.junit.jupiter.api.Assertions.assertEquals;

import graph.generic.DiGraph;
import graph.generic.DiGraph.DiGraphArc;
import graph.generic.DoubleWeightWithInfo;

import java.awt.geom.Point2D;

import org.junit.jupiter.api.Test;

import roads.Road;

class RoadReaderTest {

	@Test
	void roadsMeetingAtAPointShareItsNode() {
		DiGraph<Point2D, DoubleWeightWithInfo<String>> g = Road.buildGraph(RoadReader.importFromShapefile("testdata/niederholtorf_streets.shp", "fclass", null));
		assertEquals(10, g.n());
		assertEquals(26, g.m());
		// the third street runs from (0, 100) to (100, 100), both ways
		DiGraphArc<Point2D, DoubleWeightWithInfo<String>> a = g.getArc(5);
		assertEquals(new Point2D.Double(370100, 5618100), a.getSource().getNodeData());
		assertEquals(new Point2D.Double(370000, 5618100), a.getTarget().getNodeData());
		assertEquals(100.0, a.getArcData().getValue());
		assertEquals("tertiary", a.getArcData().getType());
	}
}
