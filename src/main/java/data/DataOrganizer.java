/*
 * Turns a multipolygon into a nested doubly connected edge list and derives data from it.
 * multiPolyToDcel first adds every ring, oriented counter-clockwise, to a directed graph with arcs
 * both ways, and records for each exterior-ring arc the polygon to its left. splitDiGraph then
 * builds one Dcel per connected component, labels its faces from those arcs, and nests each
 * component as a hole either in the base Dcel's face 0 or in the face of the polygon around it.
 * The stored dcel feeds the geometry lists, the cached neighbourhood graph of shared boundary
 * lengths, its CSV export and the perimeter sum. InsideOutsideChecker sorts the top-level
 * geometries into inner and outer sets by matching their vertices against polygons recorded in gw.
 */
package data;

import DCEL.Dcel;

import geometry.GeometryWrapper;
import geometry.mapOverlay.IncomingLineComparator;
import geometry.mapOverlay.OutgoingLineComparator;

import graph.algorithms.GraphSearch;
import graph.generic.DiGraph;

import io.structures.Feature;

import java.awt.geom.Point2D;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.locationtech.jts.algorithm.Orientation;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Envelope;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.LinearRing;
import org.locationtech.jts.geom.Point;
import org.locationtech.jts.geom.Polygon;
import org.locationtech.jts.index.strtree.STRtree;

import viewer.base.ListLayer;

/**
 * Holds one multipolygon, the Dcel built from it and results derived from them; subclasses decide
 * in processData which of the steps below to run and in what order.
 */
public abstract class DataOrganizer {

	/**
	 * Tolerance for matching coordinates in findCoordCorrespondence, applied to x and y through
	 * Coordinate.equals2D.
	 */
	protected static final double eps = 1e-6;
	
	/**
	 * Null until multiPolyToDcel or setDcel runs; every instance getter that walks the Dcel
	 * dereferences it, so calling one earlier throws a NullPointerException.
	 */
	private Dcel<Point2D, Double, Geometry> dcel = null;
	/**
	 * Filled by the first getNeighborhoodGraph call and returned unchanged after that.
	 */
	private DiGraph<Geometry, Double> neighborhood = null;
	private Geometry multipolygon = null;
	/**
	 * Records, per coordinate, polygons having it as a vertex; initGeomWrapper refills it and
	 * computeInnerOuterGeometries reads it.
	 */
	protected GeometryWrapper gw = new GeometryWrapper();
	
	/**
	 * Both sets stay null until computeInnerOuterGeometries or a setter assigns them.
	 */
	private Collection<Geometry> innerGeometries = null;
	private Collection<Geometry> outerGeometries = null;
	
	public DataOrganizer() {
		init();
	}
	
	public DataOrganizer(Geometry multipolygon) { 
		init();
		this.multipolygon = multipolygon;
	}
	
	/**
	 * Clears the Dcel and the inner/outer sets only; the multipolygon, gw and a cached
	 * neighbourhood graph are left as they are.
	 */
	public void init() {
		this.dcel = null;
		
		innerGeometries = null;
		outerGeometries = null;
	}
	
	/**
	 * Replaces gw and records every coordinate of every ring, closing repeats included, against
	 * its polygon; each member of the multipolygon must be a Polygon or the cast throws.
	 */
	protected void initGeomWrapper(Geometry multipolygon) {
		gw = new GeometryWrapper();
		for (int i = 0; i < multipolygon.getNumGeometries(); i++) {
			Polygon p = (Polygon) multipolygon.getGeometryN(i);
			for (Coordinate coord : p.getCoordinates()) {
				gw.put(coord, p);
			}
		}
	}
	
	/**
	 * Runs the subclass step on the stored multipolygon.
	 */
	public void processData() {
		processData(this.getMultipolygon());
	}
	
	public abstract void processData(Geometry multipolygon);
	
	public Dcel<Point2D, Double, Geometry> getDcel() {
		return dcel;
	}
	public void setDcel(Dcel<Point2D, Double, Geometry> dcel) {
		this.dcel = dcel;
	}
	public Geometry getMultipolygon() {
		return multipolygon;
	}
	public void setMultipolygon(Geometry multipolygon) {
		this.multipolygon = multipolygon;
	}
	
	/**
	 * Instance forms of the static queries below, always applied to the stored dcel.
	 */
	public List<Geometry> getGeometries() {
		return getGeometries(dcel);
	}
	
