package geometry.mapOverlay;

import DCEL.Dcel;

import graph.generic.DiGraph;

import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * 
 * Class that calculates the overlay of planar subdivisions, and the unions etc.
 * for polygons.
 *
 */
public class MapOverlay<V extends Point2D, E extends Line2D, F> {
	/**
	 * 
	 * Inner class that helps sweep polygons and planar subdivision of polygons
	 * simultaneously.
	 * 
	 */
	public class AssignEvent {
		HashSet<Dcel.Face<V, E, F>> beginningFaces; // Faces begin with this event
		HashSet<Path2D> beginningPolygons; // Polygons begin with this event
		HashSet<Path2D> endingPolygons; // Polygons end with this event
		Point2D eventPoint;

		public AssignEvent(Point2D p) {
			eventPoint = p;
			beginningFaces = new HashSet<Dcel.Face<V, E, F>>();
			beginningPolygons = new HashSet<Path2D>();
			endingPolygons = new HashSet<Path2D>();
		}

		public void addBeginningFace(Dcel.Face<V, E, F> face) {
			beginningFaces.add(face);
		}

		public void addBeginningPolygon(Path2D poly) {
			beginningPolygons.add(poly);
		}

		public void addEndingPolygon(Path2D poly) {
			endingPolygons.add(poly);
		}

		public HashSet<Dcel.Face<V, E, F>> getBeginningFaces() {
			return beginningFaces;
		}

		public HashSet<Path2D> getBeginningPolygons() {
			return beginningPolygons;
		}

		public HashSet<Path2D> getEndingPolygons() {
			return endingPolygons;
		}

		public Point2D getEventPoint() {
			return eventPoint;
		}
	}

	/**
	 * Static, so the constructor and setTolerance on any instance change it for every instance. It
	 * is passed to TalveToCreator when an overlay is built.
	 */
	private static double tolerance = Math.pow(10, -9);
	/**
	 * Indexed by face id. Each inner list holds indices into the polygon list last passed to
	 * assignPolygons2Faces.
	 */
	private List<List<Integer>> polygonAssignment = new ArrayList<List<Integer>>();

	public MapOverlay() {

	}

	public MapOverlay(double t) {
		tolerance = t;
	}

	public void setTolerance(double t) {
		tolerance = t;
	}

	public List<List<Integer>> getPolygonAssignment() {
		return polygonAssignment;
	}

	/**
	 * 
	 * This function computes the overlay of polygons by transforming them to
	 * HashableLines arrayList, making turns to be have the equality it requires and
	 * creating the Dcel accordingly.
	 * 
	 * @param polygons
	 * @param lineFactory
	 */
	public Dcel<V, E, F> getOverlay(List<Path2D> polygons, TalveToCreator.Factory<V, E> lineFactory) {

		// Keeps first-seen order and drops segments that HashableLine treats as equal, so an edge
		// shared by two polygons enters the arrangement once.
		LinkedHashSet<HashableLine> lineSet = new LinkedHashSet<>();
		for (Path2D polygon : polygons) {

			ArrayList<HashableLine> tempLines = Path2Line(polygon);
			for (HashableLine l : tempLines) {
				if (!lineSet.contains(l)) {
					lineSet.add(l);
				}
			}
		}

		// Normalises each segment so its first point is left of, or below, the second;
		// getOrientation returns 0 for that order.
		for (HashableLine l : lineSet) {
			if (MapOverlay.getOrientation(l) != 0) {
				l.turn();
			}
		}

		List<Line2D> lines = new ArrayList<Line2D>();
		lines.addAll(lineSet);

		TalveToCreator<V, E> lac = new TalveToCreator<>();
		// The creator's tolerance is set statically, so it must be set before building the
		// arrangement.
		TalveToCreator.setTolerance(tolerance);
		DiGraph<V, E> graph1 = lac.getTalveTo(lines, lineFactory);
		Dcel<V, E, F> dcel = new Dcel<V, E, F>(graph1, lac.getOuterArc());
		return dcel;
	}

