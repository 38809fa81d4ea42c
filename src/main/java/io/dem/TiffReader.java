package io.dem;

import geometry.shapes3D.Point3D;
import graph.generic.DiGraph;
import graph.generic.DiGraph.DiGraphNode;

import java.awt.image.Raster;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

public class TiffReader<V extends Point3D> {

	DiGraph<V, ?> graph;
	
	/**
	 * Keeps the given graph by reference; no copy is made.
	 */
	public TiffReader(DiGraph<V, ?> graph) {
		this.graph = graph;
	}
	
	/**
	 * Adds one node Point3D(column, row, value) per pixel of the first band and arcs both ways
	 * between 4-neighbours, without data.
	 */
	@SuppressWarnings("unchecked")
	public void readTiff(String filename) {
		DiGraph<V, Object> g = (DiGraph<V, Object>) graph;
		Raster r;
		try {
			r = ImageIO.read(new File(filename)).getRaster();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		for (int y = 0; y < r.getHeight(); y++)
			for (int x = 0; x < r.getWidth(); x++) {
				DiGraphNode<V, Object> v = g.addNode((V) new Point3D(x, y, r.getSampleDouble(x, y, 0)));
				if (x > 0)
					g.addDoubleArc(g.getNode(v.getId() - 1), v);
				if (y > 0)
					g.addDoubleArc(g.getNode(v.getId() - r.getWidth()), v);
			}
	}
	
	
	/**
	 * Reads the TIFF args[0] into a new graph and prints its numbers of nodes and arcs.
	 */
	public static void main(String[] args) {
		DiGraph<Point3D, Object> g = new DiGraph<Point3D, Object>();
		new TiffReader<Point3D>(g).readTiff(args[0]);
		System.out.println("n = " + g.n() + ", m = " + g.m());
	}

}