	public List<Geometry> getHoleGeometries() {
		return getHoleGeometries(dcel);
	}
	
	public List<Geometry> getGeometriesWithHoles() {
		return getGeometriesWithHoles(dcel);
	}
	
	/**
	 * Adds the hole geometries into the stored outer collection itself, so they remain in it
	 * afterwards; the outer collection must already be set.
	 */
	public Collection<Geometry> getOuterGeometriesWithHoles() {
		Collection<Geometry> g = getOuterGeometries();
		g.addAll(getHoleGeometries());
		return g;
	}
	
	/**
	 * Collects the label of every bounded face in the components registered directly under face 0;
	 * unbounded faces are skipped, and an unlabelled bounded face contributes a null entry.
	 */
	public static List<Geometry> getGeometries(Dcel<Point2D, Double, Geometry> dcel) {
		List<Geometry> l = new LinkedList<Geometry>();
		for (Dcel<Point2D, Double,  Geometry> d : dcel.getFace(0).getInnerComponents()) {
			for (Dcel.Face<Point2D, Double, Geometry> face : d.getFaceList()) {
				if (face.getOuterComponent() != null) {
					l.add(face.getFaceData());
				}
			}
		}
		return l;
	}
	
	/**
	 * For each bounded face of the top-level components, collects via getGeometries the faces of
	 * the components nested in it, which is one further level of nesting.
	 */
	public static List<Geometry> getHoleGeometries(Dcel<Point2D, Double, Geometry> dcel) {
		List<Geometry> g = new LinkedList<Geometry>();
		for (Dcel<Point2D, Double, Geometry> d : dcel.getFace(0).getInnerComponents()) {
			for (Dcel.Face<Point2D, Double, Geometry> f : d.getFaceList()) {
				if (f.getOuterComponent() == null) {
					continue;
				}
				for (Dcel<Point2D, Double, Geometry> inner : f.getInnerComponents()) {
					g.addAll(getGeometries(inner));
				}
			}
		}
		return g;
	}
	
	/**
	 * getGeometries returns a new list, so appending the hole geometries to it changes no stored
	 * state.
	 */
	public static List<Geometry> getGeometriesWithHoles(Dcel<Point2D, Double, Geometry> dcel) {
		List<Geometry> g = getGeometries(dcel);
		g.addAll(getHoleGeometries(dcel));
		return g;
	}

	/**
	 * Covers only the faces of the base Dcel itself, mapping each labelled face that has nested
	 * components to those components.
	 */
	public Map<Geometry, Iterable<Dcel<Point2D, Double, Geometry>>> getHoleDcel() {
		Map<Geometry, Iterable<Dcel<Point2D, Double, Geometry>>> map = new HashMap<Geometry, Iterable<Dcel<Point2D, Double, Geometry>>>();
		for (Dcel.Face<Point2D, Double, Geometry> f : dcel.getFaceList()) {
			if (f.getInnerComponents().size() > 0 && f.getFaceData() != null) {
				map.put(f.getFaceData(), f.getInnerComponents());
			}
		}
		return map;
	}

	public Collection<Geometry> getInnerGeometries() {
		return innerGeometries;
	}

	public void setInnerGeometries(Collection<Geometry> innerGeometries) {
		this.innerGeometries = innerGeometries;
	}

	public Collection<Geometry> getOuterGeometries() {
		return outerGeometries;
	}

	public void setOuterGeometries(Collection<Geometry> outerGeometries) {
		this.outerGeometries = outerGeometries;
	}

	/**
	 * Rebuilds from the stored multipolygon; a neighbourhood graph cached earlier is not
	 * recomputed.
	 */
	public void multiPolyToDcel() {
		this.dcel = multiPolyToDcel(multipolygon);
	}
	
	public static Dcel<Point2D, Double, Geometry> multiPolyToDcel(Geometry multipolygon) {
		// Indexed by arc id of the graph built next: each label sits at the position of the arc it
		// belongs to.
		List<Geometry> polyArcs = new ArrayList<Geometry>();
		DiGraph<Point2D, Double> graph = createDiGraph(multipolygon, polyArcs);
		return splitDiGraph(multipolygon, graph, polyArcs);
	}
	
