package io.dem;

import geometry.shapes3D.Point3D;
import graph.generic.DiGraph;

public class TiffReader<V extends Point3D> {

	DiGraph<V, ?> graph;
	
	/**
	 * Keeps the given graph by reference; no copy is made.
	 */
	public TiffReader(DiGraph<V, ?> graph) {
		this.graph = graph;
	}
	
	public void readTiff(String filename) {
		
	}
	
	
	public static void main(String[] args) {

	}

}
