/*
 * Stores a planar subdivision as vertices, half-edges and faces that point to each other, and
 * offers walks over them: around a vertex through twin and next, along a face ring through next,
 * and across to neighbouring faces through twin. It can be built in two ways. One constructor
 * takes id tables that spell out every link. The other takes a DiGraph of points with paired arcs,
 * orders the arcs around each vertex by angle, and then finds the faces by walking the rings. Both
 * constructors first create all objects and only then set the links, because a link may point to
 * an object with a higher id.
 */
package DCEL;

import graph.generic.DiGraph;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Doubly connected edge list: vertices, half-edges and faces with their links. Every face lies to
 * the left of its half-edges; next(h) is the half-edge leaving h's target that follows twin(h)
 * clockwise. Face 0 is the unbounded face and has no outer component.
 * 
 * @param <V>
 *            vertex data
 * @param <E>
 *            half-edge data
 * @param <F>
 *            face data
 */
public class Dcel<V, E, F> {

	/**
	 * In all three lists, index i holds the element with id i. getVertex and getFace look up by
	 * index, so ids must run 0..n-1 with no gaps.
	 */
	private ArrayList<Vertex<V, E, F>> vertices = new ArrayList<Vertex<V, E, F>>();
	private ArrayList<HalfEdge<V, E, F>> edges = new ArrayList<HalfEdge<V, E, F>>();
	private ArrayList<Face<V, E, F>> faces = new ArrayList<Face<V, E, F>>();

	/**
	 * Visits vertices; returning false stops the visit.
	 */
	public interface VertexVisitor<V, E, F> {
		boolean visit(Vertex<V, E, F> vertex);
	}

	/**
	 * Visits half-edges; returning false stops the visit.
	 */
	public interface EdgeVisitor<V, E, F> {
		boolean visit(HalfEdge<V, E, F> edge);
	}

	/**
	 * Visits faces; returning false stops the visit.
	 */
	public interface FaceVisitor<V, E, F> {
		boolean visit(Face<V, E, F> face);
	}

	/**
	 * A vertex with its data and one outgoing half-edge.
	 */
	public static class Vertex<V, E, F> {
		private int id;
		private V data;
		/**
		 * This is null for a vertex with no outgoing half-edge, and then getOutgoingEdges returns
		 * an empty list.
		 */
		private HalfEdge<V, E, F> incidentEdge;

		private Vertex(int id, V data) {
			this.id = id;
			this.data = data;
		}

		public int getId() {
			return id;
		}

		public V getVertexData() {
			return data;
		}

		public HalfEdge<V, E, F> getIncidentEdge() {
			return incidentEdge;
		}

		/**
		 * @return the half-edges leaving this vertex in clockwise order, from the incident edge
		 */
		public List<HalfEdge<V, E, F>> getOutgoingEdges() {
			List<HalfEdge<V, E, F>> list = new ArrayList<HalfEdge<V, E, F>>();
			// For a half-edge h leaving this vertex, twin(h) comes back to the vertex and
			// next(twin(h)) leaves it again. Following that step goes round the vertex. With three
			// edges a, b, c in that order, the list is [a, b, c], and the loop stops when it
			// reaches a again.
			HalfEdge<V, E, F> e = incidentEdge;
			while (e != null) {
				list.add(e);
				e = e.twin.next;
				if (e == incidentEdge)
					break;
			}
			return list;
		}

		/**
		 * @return the twins of the outgoing edges, in the same order
		 */
		public List<HalfEdge<V, E, F>> getIncomingEdges() {
			List<HalfEdge<V, E, F>> list = new ArrayList<HalfEdge<V, E, F>>();
			for (HalfEdge<V, E, F> e : getOutgoingEdges())
				list.add(e.twin);
			return list;
		}

		/**
		 * @return the targets of the outgoing edges, in the same order
		 */
		public List<Vertex<V, E, F>> getAdjacentVertices() {
			List<Vertex<V, E, F>> list = new ArrayList<Vertex<V, E, F>>();
			for (HalfEdge<V, E, F> e : getOutgoingEdges())
				list.add(e.getTarget());
			return list;
		}

		public void visitOutgoingEdges(EdgeVisitor<V, E, F> visitor) {
			visitEdges(getOutgoingEdges(), visitor);
		}

		public void visitIncomingEdges(EdgeVisitor<V, E, F> visitor) {
			visitEdges(getIncomingEdges(), visitor);
		}

