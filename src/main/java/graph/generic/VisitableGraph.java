/*
 * Lets callers walk a graph by int node ids and callbacks, without touching node or arc objects.
 * The three visitor types get either bare ids and a direction flag, or also the data of both nodes
 * and the arc. Callers test the flag bits to tell direction. The overloads without a filter visit
 * both directions or just one.
 */
package graph.generic;

/**
 * A graph with int node ids 0..n()-1 whose arcs can be visited. Flags tell the direction of an
 * arc seen from the visited node: 1 incoming, 2 outgoing, 3 both (4 marks a deleted arc in
 * SemiStaticGraph).
 * 
 * @param <V>
 *            node data
 * @param <E>
 *            arc data
 */
public interface VisitableGraph<V, E> {

	/**
	 * Visitor of arcs without their data.
	 */
	public interface ArcVisitor {
		/**
		 * In DiGraph, source is the node whose arcs are visited and target is the node at the
		 * other end, even for an incoming arc.
		 */
		void visit(int source, int target, byte flags);
	}

	/**
	 * Visitor of arcs with the data of both nodes and of the arc.
	 */
	public interface ArcVisitorData<V, E> {
		void visit(int source, V sourceData, int target, V targetData, byte flags, E data);
	}

	/**
	 * Visitor of nodes with their data.
	 */
	public interface NodeVisitorData<V> {
		void visit(int node, V data);
	}

	/**
	 * @return the number of nodes
	 */
	int n();

	/**
	 * @return the number of arcs
	 */
	int m();

	/**
	 * Visits the arcs of node whose flags share a bit with filter.
	 */
	void visitIncidentArcs(int node, ArcVisitor visitor, byte filter);

	/**
	 * Visits both directions, the same as a filter of 3.
	 */
	void visitIncidentArcs(int node, ArcVisitor visitor);

	void visitOutgoingArcs(int node, ArcVisitor visitor);

	void visitIncomingArcs(int node, ArcVisitor visitor);

	/**
	 * Visits the arcs of node whose flags share a bit with filter.
	 */
	void visitIncidentArcs(int node, ArcVisitorData<V, E> visitor, byte filter);

	void visitIncidentArcs(int node, ArcVisitorData<V, E> visitor);

	void visitOutgoingArcs(int node, ArcVisitorData<V, E> visitor);

	void visitIncomingArcs(int node, ArcVisitorData<V, E> visitor);

	void visitArcs(ArcVisitor visitor);

	void visitArcs(ArcVisitorData<V, E> visitor);

	void visitNodes(NodeVisitorData<V> visitor);

	V getNodeData(int node);
}