	/**
	 * 
	 * This function gets a Path2D and returns a ArrayList of HashableLine keeping
	 * each line of input Path2D as HashableLine.
	 * 
	 * @param path
	 */
	public static ArrayList<HashableLine> Path2Line(Path2D path) {
		// each entry holds the segment type followed by its x and y coordinates
		ArrayList<double[]> pathPoints = new ArrayList<double[]>();
		double[] coords = new double[6];
		ArrayList<HashableLine> pathSegments = new ArrayList<HashableLine>();

		PathIterator pi = path.getPathIterator(null);

		while (!pi.isDone()) {
			int type = pi.currentSegment(coords);
			// Keeps the segment type and only the first coordinate pair, so only move, line and
			// close entries give meaningful segments.
			double[] pathIteratorCoords = { type, coords[0], coords[1] };
			pathPoints.add(pathIteratorCoords);
			pi.next();
		}

		double[] start = new double[3];

		for (int i = 0; i < pathPoints.size(); i++) {
			double[] currentElement = pathPoints.get(i);
			// The last entry has no successor; the -1 type matches neither branch, so no segment
			// is produced for it.
			double[] nextElement = { -1, -1, -1 };
			if (i < pathPoints.size() - 1) {
				nextElement = pathPoints.get(i + 1);
			}
			// Remembers the current subpath's start (SEG_MOVETO is 0) so that a close can link
			// back to it.
			if (currentElement[0] == PathIterator.SEG_MOVETO) {
				start = currentElement;
			}
			// New Line
			if (nextElement[0] == PathIterator.SEG_LINETO) {
				HashableLine l = new HashableLine(currentElement[1], currentElement[2], nextElement[1], nextElement[2]);
				pathSegments.add(l);
			}
			// End of close path
			else if (nextElement[0] == PathIterator.SEG_CLOSE) {
				HashableLine l = new HashableLine(currentElement[1], currentElement[2], start[1], start[2]);
				pathSegments.add(l);
			}

		}
		return pathSegments;
	}