	/**
	 * Coordinates equal in x and y share one node through the Point-keyed map, so polygons that
	 * touch get connected in the graph.
	 */
	private static DiGraph<Point2D, Double> createDiGraph(Geometry multipolygon, List<Geometry> polyArcs) {
		DiGraph<Point2D, Double> graph = new DiGraph<Point2D, Double>();
		Map<Point, DiGraph.DiGraphNode<Point2D, Double>> map = new HashMap<Point, DiGraph.DiGraphNode<Point2D, Double>>();
		
		for (int i = 0; i < multipolygon.getNumGeometries(); i++) {
			// The assert only runs with assertions enabled; otherwise a non-polygon member fails
			// at the cast.
			assert (multipolygon.getGeometryN(i) instanceof Polygon);
			Polygon poly = (Polygon) multipolygon.getGeometryN(i);
			addRingToDiGraph(graph, poly.getExteriorRing(), polyArcs, poly, map);
			for (int j = 0; j < poly.getNumInteriorRing(); j++) {
				addRingToDiGraph(graph, poly.getInteriorRingN(j), polyArcs, null, map);
			}
		}
		return graph;
	}
	
	private static void addRingToDiGraph(DiGraph<Point2D, Double> graph, LinearRing ring, List<Geometry> polyArcs, Polygon poly, 
			Map<Point, DiGraph.DiGraphNode<Point2D, Double>> map) {
		
		// Every ring, exterior or interior, is forced counter-clockwise, so each polygon's own
		// arcs run with its interior on their left.
		if (!Orientation.isCCW(ring.getCoordinates())) {
			ring = ring.reverse();
		}
		assert Orientation.isCCW(ring.getCoordinates());
		
		// The closing point equals the first, so step j = 0 only registers a node and a ring of n
		// distinct points yields n segments.
		for (int j = 0; j < ring.getNumPoints(); j++) {
			Point c = ring.getPointN(j);
			
			if (!map.containsKey(c)) {
				Point2D point = new Point2D.Double(c.getX(), c.getY());
				map.put(c, graph.addNode(point));
			}
			DiGraph.DiGraphNode<Point2D, Double> target = map.get(c);
			
			if (j > 0) {
				Point prev = ring.getPointN(j-1);
				DiGraph.DiGraphNode<Point2D, Double> source = map.get(prev);
				
				// An edge shared by two polygons is created once; for unit squares meeting along x
				// = 1, the left one runs it upward and the right one downward, so each labels a
				// different arc of the pair.
				if (graph.getArc(source, target) == null) {
					graph.addDoubleArc(source, target, prev.distance(c));
					// Two nulls keep polyArcs as long as the arc count, which relies on
					// addDoubleArc giving the two new arcs the next two ids.
					polyArcs.add(null);
					polyArcs.add(null);
				}
				
				DiGraph.DiGraphArc<Point2D, Double> arc = graph.getArc(source, target);
				// Labels only the arc running in the ring's CCW direction, so the region to its
				// left gets this polygon; an interior ring (null) leaves the label of a polygon
				// that fills its hole, whichever ring comes first.
				if (poly != null) {
					polyArcs.set(arc.getId(), poly);
				}
			}
		}
	}
	