		public void visitAdjacentVertices(VertexVisitor<V, E, F> visitor) {
			for (Vertex<V, E, F> v : getAdjacentVertices())
				if (!visitor.visit(v))
					return;
		}

		@Override
		public String toString() {
			return "v" + id;
		}
	}

	/**
	 * A directed half-edge from its origin, with its twin, next and previous half-edge and the face
	 * to its left.
	 */
	public static class HalfEdge<V, E, F> {
		private int id;
		private E data;
		private Vertex<V, E, F> origin;
		private HalfEdge<V, E, F> twin, next, previous;
		private Face<V, E, F> incidentFace;

		private HalfEdge(int id, E data) {
			this.id = id;
			this.data = data;
		}

		public int getId() {
			return id;
		}

		public E getEdgeData() {
			return data;
		}

		public Vertex<V, E, F> getOrigin() {
			return origin;
		}

		/**
		 * @return the origin of the twin
		 */
		public Vertex<V, E, F> getTarget() {
			// The twin must be set, because the target is stored only as the twin's origin.
			return twin.origin;
		}

		public HalfEdge<V, E, F> getTwin() {
			return twin;
		}

		public HalfEdge<V, E, F> getNext() {
			return next;
		}

		public HalfEdge<V, E, F> getPrevious() {
			return previous;
		}

		public Face<V, E, F> getIncidentFace() {
			return incidentFace;
		}

		/**
		 * @return the cycle of next links, starting with this half-edge
		 */
		public List<HalfEdge<V, E, F>> getRing() {
			List<HalfEdge<V, E, F>> list = new ArrayList<HalfEdge<V, E, F>>();
			HalfEdge<V, E, F> e = this;
			// A do-while adds this half-edge even when next points back to itself. The next links
			// must lead back to this half-edge, or the loop never ends.
			do {
				list.add(e);
				e = e.next;
			} while (e != this);
			return list;
		}

		public void visitRing(EdgeVisitor<V, E, F> visitor) {
			visitEdges(getRing(), visitor);
		}

		@Override
		public String toString() {
			return "e" + id;
		}
	}

	/**
	 * A face with its data, the half-edge starting its outer boundary (null for the unbounded face)
	 * and the Dcels lying inside it.
	 */
	public static class Face<V, E, F> {
		private int id;
		private F data;
		private HalfEdge<V, E, F> outerComponent;
		/** A half-edge of this face; for face 0 it stands in for the missing outer component. */
		private HalfEdge<V, E, F> boundaryEdge;
		/**
		 * getInnerComponents hands out this list itself, and addHole appends to it, so every
		 * caller sees and changes the same list.
		 */
		private ArrayList<Dcel<V, E, F>> innerComponents = new ArrayList<Dcel<V, E, F>>();

		private Face(int id, F data) {
			this.id = id;
			this.data = data;
		}

		public int getId() {
			return id;
		}

		public F getFaceData() {
			return data;
		}

		public void setFaceData(F data) {
			this.data = data;
		}

		public HalfEdge<V, E, F> getOuterComponent() {
			return outerComponent;
		}

		public ArrayList<Dcel<V, E, F>> getInnerComponents() {
			return innerComponents;
		}

		/**
		 * @return the ring of the outer component, empty if there is none
		 */
		public List<HalfEdge<V, E, F>> getIncidentEdges() {
			// Face 0 built from a graph has only a boundaryEdge and no outer component, so it gets
			// an empty list here.
			if (outerComponent == null)
				return new ArrayList<HalfEdge<V, E, F>>();
			return outerComponent.getRing();
		}

		/**
		 * @return the origins of the incident edges, in ring order
		 */
		public List<Vertex<V, E, F>> getOuterVertices() {
			List<Vertex<V, E, F>> list = new ArrayList<Vertex<V, E, F>>();
			for (HalfEdge<V, E, F> e : getIncidentEdges())
				list.add(e.origin);
			return list;
		}

		/**
		 * @return the other faces across the boundary ring, in ring order without repeats
		 */
		public List<Face<V, E, F>> getNeighbours() {
			List<Face<V, E, F>> list = new ArrayList<Face<V, E, F>>();
			// Face 0 has no outer component, so the boundary edge is the only way to reach its
			// ring.
			HalfEdge<V, E, F> start = outerComponent != null ? outerComponent : boundaryEdge;
			if (start != null)
				for (HalfEdge<V, E, F> e : start.getRing()) {
					Face<V, E, F> f = e.twin.incidentFace;
					// A half-edge whose twin lies on the same face, such as either side of a
					// dangling edge, adds no neighbour. contains keeps only the first time a face
					// is met.
					if (f != this && !list.contains(f))
						list.add(f);
				}
			return list;
		}

