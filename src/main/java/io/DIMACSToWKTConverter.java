/*
 * Command-line tool that reads a DIMACS node file and arc file restricted to a coordinate box. It
 * writes each resulting arc as a semicolon-separated row of id, weight and a two-point WKT
 * LINESTRING. Arguments are node file, arc file, minX, minY, maxX, maxY, output file; the box
 * values are reordered when passed to readGraph.
 */
package io;

import graph.generic.DiGraph;

import java.awt.geom.Point2D;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class DIMACSToWKTConverter {

	public static void main(String[] args) throws IOException {
		File fileNodes = new File(args[0]);
		File fileEdges = new File(args[1]);
		long minX = Long.parseLong(args[2]);
		long minY = Long.parseLong(args[3]);
		long maxX = Long.parseLong(args[4]);
		long maxY = Long.parseLong(args[5]);
		File output = new File(args[6]);
		
		DIMACSRoadGraphReader<Point2D, Double> r = new DIMACSRoadGraphReader<>();
		DiGraph<Point2D, Double> g = r.readGraph(fileNodes, fileEdges, new DIMACSRoadGraphReader.Factory<Point2D, Double>() {
			@Override
			public Point2D createNode(long x, long y) {
				// Integer coordinates are scaled down by a million, e.g. 7100000 becomes 7.1.
				return new Point2D.Double(x/1000000.0, y/1000000.0);
			}
			@Override
			public Double createEdge(double weight) {
				return weight;
			}
		}, minX, maxX, minY, maxY, new DIMACSRoadGraphReader.Progress() {
			long progress = -1;
			// A percentage is printed only when the integer percent changes and is a multiple of
			// ten. With max 200, current 20 prints "10%.." while current 22 (11%) prints nothing.
			// Reaching max ends the line and resets to -1, so the next phase starts afresh.
			void printProgress(long current, long max) {
				if (current*100/max != progress) {
					progress = current * 100 / max;
					if (progress % 10 == 0) {
						System.out.print(progress + "%");
						if (progress != 100)
							System.out.print("..");
					}
				}
				if (current == max) {
					System.out.println();
					progress=-1;
				}
			}
			@Override
			public void progressEdges(long current, long max) {
				printProgress(current, max);
			}
			@Override
			public void progressVertices(long current, long max) {
				printProgress(current, max);
			}
		});
		
		BufferedWriter writer = new BufferedWriter(new FileWriter(output));
		writer.write("id;weight;wkt\n");
		for (DiGraph.DiGraphArc<Point2D, Double> arc : g.getArcs()) {
			double weight = arc.getArcData().doubleValue();
			Point2D n1 = arc.getSource().getNodeData();
			Point2D n2 = arc.getTarget().getNodeData();
			String s = arc.getId() + ";" + weight + ";" + "LINESTRING(" + n1.getX() + " " + n1.getY() + "," + n2.getX() + " " + n2.getY() + ")\n";
			writer.write(s);
		}
		writer.close();
	}

}