	@SuppressWarnings("unchecked")
	private static Dcel<Point2D, Double, Geometry> splitDiGraph(Geometry multipolygon, DiGraph<Point2D, Double> graph,
			List<Geometry> polyArcs) {
		// Spatial index of polygon envelopes, used below to find candidate polygons around each
		// nested component.
		STRtree tree = new STRtree();
		for (int i = 0; i < multipolygon.getNumGeometries(); i++) {
			Polygon poly = (Polygon) multipolygon.getGeometryN(i);
			tree.insert(poly.getEnvelopeInternal(), poly);
		}
		tree.build();
		List<Dcel<Point2D, Double, Geometry>> dcel_list = new LinkedList<Dcel<Point2D, Double, Geometry>>();
		Map<Geometry, Dcel.Face<Point2D, Double, Geometry>> geometrymap = new HashMap<Geometry, Dcel.Face<Point2D, Double, Geometry>>();
		GeometryFactory gf = new GeometryFactory();
		
		GraphSearch<Point2D, Double> searcher = new GraphSearch<Point2D, Double>(graph);
		GraphSearch.BFSQueue<Point2D, Double> queue = new GraphSearch.BFSQueue<Point2D, Double>();
		// Each result entry lists the node ids of one connected component of the graph.
		ArrayList<ArrayList<Integer>> result = searcher.findAllComponents(queue);
		// Smallest leftmost x seen so far over the components.
		double minX = Double.POSITIVE_INFINITY;
		
		for (ArrayList<Integer> r : result) {
			DiGraph.DiGraphNode<Point2D, Double> leftNode = null;
			DiGraph<Point2D, Double> newGraph = new DiGraph<Point2D, Double>();
			Map<Integer, Integer> nodeMap = new HashMap<Integer, Integer>();
			// Maps each arc of the component copy, by its position, back to the original arc id;
			// this relies on addArc numbering the copy's arcs from 0 in insertion order.
			List<Integer> arcMap = new ArrayList<Integer>(polyArcs.size());
			
			for (Integer i : r) {
				nodeMap.put(i, newGraph.addNode(graph.getNodeData(i)).getId());
			}
			
			for (Integer i : r) {
				DiGraph.DiGraphNode<Point2D, Double> old = graph.getNode(i);
				DiGraph.DiGraphNode<Point2D, Double> n = newGraph.getNode(nodeMap.get(i));
				assert (n.getNodeData() == old.getNodeData());
				// Keeps the first node of smallest x; that node lies on the component's outer
				// boundary.
				if (leftNode == null || leftNode.getNodeData().getX() > n.getNodeData().getX()) {
					leftNode = n;
				}
				for (DiGraph.DiGraphArc<Point2D, Double> a : old.getOutgoingArcs()) {
					newGraph.addArc(n, newGraph.getNode(nodeMap.get(a.getTarget().getId())), a.getArcData());
					arcMap.add(a.getId());
				}
			}
			// Orders the arcs at each node with the line comparators before the Dcel is built from
			// this graph.
			newGraph.sort(new OutgoingLineComparator<Point2D,Double>(), new IncomingLineComparator<Point2D,Double>());
			// An arc ending at the leftmost node is handed to the Dcel as its outer arc, so it
			// lies on the component's outer boundary.
			DiGraph.DiGraphArc<Point2D, Double> outerArc = leftNode.getIncomingArcs().get(0);
			Dcel<Point2D, Double, Geometry> ndcel = new Dcel<Point2D, Double, Geometry>(newGraph, outerArc);
			
			// Each face takes the label of the original arc behind its first incident half-edge;
			// faces without incident edges are skipped and keep null data.
			for (Dcel.Face<Point2D, Double, Geometry> face : ndcel.getFaceList()) {
				if (face.getIncidentEdges() == null || face.getIncidentEdges().isEmpty()) {
					continue;
				}
				Dcel.HalfEdge<Point2D, Double, Geometry> e = face.getIncidentEdges().get(0);
				int id = arcMap.get(e.getId());
				Geometry g = polyArcs.get(id);
				assert (face.getFaceData() == null);
				face.setFaceData(g);
				geometrymap.put(g, face);
			}
			// The component with the leftmost vertex lies inside no polygon, so it goes first and
			// becomes the base below.
			if (leftNode.getNodeData().getX() < minX) {
				minX = leftNode.getNodeData().getX();
				dcel_list.add(0, ndcel);
			} else {
				dcel_list.add(ndcel);
			}
		}
		Dcel<Point2D, Double, Geometry> dcel = null;
		for (Dcel<Point2D, Double, Geometry> ndcel : dcel_list) {
			if (dcel == null) {
				dcel = ndcel;
				continue;
			}
			List<Polygon> q = null;
			// An unlabelled face 1 has no geometry to take an envelope from, so the envelope of
			// the first two vertices serves as the query box.
			if (ndcel.getFace(1).getFaceData() == null) {
				Point2D p1 = ndcel.getVertex(0).getVertexData();
				Point2D p2 = ndcel.getVertex(1).getVertexData();
				Coordinate coord1 = new Coordinate(p1.getX(), p1.getY());
				Coordinate coord2 = new Coordinate(p2.getX(), p2.getY());
				q = tree.query(new Envelope(coord1, coord2));
			}
			else {
				q = tree.query(ndcel.getFace(1).getFaceData().getEnvelopeInternal());
			}
			// No envelope overlaps the component, so it can only lie in the base's face 0.
			if (q.size() == 0) {
				dcel.addHole(ndcel, dcel.getFace(0));
				continue;
			}
			boolean found = false;
			// The first vertex is tested strictly within each candidate's exterior ring with holes
			// ignored; the component's own polygon fails because that vertex lies on its boundary,
			// while a component of interior rings falls inside its polygon, and the first
			// candidate that contains it wins.
			for (Polygon geom : q) {
				assert (geom instanceof Polygon);
				Geometry testgeom = null;
				Point2D p1 = ndcel.getVertex(0).getVertexData();
				Coordinate coord1 = new Coordinate(p1.getX(), p1.getY());
				testgeom = gf.createPoint(coord1);
				
				if (testgeom != geom && testgeom.within(gf.createPolygon(geom.getExteriorRing()))) {
					assert (geometrymap.get(geom) != null);
					dcel.addHole(ndcel, geometrymap.get(geom));
					// The nested component's outer face lies inside geom, so it takes that label.
					ndcel.getFace(0).setFaceData(geom);
					found = true;
					break;
				}
			}
			// No candidate contains the component, so it goes under the base's face 0.
			if (!found) {
				dcel.addHole(ndcel, dcel.getFace(0));
			}
		}
		return dcel;
	}
	