		public void visitIncidentEdges(EdgeVisitor<V, E, F> visitor) {
			visitEdges(getIncidentEdges(), visitor);
		}

		public void visitOuterVertices(VertexVisitor<V, E, F> visitor) {
			for (Vertex<V, E, F> v : getOuterVertices())
				if (!visitor.visit(v))
					return;
		}

		public void visitNeighbourFaces(FaceVisitor<V, E, F> visitor) {
			for (Face<V, E, F> f : getNeighbours())
				if (!visitor.visit(f))
					return;
		}

		@Override
		public String toString() {
			return "f" + id;
		}
	}

	/**
	 * Each caller builds the full list before visiting, so the visitor walks a snapshot and stops
	 * at the first false.
	 */
	private static <V, E, F> void visitEdges(List<HalfEdge<V, E, F>> list, EdgeVisitor<V, E, F> visitor) {
		for (HalfEdge<V, E, F> e : list)
			if (!visitor.visit(e))
				return;
	}

	/**
	 * Builds a Dcel from tables that give every link by id. Data arrays are indexed by id.
	 * 
	 * @param vertices
	 *            rows {id, incident half-edge}
	 * @param edges
	 *            rows {id, origin, twin, next, previous, face}
	 * @param faces
	 *            rows {id, outer component or -1, optionally a half-edge of the face or -1}
	 */
	public Dcel(V[] vertexData, int[][] vertices, E[] edgeData, int[][] edges, F[] faceData, int[][] faces) {
		// The data arrays are indexed by id, so each one must have an entry for the largest id
		// used.
		for (int[] row : vertices)
			this.vertices.add(new Vertex<V, E, F>(row[0], vertexData[row[0]]));
		for (int[] row : edges)
			this.edges.add(new HalfEdge<V, E, F>(row[0], edgeData[row[0]]));
		for (int[] row : faces)
			this.faces.add(new Face<V, E, F>(row[0], faceData[row[0]]));
		// Rows may come in any order. Sorting makes index equal to id before any link is looked
		// up.
		this.vertices.sort(Comparator.comparingInt(Vertex::getId));
		this.edges.sort(Comparator.comparingInt(HalfEdge::getId));
		this.faces.sort(Comparator.comparingInt(Face::getId));
		// Links are set only after every object exists, so a row can refer to an id whose row
		// comes later.
		for (int[] row : vertices)
			getVertex(row[0]).incidentEdge = this.edges.get(row[1]);
		for (int[] row : edges) {
			HalfEdge<V, E, F> e = this.edges.get(row[0]);
			e.origin = getVertex(row[1]);
			e.twin = this.edges.get(row[2]);
			e.next = this.edges.get(row[3]);
			e.previous = this.edges.get(row[4]);
			e.incidentFace = getFace(row[5]);
		}
		for (int[] row : faces) {
			Face<V, E, F> f = getFace(row[0]);
			f.outerComponent = row[1] == -1 ? null : this.edges.get(row[1]);
			// A face row may have just two entries. Then, as with -1, there is no boundary edge.
			f.boundaryEdge = row.length > 2 && row[2] != -1 ? this.edges.get(row[2]) : null;
		}
	}

