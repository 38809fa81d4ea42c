/*
 * Builds a directed graph from the line strings of a shapefile: each segment endpoint becomes a
 * node, reused through a quad tree keyed by coordinate, and each segment adds an arc in each
 * direction weighted through a caller-supplied factory. read loads the features, sizes the quad
 * tree from their bounding box when no envelope is given, then walks every segment. getAndAddPoint
 * relies on the factory that read stores, so it must run during or after a read. Features of any
 * other geometry type are reported on standard error and skipped.
 */
package io.shape;

import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jump.feature.Feature;
import com.vividsolutions.jump.feature.FeatureCollection;
import com.vividsolutions.jump.io.DriverProperties;
import com.vividsolutions.jump.io.IllegalParametersException;
import com.vividsolutions.jump.io.ShapefileReader;

import geometry.Envelope;

import graph.generic.DiGraph;
import graph.generic.DiGraph.DiGraphNode;

import java.awt.geom.Point2D;
import java.util.Iterator;

import structures.QuadTree;

public class GeometricGraphReader<V extends Point2D,E,G extends DiGraph<V,E>> {
	private Factory<V, E> factory;

	/**
	 * Returns the quad tree used, which is new only when none was passed and no envelope was
	 * given; a passed tree that does not cover the computed box is reset to it.
	 */
	public QuadTree<DiGraphNode<V, E>> read(G g, String path, QuadTree<DiGraphNode<V, E>> qt, Factory<V,E> factory, Envelope env) throws IllegalParametersException, Exception {
		this.factory = factory;
		ShapefileReader shpRead = new ShapefileReader();
		DriverProperties dp = new DriverProperties(path);
		FeatureCollection fc =  shpRead.read(dp);		
		Iterator<?> it = fc.iterator();

		if(env == null) {
			env = getBoundingBox(fc);
			if(qt == null) {
				qt = new QuadTree<DiGraphNode<V,E>>(env);
			} else if(!qt.handles(env)) {
				qt.reset(env);
			}
		}

		while(it.hasNext()) {
			Feature f = (Feature) it.next();
			Geometry geom = f.getGeometry();
			
			if(!geom.getGeometryType().equals("LineString")) {
				System.err.println(geom+" is not of type 'LineString', but '"+geom.getGeometryType()+"'!");
				continue;
			}
			// Coordinates A, B, C give segments A-B and B-C, so four arcs; a string with a single
			// coordinate adds none.
			Coordinate[] coord = geom.getCoordinates();
			for(int i = 0; i<coord.length-1; i++) {
				DiGraphNode<V,E> p = getAndAddPoint(coord[i].y, coord[i].x, qt, g);
				DiGraphNode<V,E> q = getAndAddPoint(coord[i+1].y, coord[i+1].x, qt, g);
				// connect both directions
				g.addArc(p, q, factory.createEdge(p.getNodeData().distance(q.getNodeData())));
				g.addArc(q, p, factory.createEdge(q.getNodeData().distance(p.getNodeData())));
			}
		}
		return qt;
	}

	/**
	 * Looks up and indexes by (lon, lat), so x acts as longitude, and creates a node only when the
	 * quad tree finds none there.
	 */
	public DiGraphNode<V,E> getAndAddPoint(double lat, double lon, QuadTree<DiGraphNode<V,E>> qt, G g) {
		DiGraphNode<V,E> v = qt.getNode(lon,lat);
		if(v == null) {
			V aux = factory.createNode(lat, lon);
			v = g.addNode(aux);
			qt.add(v, lon, lat);
		}
		return v;
	}

	private Envelope getBoundingBox(FeatureCollection fc) {
		double minX = Double.POSITIVE_INFINITY;
		double maxX = Double.NEGATIVE_INFINITY;
		double minY = Double.POSITIVE_INFINITY;
		double maxY = Double.NEGATIVE_INFINITY;
		
		Iterator<?> it = fc.iterator();
		while(it.hasNext()) {
			Feature f = (Feature) it.next();
			Geometry g = f.getGeometry();
			
			if(!g.getGeometryType().equals("LineString")) {
				System.err.println(g+" is not of type 'LineString', but '"+g.getGeometryType()+"'!");
				continue;
			}
			Coordinate[] coord = g.getCoordinates();
			for(int i = 0; i<coord.length; i++) {
				if(coord[i].x < minX) minX = coord[i].x;
				if(coord[i].x > maxX) maxX = coord[i].x;
				if(coord[i].y < minY) minY = coord[i].y;
				if(coord[i].y > maxY) maxY = coord[i].y;
			}
		}
		if(minX == Double.POSITIVE_INFINITY) return null;
		return new Envelope(minX, maxX, minY, maxY);
	}

	public interface Factory<V, E> {
		V createNode(double lat, double lon);
		E createEdge(double distance);
	}
}