	/**
	 * 
	 * This function sweeps the faces of a Dcel together with the polygons laid
	 * over it. <br>
	 * It returns the face-id's with assigned polygon-id's of the polygons that
	 * cover these faces. <br>
	 * if the face is not covered by any polygon, its index holds an empty list,
	 * e.g. [0][] == [0, []] <br>
	 * The method needs a sweep line with a status, and a priority queue. Since
	 * less than - operation is not yet defined for events, we implement an Inner
	 * class and use a TreeMap as priority queue sorting with the given
	 * Point2DComparator. For every face and every polygon the first and last
	 * corner give an event, which is put into the queue if it does not exist yet.
	 * 
	 * @param inputDcel (The dcel whose faces are assigned to the polygons.)
	 * @param polygons  (A list of polygons that are overlaying on the inputDcel)
	 */
	public List<List<Integer>> assignPolygons2Faces(Dcel<V, E, F> inputDcel, List<Path2D> polygons) {
		// An earlier run's entries belong to another Dcel
		polygonAssignment.clear();
		// Create Priority Queue as TreeMap
		Point2DComparator PC = new Point2DComparator(tolerance);
		// Keys compare with a tolerance, so face and polygon corners that nearly coincide share
		// one event.
		TreeMap<Point2D, AssignEvent> events = new TreeMap<Point2D, AssignEvent>(PC);
		for (Dcel.Face<V, E, F> face : inputDcel.getFaceList()) {
			polygonAssignment.add(new ArrayList<Integer>());
			// Faces without outer vertices still get an empty list, keeping list positions aligned
			// with face ids, but they create no events.
			if (!face.getOuterVertices().isEmpty()) {
				// Outer vertices of the faces are used to create the priority queue
				TreeSet<Point2D> outerPoints = new TreeSet<Point2D>(PC); // Sorts according to Point2DComparator
				for (Dcel.Vertex<V, E, F> v : face.getOuterVertices()) {
					outerPoints.add(v.getVertexData());
				}
				// A face begins at its smallest vertex in x-then-y order.
				AssignEvent eBegin = events.get(outerPoints.first());
				if (eBegin == null) {
					eBegin = new AssignEvent(outerPoints.first());
					events.put(outerPoints.first(), eBegin);
				}

				eBegin.addBeginningFace(face);
				// The end event carries no face; it exists so a polygon ending at the same point
				// can find it below.
				AssignEvent eEnd = events.get(outerPoints.last());
				if (eEnd == null) {
					eEnd = new AssignEvent(outerPoints.last());
					events.put(outerPoints.last(), eEnd);
				}
			}
		}

		// Add each polygon to queue as well
		for (Path2D poly : polygons) {
			TreeSet<Point2D> corners = new TreeSet<Point2D>(PC);
			corners.addAll(getPoints(poly));
			// A polygon's extreme corners must match extreme vertices of some faces within
			// tolerance, or the sweep cannot place it.
			AssignEvent eBegin = events.get(corners.first());
			AssignEvent eEnd = events.get(corners.last());
			// both events of each polygon should already exist
			if (eBegin == null || eEnd == null)
				throw new RuntimeException("dcel might not belong to polygons");
			eBegin.addBeginningPolygon(poly);
			eEnd.addEndingPolygon(poly);
		}
		// Map each polygon to its index
		HashMap<Path2D, Integer> polyMap = new HashMap<Path2D, Integer>();
		for (int i = 0; i < polygons.size(); i++) {
			// Path2D keeps identity equality, so two polygons with equal coordinates still get
			// separate indices.
			polyMap.put(polygons.get(i), i);
		}

		// sweep line status
		Set<Path2D> polyStatus = new HashSet<Path2D>();
		// traverse the queue
		while (!events.isEmpty()) {
			Map.Entry<Point2D, AssignEvent> e = events.pollFirstEntry();
			AssignEvent event = e.getValue();

			// Add polygons that begin with this event to the status
			if (!event.getBeginningPolygons().isEmpty()) {
				for (Path2D poly : event.getBeginningPolygons()) {
					polyStatus.add(poly);
				}
			}

			// Can those faces be assigned to the polygon in sweep line status?
			for (Dcel.Face<V, E, F> f : event.getBeginningFaces()) {
				// A point just left of the middle of the face's first edge lies inside the face.
				Point2D p = f.getOuterComponent().getOrigin().getVertexData();
				Point2D q = f.getOuterComponent().getTarget().getVertexData();
				Point2D inside = new Point2D.Double((p.getX() + q.getX()) / 2 - (q.getY() - p.getY()) * 1e-6,
						(p.getY() + q.getY()) / 2 + (q.getX() - p.getX()) * 1e-6);

				List<Integer> fdata = new ArrayList<Integer>();
				// A face is assigned only to polygons active at its first vertex that also contain
				// that point.
				for (Path2D poly : polyStatus) {
					if (poly.contains(inside))
						fdata.add(polyMap.get(poly)); // retrieve the index of the polygon
				}
				// Requires face ids below the number of faces listed above, or set throws.
				polygonAssignment.set(f.getId(), fdata);
			}

			// remove ending polygon(s)?
			if (!event.getBeginningPolygons().isEmpty()) {
				for (Path2D poly : event.getEndingPolygons()) {
					polyStatus.remove(poly);
				}
			}

		}

		return polygonAssignment;
	}

	/**
	 * 
	 * Get all points - a kind of inverse converter from Path2D to Points.
	 * 
	 * @param poly
	 * @return
	 */
	public static List<Point2D> getPoints(Path2D poly) {
		double coords[] = new double[6];
		List<Point2D> points = new ArrayList<Point2D>();
		PathIterator pi = poly.getPathIterator(null);
		while (!pi.isDone()) {
			int type = pi.currentSegment(coords);
			// A close entry carries no point; skipping it avoids repeating a corner.
			if (type != PathIterator.SEG_CLOSE)
				points.add(new Point2D.Double(coords[0], coords[1]));
			pi.next();
		}
		return points;
	}