	public DiGraph<Geometry, Double> getNeighborhoodGraph() {
		if (neighborhood == null) {
			neighborhood = getNeighborhoodGraph(dcel);
		}
		return neighborhood;
	}

	/**
	 * Builds one node per geometry plus a null node for unlabelled regions, then adds an arc for
	 * each pair of geometries that share boundary, weighted by the total length of the shared
	 * edges.
	 */
	public static DiGraph<Geometry, Double> getNeighborhoodGraph(Dcel<Point2D, Double, Geometry> dcel) {
		DiGraph<Geometry, Double> network = new DiGraph<Geometry, Double>();
		Map<Geometry, DiGraph.DiGraphNode<Geometry, Double>> nodes = new HashMap<Geometry, DiGraph.DiGraphNode<Geometry, Double>>();
		
		// A null-keyed node first, so faces with null data and the unbounded side all map to one
		// node.
		nodes.put(null, network.addNode(null));
		for (Geometry g : getGeometriesWithHoles(dcel)) {
			if (g == null) {
				continue;
			}
			nodes.put(g, network.addNode(g));
		}
		
		// Visits bounded faces of the top-level components and every face of the components nested
		// in them.
		for (Dcel<Point2D, Double, Geometry> d : dcel.getFace(0).getInnerComponents()) {
			for (Dcel.Face<Point2D, Double, Geometry> face : d.getFaceList()) {
				if (face.getOuterComponent() == null) {	//only interested in faces that are part of a polygon, not in unbounded face
					continue;
				}
				processFaceAdjacencies(face, nodes, network);
				ArrayList<Dcel<Point2D, Double, Geometry>> inner = face.getInnerComponents();
				if (inner.isEmpty()) {
					continue;
				}
				for (Dcel<Point2D, Double, Geometry> d_inner : inner) {
					for (Dcel.Face<Point2D, Double, Geometry> f : d_inner.getFaceList()) {
						processFaceAdjacencies(f, nodes, network);
					}
				}
			}
		}
		return network;
	}
	

	/**
	 * The path is a plain prefix: "out/" writes out/vertecies.csv and out/adjacencies.csv, while
	 * "out" writes outvertecies.csv and outadjacencies.csv.
	 */
	public void exportNeighborhoodGraph(String path) {
		File file_v = new File(path + "vertecies.csv");
		File file_a = new File(path + "adjacencies.csv");
		
		File parent = file_v.getParentFile();
		// Creates missing parent directories; the result of mkdirs is not checked, so a failure
		// surfaces when the writers open the files.
		if (parent != null && !parent.isDirectory()) {
			parent.mkdirs();
		}
		
		try (FileWriter fw_v = new FileWriter(file_v);
				FileWriter fw_a = new FileWriter(file_a);
				BufferedWriter bw_v = new BufferedWriter(fw_v);
				BufferedWriter bw_a = new BufferedWriter(fw_a)) {
			bw_v.write("id,area\n");
			bw_a.write("id1,id2,length\n");
			
			DiGraph<Geometry, Double> ng = getNeighborhoodGraph();
			
			Map<Geometry, Integer> v_map = new HashMap<Geometry, Integer>();
			// Id 0 is the null node, unlabelled faces included; polygons get 1, 2, ... in
			// getGeometriesWithHoles order, so polygons in holes get ids too.
			v_map.put(null, 0);
			bw_v.write("0,0\n");
			
			for (Geometry geom : getGeometriesWithHoles()) {
				if (geom == null) {
					continue;
				}
				v_map.put(geom, v_map.size());
				bw_v.write(v_map.get(geom) + "," + geom.getArea() + "\n");
			}
			
			// An arc is written only if it and its twin have not been seen yet, so each opposite
			// pair gives one row carrying the length of whichever arc comes first.
			Set<DiGraph.DiGraphArc<Geometry, Double>> visitedEdges = new HashSet<DiGraph.DiGraphArc<Geometry, Double>>();
			for (DiGraph.DiGraphArc<Geometry, Double> edge : ng.getArcs()) {
				Geometry g1 = edge.getSource().getNodeData();
				Geometry g2 = edge.getTarget().getNodeData();
				
				if (visitedEdges.contains(edge)) {
					continue;
				}
				visitedEdges.add(edge);
				visitedEdges.add(edge.getTwin());
				bw_a.write(v_map.get(g1) + "," + v_map.get(g2) + "," + edge.getArcData() + "\n");
			}
		} catch (IOException e) {
			// Write failures are rethrown unchecked, so callers need no throws clause.
			throw new UncheckedIOException(e);
		}
	}
	
