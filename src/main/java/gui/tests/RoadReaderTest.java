/*
 * Loads road geometries from a shapefile, turns them into a directed graph with Road.buildGraph,
 * and shows every arc as a straight black line between its source and target points in a map
 * window.
 */
package gui.tests;

import graph.generic.DiGraph;
import graph.generic.DoubleWeightWithInfo;

import io.shape.RoadReader;

import java.awt.Color;
import java.awt.geom.Point2D;
import java.util.LinkedList;

import roads.Road;

import viewer.LineMapObject;
import viewer.MapFrame;
import viewer.TreeLayer;

public class RoadReaderTest {
	
	public static void main(String[] args) {
		LinkedList<Road<String>> roads1 = RoadReader.importFromShapefile("testdata/niederholtorf_streets.shp", "fclass", null);
		DiGraph<Point2D,DoubleWeightWithInfo<String>> graph = Road.buildGraph(roads1);
		MapFrame myMapFrame = new MapFrame("Test", true);
		TreeLayer tl = new TreeLayer(Color.BLACK);
		for (DiGraph.DiGraphArc<Point2D,DoubleWeightWithInfo<String>> arc : graph.getArcs()) {
			// Each arc becomes one LineMapObject running from the source node's point to the
			// target node's point.
			tl.add(new LineMapObject(arc.getSource().getNodeData(), arc.getTarget().getNodeData()));
		}
		myMapFrame.getMap().addLayer(tl, 1);
		myMapFrame.setSize(640, 480);
		// Fitting runs after the frame is sized and the layer is added, so the view covers all the
		// arc lines.
		myMapFrame.getMap().fitMapToDisplay();
		myMapFrame.setVisible(true);
	}

}