	/**
	 * 
	 * This method takes a Line2D and returns 0 if its first point lies left of
	 * the second one (or below it for a vertical line), otherwise 1.
	 * 
	 * 
	 * @param line
	 */
	public static int getOrientation(Line2D line) {
		// Comparison is exact. For example, (0,0)-(1,0) gives 0, (1,0)-(0,0) gives 1, and a
		// zero-length segment gives 1.
		int orient = 0;

		if (!(line.getP1().getX() < line.getP2().getX()
				|| (line.getP1().getX() == line.getP2().getX() && line.getP1().getY() < line.getP2().getY()))) {
			orient = 1;

		}
		return orient;

	}

	/**
	 * A method that takes a Dcel and an ArrayList of integers which are ids of
	 * polygons and returns the rings of the union.
	 */

	public List<List<Point2D>> union(Dcel<Point2D, Line2D, Object> dcel, List<Integer> polygonIDs,
			TalveToCreator.Factory<V, E> lineFactory) {
		// Returns null instead of throwing when no assignment has been computed yet.
		if (polygonAssignment.isEmpty()) {
			System.out.println("assign polygons to dcel first");
			return null;
		}

		// Retrieve the faces assigned for polygons
		ArrayList<Dcel.Face<Point2D, Line2D, Object>> uFaces = new ArrayList<Dcel.Face<Point2D, Line2D, Object>>();
		// A face is kept if it lies in any of the given polygons.
		for (Dcel.Face<Point2D, Line2D, Object> face : dcel.getFaceList()) {
			for (Integer i : polygonIDs) {
				if (polygonAssignment.get(face.getId()).contains(i)) {
					uFaces.add(face);
					break;
				}
			}
		}

		// Re-create polygons
		Path2D polygon = new Path2D.Double(Path2D.WIND_EVEN_ODD);
		for (Dcel.Face<Point2D, Line2D, Object> face : uFaces) {
			List<Point2D> adjPoints = new ArrayList<Point2D>();
			for (Dcel.Vertex<Point2D, Line2D, Object> v : face.getOuterVertices()) {
				adjPoints.add(v.getVertexData());
			}
			// Each kept face becomes a ring of one even-odd polygon, so the ring of a face around a
			// separate hole cuts that hole out of the face it lies in. The union is recomputed from
			// scratch on a new overlay.
			polygon.append(createPolygon(adjPoints), false);
		}

		return union(List.of(polygon), lineFactory);
	}

	/**
	 * A method that takes a List of polygons and returns the rings of the union.
	 * 
	 * We assume that the output of this method would be a polygon with holes which
	 * is also a Dcel of its own - inner Faces - outer ring of edges as well.
	 * 
	 * @param polygons
	 */

	public List<List<Point2D>> union(List<Path2D> polygons, TalveToCreator.Factory<V, E> lineFactory) {
		Dcel<V, E, F> dcel = getOverlay(polygons, lineFactory);
		assignPolygons2Faces(dcel, polygons);
		// sub routine to create proper rings - a partitioned Dcel

		ArrayList<Point2D> outerRing = new ArrayList<Point2D>();
		List<List<Point2D>> rings = new ArrayList<List<Point2D>>();
		// Get first vertices of first dcel edge to remember the outer ring
		for (Dcel.HalfEdge<V, E, F> edge : dcel.getEdgeList()) {
			// Face 0 is taken as the outer face. The ring of the first half-edge bounding it
			// becomes the outer ring.
			if (edge.getIncidentFace() == dcel.getFaceList().get(0)) {
				edge.visitRing(new Dcel.EdgeVisitor<V, E, F>() {
					public boolean visit(Dcel.HalfEdge<V, E, F> edge) {
						outerRing.add(edge.getOrigin().getVertexData());
						return true;
					}
				});
				break;
			}
		}
		rings.add(outerRing);
		// At this point, our start face is the outer most dcel so to say, go there and
		// make visits for inner faces without polygons, to get only inner rings
		// If we have a face without polygons that adjacent to the outer face(vertex Face)[but
		// this Face is not an outer component but an inner] this face will be an inner
		// ring.

		for (Dcel.Face<V, E, F> face : dcel.getFaceList()) {
			// Every face covered by no polygon and with an outer component adds one more ring.
			if (polygonAssignment.get(face.getId()).isEmpty() && face.getOuterComponent() != null) {
				ArrayList<Point2D> hole = new ArrayList<Point2D>();
				face.getOuterComponent().visitRing(new Dcel.EdgeVisitor<V, E, F>() {
					public boolean visit(Dcel.HalfEdge<V, E, F> edge) {
						hole.add(edge.getOrigin().getVertexData());
						return true;
					}
				});
				rings.add(hole);
			}
		}

		// At this point, we have the rings; clockwise rings are reversed so that
		// every ring is counter-clockwise
		for (List<Point2D> list1 : rings) {
			// With y pointing up, a positive sum is clockwise. For (0,0),(0,1),(1,1),(1,0) the
			// terms are 0, 2, 0 and 0, so the sum is 2 and the ring is reversed.
			if (isClockwise(list1)) {
				Collections.reverse(list1);
			}
		}
		return rings;

	}