	/**
	 * Adds each half-edge's length to the arc from this face's label to the label across the edge;
	 * an edge between two labelled bounded faces is met once from each side, so a shared edge of
	 * length 2 adds 2 to A to B and 2 to B to A.
	 */
	private static void processFaceAdjacencies(Dcel.Face<Point2D, Double, Geometry> face, Map<Geometry, 
			DiGraph.DiGraphNode<Geometry, Double>> nodes, DiGraph<Geometry, Double> network) {
		
		List<Dcel.HalfEdge<Point2D, Double, Geometry>> edges = face.getIncidentEdges();
		for (Dcel.HalfEdge<Point2D,Double, Geometry> e : edges) {
			Geometry g1 = e.getIncidentFace().getFaceData();
			Geometry g2 = e.getTwin().getIncidentFace().getFaceData();
			// The two sides of an edge carry different labels, else the edge would be a self-loop
			// in the neighbourhood graph.
			assert (g1 != g2);
			DiGraph.DiGraphNode<Geometry, Double> n1 = nodes.get(g1); 
			DiGraph.DiGraphNode<Geometry, Double> n2 = nodes.get(g2);
			assert (n1 != null) && (n2 != null);
			
			DiGraph.DiGraphArc<Geometry, Double> edge = network.getArc(n1, n2);
			if (edge == null) {
				edge = network.addArc(n1,n2,0.);
			}
			edge.setArcData(edge.getArcData() + e.getEdgeData());
			
			// Faces without an outer component (the unbounded face, a nested component's outer
			// face) list no edges, and unlabelled hole faces are the only starting faces of a null
			// label, so both directions are added here.
			if (g1 == null || g2 == null || e.getTwin().getIncidentFace().getOuterComponent() == null) {
				edge = network.getArc(n2, n1);
				if (edge == null) {
					edge = network.addArc(n2, n1, 0.);
				}
				edge.setArcData(edge.getArcData() + e.getEdgeData());
			}
		}
	}
	
	/**
	 * Builds a fresh Dcel and adds only edges between a labelled face and an unlabelled one, so
	 * shared edges between polygons of g are left out: two unit squares sharing one side each give
	 * three outside sides, for a perimeter of 6.
	 */
	public static double getPerimeter(Geometry g) {
		Dcel<Point2D, Double, Geometry> dcel = multiPolyToDcel(g);
		double holes = 0.0;
		double outer = 0.0;
		
		for (Dcel<Point2D, Double, Geometry> d : dcel.getFace(0).getInnerComponents()) {
			for (Dcel.Face<Point2D, Double, Geometry> face : d.getFaceList()) {
				if (face.getFaceData() == null) {
					continue;
				}
				for (Dcel.HalfEdge<Point2D, Double, Geometry> edge : face.getIncidentEdges()) {
					if (edge.getTwin().getIncidentFace().getFaceData() != null) {
						continue;
					}
					outer += edge.getEdgeData();
				}
				// Hole boundaries come from the nested components, counting half-edges on the
				// labelled side whose twin faces an unlabelled hole.
				for (Dcel<Point2D, Double, Geometry> inner_dcel : face.getInnerComponents()) {
					for (Dcel.HalfEdge<Point2D, Double, Geometry> edge : inner_dcel.getEdgeList()) {
						if (edge.getIncidentFace().getFaceData() == null) {
							continue;
						}
						if (edge.getTwin().getIncidentFace().getFaceData() == null) {
							holes += edge.getEdgeData();
						}
					}
				}
			}
		}
		return holes+outer;
	}
	
	
	/**
	 * These three methods add each geometry to the layer wrapped in a Feature, skipping the step
	 * when the source collection is null.
	 */
	public void addInnerGeometriesToMap(ListLayer l) {
		if (getInnerGeometries() != null) {
			addGeometriesToMap(l, getInnerGeometries());
		}
	}
	