	/**
	 * Builds the Dcel of a plane graph whose node data are Point2D and whose arcs all come with a
	 * reverse arc. Vertex and half-edge ids are the node and arc ids, the data are taken over, and
	 * the angular order around each vertex is computed here. Face 0 is the face left of outerArc,
	 * the other faces are numbered in the order of their smallest half-edge id, which becomes
	 * their outer component. Face 0 holds this Dcel as its inner component.
	 */
	public Dcel(DiGraph<V, E> graph, DiGraph.DiGraphArc<V, E> outerArc) {
		for (DiGraph.DiGraphNode<V, E> node : graph.getNodes())
			vertices.add(new Vertex<V, E, F>(node.getId(), node.getNodeData()));
		for (DiGraph.DiGraphArc<V, E> arc : graph.getArcs()) {
			HalfEdge<V, E, F> e = new HalfEdge<V, E, F>(arc.getId(), arc.getArcData());
			e.origin = vertices.get(arc.getSource().getId());
			// Arcs are visited in id order, so the incident edge is the lowest-id arc leaving the
			// vertex. An isolated node keeps null.
			if (e.origin.incidentEdge == null)
				e.origin.incidentEdge = e;
			edges.add(e);
		}
		// Twins are set in a second pass because an arc's reverse may have a higher id and not
		// exist yet in the first pass.
		for (DiGraph.DiGraphArc<V, E> arc : graph.getArcs())
			edges.get(arc.getId()).twin = edges.get(arc.getTwin().getId());
		// next(h) follows twin(h) in clockwise (decreasing angle) order around h's target
		for (DiGraph.DiGraphNode<V, E> node : graph.getNodes()) {
			// The arcs are copied so that sorting does not reorder the graph's own outgoing list.
			List<DiGraph.DiGraphArc<V, E>> out = new ArrayList<DiGraph.DiGraphArc<V, E>>(node.getOutgoingArcs());
			// Example: outgoing angles 0, pi/2 and -pi/2 sort to [pi/2, 0, -pi/2]. The twin of the
			// pi/2 arc then gets the 0 arc as next, and the twin of the -pi/2 arc wraps round to
			// the pi/2 arc.
			out.sort(Comparator.comparingDouble((DiGraph.DiGraphArc<V, E> a) -> a.getInclination(false)).reversed());
			for (int i = 0; i < out.size(); i++) {
				HalfEdge<V, E, F> in = edges.get(out.get(i).getId()).twin;
				in.next = edges.get(out.get((i + 1) % out.size()).getId());
				// previous is set here as well, so next and previous always come in matching
				// pairs.
				in.next.previous = in;
			}
		}
		// Face 0 starts with null data, as do the faces made below.
		Face<V, E, F> outer = new Face<V, E, F>(0, null);
		outer.boundaryEdge = edges.get(outerArc.getId());
		outer.innerComponents.add(this);
		faces.add(outer);
		// Face 0 claims its ring first, so the loop below never makes a bounded face for that
		// ring.
		for (HalfEdge<V, E, F> e : outer.boundaryEdge.getRing())
			e.incidentFace = outer;
		// The half-edges are scanned in id order, so the first unassigned one is the lowest id of
		// its ring. For example, if half-edges 3, 5 and 8 form a ring that is still unassigned, 3
		// starts the new face and 5 and 8 are skipped later.
		for (HalfEdge<V, E, F> e : edges)
			if (e.incidentFace == null) {
				// Numbering by faces.size() keeps each face's id equal to its index.
				Face<V, E, F> f = new Face<V, E, F>(faces.size(), null);
				f.outerComponent = e;
				faces.add(f);
				for (HalfEdge<V, E, F> r : e.getRing())
					r.incidentFace = f;
			}
	}

	/**
	 * @return the vertices in id order
	 */
	public List<Vertex<V, E, F>> getVertexList() {
		// The list is returned itself, not a copy, so changes to it change this Dcel.
		return vertices;
	}

	/**
	 * @return the half-edges in id order
	 */
	public List<HalfEdge<V, E, F>> getEdgeList() {
		return edges;
	}

	/**
	 * @return the faces in id order
	 */
	public List<Face<V, E, F>> getFaceList() {
		return faces;
	}

	public Vertex<V, E, F> getVertex(int id) {
		return vertices.get(id);
	}

	public Face<V, E, F> getFace(int id) {
		return faces.get(id);
	}

	/**
	 * Adds hole to the inner components of the face into.
	 */
	public void addHole(Dcel<V, E, F> hole, Face<V, E, F> into) {
		// Only the face into is changed. This Dcel's own lists stay as they are.
		into.innerComponents.add(hole);
	}

	/**
	 * One line per vertex, half-edge and face with the ids it links to.
	 */
	@Override
	public String toString() {
		// The output lists vertices, then half-edges, then faces. Each half-edge line shows
		// origin->target and its twin, next, previous and face.
		StringBuilder sb = new StringBuilder("Dcel: " + vertices.size() + " vertices, " + edges.size()
				+ " half-edges, " + faces.size() + " faces\n");
		for (Vertex<V, E, F> v : vertices)
			sb.append(v).append(" ").append(v.data).append(" incident ").append(v.incidentEdge).append("\n");
		for (HalfEdge<V, E, F> e : edges)
			sb.append(e).append(" ").append(e.origin).append("->").append(e.getTarget()).append(" twin ")
					.append(e.twin).append(" next ").append(e.next).append(" prev ").append(e.previous)
					.append(" face ").append(e.incidentFace).append("\n");
		for (Face<V, E, F> f : faces)
			sb.append(f).append(" outer ").append(f.outerComponent).append(" holes ")
					.append(f.innerComponents.size()).append("\n");
		return sb.toString();
	}
}