	public List<List<Point2D>> union(ArrayList<List<Point2D>> pointLists, TalveToCreator.Factory<V, E> lineFactory) {
		List<Path2D> polygons = new ArrayList<Path2D>();
		for (List<Point2D> list : pointLists) {
			polygons.add(createPolygon(list));
		}

		return union(polygons, lineFactory);
	}

	/**
	 * A method that takes a Dcel and an ArrayList of integers which are ids of
	 * polygons and returns the rings of the intersection.
	 */

	@SuppressWarnings("unchecked")
	public List<List<Point2D>> intersection(Dcel<Point2D, Line2D, Object> dcel, List<Integer> polygonIDs) {
		if (polygonAssignment.isEmpty()) {
			System.out.println("assign polygons to dcel first");
			return null;
		}
		List<List<Point2D>> intersections = new ArrayList<List<Point2D>>();
		for (Dcel.Face<Point2D, Line2D, Object> face : dcel.getFaceList()) {
			// A face qualifies only if it lies in every listed polygon.
			if (polygonAssignment.get(face.getId()).containsAll(polygonIDs)) {
				List<Point2D> intersection = new ArrayList<Point2D>();
				face.getOuterComponent().visitRing(new Dcel.EdgeVisitor<Point2D, Line2D, Object>() {
					public boolean visit(Dcel.HalfEdge<Point2D, Line2D, Object> edge) {
						intersection.add(edge.getOrigin().getVertexData());
						return true;
					}
				});
				intersections.add(intersection);
			}
		}

		return intersections;
	}

	/**
	 * A method that takes a List of polygons and returns the rings of the
	 * intersection.
	 * 
	 * @param polygons
	 * @param lineFactory
	 */
	public List<List<Point2D>> intersection(List<Path2D> polygons, TalveToCreator.Factory<V, E> lineFactory) {
		Dcel<V, E, F> dcel = getOverlay(polygons, lineFactory);
		assignPolygons2Faces(dcel, polygons);
		List<List<Point2D>> intersections = new ArrayList<List<Point2D>>();
		// Here, if any face lies in all of my polygons, I assume that this is belongs
		// to my operation
		for (Dcel.Face<V, E, F> face : dcel.getFaceList()) {
			// Each list holds distinct polygon indices, so a count equal to the number of polygons
			// means the face lies in all of them.
			if (polygonAssignment.get(face.getId()).size() == polygons.size()) {
				List<Point2D> intersection = new ArrayList<Point2D>();
				face.getOuterComponent().visitRing(new Dcel.EdgeVisitor<V, E, F>() {
					public boolean visit(Dcel.HalfEdge<V, E, F> edge) {
						intersection.add(edge.getOrigin().getVertexData());
						return true;
					}
				});
				intersections.add(intersection);
			}
		}

		return intersections;
	}

	/**
	 * A method that takes a ArrayList of polygons and returns the rings of the
	 * intersection.
	 * 
	 * @param pointLists
	 * @param lineFactory
	 */