	public void addOuterGeometriesToMap(ListLayer l) {
		if (getOuterGeometries() != null) {
			addGeometriesToMap(l, getOuterGeometries());
		}
	}
	
	public void addHoleGeometriesToMap(ListLayer l) {
		if (this.getHoleGeometries() != null) {
			addGeometriesToMap(l, getHoleGeometries());
		}
	}

	public static void addGeometriesToMap(ListLayer l, Collection<Geometry> geoms) {
		for (Geometry g : geoms) {
			l.add(new Feature(g));
		}
	}
	
	/**
	 * Starts new sets, then classifies each top-level geometry from getGeometries against the
	 * polygons in gw, so gw must have been filled by initGeomWrapper first.
	 */
	public void computeInnerOuterGeometries() {
		this.innerGeometries = new HashSet<Geometry>();
		this.outerGeometries = new HashSet<Geometry>();
		
		for (Geometry geometry : this.getGeometries()) {
			assert (geometry instanceof Polygon);
			InsideOutsideChecker.updateGeometryPoints(geometry, gw);
			
			if (InsideOutsideChecker.geometryInPoly(geometry, gw)) {
				this.innerGeometries.add(geometry);
			} 
			else {
				this.outerGeometries.add(geometry);
			}
		}
	}
	
	/**
	 * Decides whether a polygon lies inside a reference polygon purely from where its vertices
	 * occur on the reference's rings, using arrays where entry i is the ring position matching
	 * vertex i, or -1.
	 */
	public static class InsideOutsideChecker {
		private static int[] initIdx(int length) {
			int idx[] = new int[length];
			for (int i = 0; i < idx.length; i++) {
				idx[i] = -1;
			}
			return idx;
		}

		private static int[] createIdx(Coordinate coords[], LinearRing linearRing) {
			Coordinate poly_coords[] = linearRing.getCoordinates();
			int idx[] = initIdx(coords.length);
			for (int i = 0; i < idx.length; i++) {
				idx[i] = findCoordCorrespondence(coords[i], poly_coords);
			}
			return idx;
		}

		/**
		 * Returns the first match in a linear scan, so a ring's closing point, equal to its first,
		 * always maps to 0 and never to the last position.
		 */
		private static int findCoordCorrespondence(Coordinate coord, Coordinate poly_coords[]) {
			for (int i = 0; i < poly_coords.length; i++) {
				if (coord.equals2D(poly_coords[i], eps)) {
					return i;
				}
			}
			return -1;
		}

		/**
		 * True when consecutive vertices switch between matching and not matching an interior
		 * ring: a triangle a, b, c, a with indices 3, -1, -1, 3 switches at b; all matching or
		 * none matching gives false.
		 */
		private static boolean isPartlyHole(Coordinate coords[], Polygon poly) {
			for (int i = 0; i < poly.getNumInteriorRing(); i++) {
				int idx[] = initIdx(coords.length);
				Coordinate poly_coords[] = poly.getInteriorRingN(i).getCoordinates();
				assert (Orientation.isCCW(poly_coords));
				for (int k = 0; k < idx.length; k++) {
					idx[k] = findCoordCorrespondence(coords[k], poly_coords);
					if (k > 0 && (
							((idx[k-1] < 0) & (idx[k] >= 0)) | ((idx[k-1] >= 0) & (idx[k] < 0)) 
							)) {
						return true;
					}
				}
			}
			return false;
		}

