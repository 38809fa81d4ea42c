package graph.generic;

import java.util.LinkedList;

/**
 * Stores a DiGraph node, edge data and a boolean flag. getArcs uses the owning SuperGraph to
 * expand it into DiGraph arcs.
 */
public class SuperArc<V, E> {

	private DiGraph.DiGraphNode<V, E> identifier;
	private E e;
	private boolean identifierAtSource;

	public SuperArc(DiGraph.DiGraphNode<V, E> identifier, E edgeData,
			boolean identifierAtSource) {
		this.identifier = identifier;
		this.e = edgeData;
		this.identifierAtSource = identifierAtSource;

	}

	public DiGraph.DiGraphNode<V, E> getIdentifier() {
		return identifier;
	}

	public E getCollectedEdgeData() {
		return this.e;
	}

	/**
	 * Replaces the stored data outright. Nothing is merged with the previous value.
	 */
	public void setCollectedEdgeData(E e) {
		this.e = e;
	}

	/**
	 * Collects the original arcs represented by the given super arc.
	 * 
	 * @param sg
	 *            the super graph holding the arc
	 * @param arc
	 *            the super graph arc whose data is this super arc
	 * @return the collected arcs, or <code>null</code> if the arc does not
	 *         carry this super arc
	 */
	public LinkedList<DiGraph.DiGraphArc<V, E>> getArcs(SuperGraph<V, E> sg,
			DiGraph.DiGraphArc<DiGraph.DiGraphNode<V, E>, SuperArc<V, E>> arc) {
		// Compares by reference, so only this exact object stored on arc counts. An equal copy
		// gives null.
		if (arc.getArcData() == this) {
			return sg.collectArcs(arc);
		}
		return null;
	}

	public boolean identifierAtSource() {
		return identifierAtSource;
	}
}