	public List<List<Point2D>> intersection(ArrayList<List<Point2D>> pointLists, TalveToCreator.Factory<V, E> lineFactory) {
		List<Path2D> polygons = new ArrayList<Path2D>();

		for (List<Point2D> list : pointLists) {
			polygons.add(createPolygon(list));
		}

		return intersection(polygons, lineFactory);
	}

	/**
	 * A method that takes a Dcel and two polygon ids A and B and returns the rings
	 * of the faces that belong to A but not to B.
	 * 
	 * @param dcel input subdivision
	 * @param A    id of the first polygon
	 * @param B    id of the second polygon
	 */
	public List<List<Point2D>> difference(Dcel<V, E, F> dcel, int A, int B) {
		if (polygonAssignment.isEmpty()) {
			System.out.println("assign polygons to dcel first");
			return null;
		}
		List<List<Point2D>> differences = new ArrayList<List<Point2D>>();
		for (Dcel.Face<V, E, F> face : dcel.getFaceList()) {
			// A and B are polygon indices, as used in polygonAssignment.
			if (polygonAssignment.get(face.getId()).contains(A) && !polygonAssignment.get(face.getId()).contains(B)) {
				List<Point2D> difference = new ArrayList<Point2D>();
				face.getOuterComponent().visitRing(new Dcel.EdgeVisitor<V, E, F>() {
					public boolean visit(Dcel.HalfEdge<V, E, F> edge) {
						difference.add(edge.getOrigin().getVertexData());
						return true;
					}
				});
				differences.add(difference);
			}
		}
		return differences;
	}

	/**
	 * A method that takes two polygons returns the list of rings of A\B
	 * 
	 * @param A
	 * @param B
	 * @param lineFactory
	 */
	public List<List<Point2D>> difference(List<Path2D> A, List<Path2D> B, TalveToCreator.Factory<V, E> lineFactory) {
		List<Path2D> polygons = new ArrayList<Path2D>();
		// index polygons first those of A, then those of B
		polygons.addAll(A);
		polygons.addAll(B);
		Dcel<V, E, F> dcel = getOverlay(polygons, lineFactory);
		assignPolygons2Faces(dcel, polygons);
		List<List<Point2D>> differences = new ArrayList<List<Point2D>>();
		for (Dcel.Face<V, E, F> face : dcel.getFaceList()) {
			// adapting this index refers to indexing just described
			if (polygonAssignment.get(face.getId()).stream().anyMatch(i -> i < A.size())
					&& polygonAssignment.get(face.getId()).stream().allMatch(i -> i < A.size())) {
				List<Point2D> difference = new ArrayList<Point2D>();
				face.getOuterComponent().visitRing(new Dcel.EdgeVisitor<V, E, F>() {
					public boolean visit(Dcel.HalfEdge<V, E, F> edge) {
						difference.add(edge.getOrigin().getVertexData());
						return true;
					}
				});
				differences.add(difference);
			}
		}
		return differences;
	}

	/**
	 * A method that takes two ArrayList of Point2D Lists and returns the list of
	 * rings of A\B
	 * 
	 * @param A
	 * @param B
	 * @param lineFactory
	 */
	public List<List<Point2D>> difference(ArrayList<List<Point2D>> A, ArrayList<List<Point2D>> B,
			TalveToCreator.Factory<V, E> lineFactory) {
		List<Path2D> As = new ArrayList<Path2D>();
		List<Path2D> Bs = new ArrayList<Path2D>();
		for (List<Point2D> list : A) {
			As.add(createPolygon(list));
		}
		for (List<Point2D> list : B) {
			Bs.add(createPolygon(list));
		}
		return difference(As, Bs, lineFactory);
	}