		// assumes allowed error of one swap
		private static boolean isInside(int idx[]) {
			// Counts descents along the array, the comparison with the closing entry included; for
			// 7, 5, 2, 7 the count reaches 2 at i = 1 and it returns true, and an unmatched vertex
			// before that returns false.
			int neg_counter = 0;
			for (int i = 0; i < idx.length-1; i++) {	// leave out last coordinate since it is symmetrical
				if (idx[i] < 0) {
					return false;
				}
				if (idx[i] > idx[i+1]) {
					neg_counter++;
				}
				if (neg_counter > 1) {
					return true;
				}
			}
			return false;
		}
		
		// assumes allowed error of one swap
		private static boolean isOutside(int idx[]) {
			// Passes when the indices rise with at most one wrap-around: 2, 5, 7, 2 has one
			// descent, so true; an unmatched vertex gives false, so neither test decides the case.
			int neg_counter = 0;
			for (int i = 0; i < idx.length-1; i++) {	// leave out last coordinate since it is symmetrical
				if (idx[i] < 0) {
					return false;
				}
				if (idx[i] > idx[i+1]) {
					neg_counter++;
				}
			}
			if (neg_counter <= 1) {
				return true;
			}
			return false;
		}

		/**
		 * Calls gw.getPolygon once per distinct vertex, the closing repeat skipped, and discards
		 * each result.
		 */
		private static void updateGeometryPoints(Geometry triangle, GeometryWrapper gw) {
			assert (triangle instanceof Polygon);
			Polygon tri = (Polygon) triangle;
			Coordinate triangle_coords[] = tri.getCoordinates();
			
			for (int i = 0; i < triangle_coords.length-1; i++) {
				gw.getPolygon(triangle_coords[i]);
			}
		}
		
		/**
		 * Reports whether a polygon lies inside one of the polygons recorded in gw, first testing
		 * against the reference's exterior ring and then against its interior rings.
		 */
		private static boolean geometryInPoly(Geometry triangle, GeometryWrapper gw) {
			assert (triangle instanceof Polygon);
			Polygon tri = (Polygon) triangle;
			Coordinate triangle_coords[] = tri.getExteriorRing().getCoordinates();
			if (!Orientation.isCCW(triangle_coords)) {
				triangle_coords = tri.getExteriorRing().reverse().getCoordinates();
			}
			assert (Orientation.isCCW(triangle_coords));
			
			Polygon poly = null;
			List<Polygon> polys = new ArrayList<Polygon>();
			// Looks up the closing coordinate too, so the first vertex is counted twice.
			for (int i = 0; i < triangle_coords.length; i++) {
				polys.addAll(gw.getPolygon(triangle_coords[i]));
			} 
			Map<Polygon, Integer> eval = new HashMap<Polygon, Integer>();
			for (Polygon p : polys) {
				if (!eval.containsKey(p)) {
					eval.put(p, 0);
				}
				eval.put(p, eval.get(p)+1);
			}
			
			// The reference polygon is one whose count equals the number of coordinates, 4 for a
			// triangle, which a polygon reported once at every lookup reaches; among several,
			// HashMap iteration order decides.
			for (Polygon p : eval.keySet()) {
				if (eval.get(p) == triangle_coords.length) {
					poly = p;
					break;
				}
			}
			if (poly == null) {
				return false;
			}
			
			LinearRing ring = poly.getExteriorRing();
			// The reference exterior is made clockwise against the geometry's counter-clockwise
			// order; the descent counts in isInside and isOutside depend on this pairing.
			if (Orientation.isCCW(ring.getCoordinates())) {
				ring = ring.reverse();
			}
			assert (!Orientation.isCCW(ring.getCoordinates()));
			
			int idx[] = createIdx(triangle_coords, ring);
			// When every vertex matched, exactly one of isOutside and isInside holds, so the hole
			// tests below only run when some vertex is missing from the exterior ring.
			if (isOutside(idx)) {
				return false;
			}
			
			if (isInside(idx)) {
				return true;
			}
			
			if (isPartlyHole(triangle_coords, poly)) {
				return true;
			}
			
			// A geometry whose vertices run through an interior ring, forced counter-clockwise
			// here, in the descending pattern isInside accepts also counts as inside.
			for (int i = 0; i < poly.getNumInteriorRing(); i++) {
				ring = poly.getInteriorRingN(i);
				if (!Orientation.isCCW(ring.getCoordinates())) {
					ring = ring.reverse();
				}
				assert (Orientation.isCCW(ring.getCoordinates()));
				idx = createIdx(triangle_coords, ring);
				if (isInside(idx)) {
					return true;
				}
			}
			return false;
		}
		
	}
}