	/**
	 * A method that takes a Dcel and an ArrayList of integers which are ids of
	 * polygons and returns the rings of the symmetric difference.
	 * 
	 */
	@SuppressWarnings("unchecked")
	public List<List<Point2D>> symmetric_difference(Dcel<V, E, F> dcel, List<Integer> polygonIDs) {
		if (polygonAssignment.isEmpty()) {
			System.out.println("assign polygons to dcel first");
			return null;
		}
		List<List<Point2D>> symDifferences = new ArrayList<List<Point2D>>();
		for (Dcel.Face<V, E, F> face : dcel.getFaceList()) {
			// With an empty id list, disjoint is true and no face is selected.
			if (!Collections.disjoint(polygonAssignment.get(face.getId()), polygonIDs)
					&& !polygonAssignment.get(face.getId()).containsAll(polygonIDs)) {
				// the face lies in at least one but not in all of the polygons
				List<Point2D> symDifference = new ArrayList<Point2D>();
				face.getOuterComponent().visitRing(new Dcel.EdgeVisitor<V, E, F>() {
					public boolean visit(Dcel.HalfEdge<V, E, F> edge) {
						symDifference.add(edge.getOrigin().getVertexData());
						return true;
					}
				});
				symDifferences.add(symDifference);
			}
		}
		return symDifferences;
	}

	/**
	 * A method that takes a List of polygons and returns the rings of the
	 * symmetric difference.
	 * 
	 * @param polygons
	 * @param lineFactory
	 */

	public List<List<Point2D>> symmetric_difference(List<Path2D> polygons, TalveToCreator.Factory<V, E> lineFactory) {
		Dcel<V, E, F> dcel = getOverlay(polygons, lineFactory);
		assignPolygons2Faces(dcel, polygons);
		List<List<Point2D>> symDifferences = new ArrayList<List<Point2D>>();
		for (Dcel.Face<V, E, F> face : dcel.getFaceList()) {
			// A face that is assigned to all polygons lies in the common interior and is
			// left out - might have precision problems.
			// Faces covered by no polygon, face 0 among them, are skipped as well.
			if (polygonAssignment.get(face.getId()).size() != polygons.size() && !polygonAssignment.get(face.getId()).isEmpty()) {
				List<Point2D> symDifference = new ArrayList<Point2D>();
				face.getOuterComponent().visitRing(new Dcel.EdgeVisitor<V, E, F>() {
					public boolean visit(Dcel.HalfEdge<V, E, F> edge) {
						symDifference.add(edge.getOrigin().getVertexData());
						return true;
					}
				});
				symDifferences.add(symDifference);
			}
		}
		return symDifferences;
	}

	/**
	 * A method that takes a ArrayList of polygons and returns the rings of the
	 * symmetric difference.
	 * 
	 * @param pointLists
	 * @param lineFactory
	 */
	public List<List<Point2D>> symmetric_difference(ArrayList<List<Point2D>> pointLists, TalveToCreator.Factory<V, E> lineFactory) {
		List<Path2D> polygons = new ArrayList<Path2D>();
		for (List<Point2D> list : pointLists) {
			polygons.add(createPolygon(list));
		}
		return symmetric_difference(polygons, lineFactory);
	}

	/**
	 * The summed terms are (x2 - x1)(y2 + y1) per edge, including the closing edge. An empty list
	 * throws on get(0).
	 */
	public static boolean isClockwise(List<Point2D> points) {
		double sum = 0.0;
		for (int i = 0; i < points.size() - 1; i++) {
			sum += (points.get(i + 1).getX() - points.get(i).getX())
					* (points.get(i + 1).getY() + points.get(i).getY());
		}
		sum += (points.get(0).getX() - points.get(points.size() - 1).getX())
				* (points.get(0).getY() + points.get(points.size() - 1).getY());
		if (sum > 0.0) {
			return true;
		} else {
			return false;
		}
	}

	public static Path2D createPolygon(List<Point2D> points) {
		Path2D p = new Path2D.Double();
		// An empty list throws here. A single point gives a move and a close with no edges.
		p.moveTo(points.get(0).getX(), points.get(0).getY());
		for (int i = 1; i < points.size(); i++) {
			p.lineTo(points.get(i).getX(), points.get(i).getY());
		}
		p.closePath();
		return p;
	}
}
