/*
 * Finds the weakly connected components of a DiGraph by breadth-first search. Each search goes
 * both along and against arcs. A plain boolean array indexed by node id records which nodes have
 * been reached. It is shared across all starts, so each node joins exactly one component. The
 * caller supplies the queue, which is left empty after every component.
 */
package graph.algorithms;

import graph.generic.DiGraph;
import graph.generic.DiGraph.DiGraphArc;
import graph.generic.DiGraph.DiGraphNode;

import java.util.ArrayDeque;
import java.util.ArrayList;

/**
 * Graph traversal on a DiGraph.
 */
public class GraphSearch<V, E> {

	/**
	 * The first-in first-out queue of a breadth-first search.
	 */
	public static class BFSQueue<V, E> extends ArrayDeque<DiGraphNode<V, E>> {
		private static final long serialVersionUID = 1L;

		public BFSQueue() {
		}
	}

	private DiGraph<V, E> g;

	public GraphSearch(DiGraph<V, E> g) {
		this.g = g;
	}

	/**
	 * Splits the graph into its connected components, following arcs in both directions.
	 * 
	 * @param q
	 *            the (empty) queue the search uses
	 * @return the node ids of each component, in the order they are reached
	 */
	public ArrayList<ArrayList<Integer>> findAllComponents(BFSQueue<V, E> q) {
		ArrayList<ArrayList<Integer>> components = new ArrayList<ArrayList<Integer>>();
		// The array is indexed by node id, so ids must run 0..n()-1, as DiGraph numbers them.
		boolean[] seen = new boolean[g.n()];
		// Starts are tried in id order, so components come out in order of their lowest node id,
		// and each list begins with that id.
		for (DiGraphNode<V, E> start : g.getNodes()) {
			if (seen[start.getId()])
				continue;
			ArrayList<Integer> component = new ArrayList<Integer>();
			// A node is marked when it is queued, not when it is polled. This keeps it from being
			// queued twice when it is reached from several neighbours.
			seen[start.getId()] = true;
			q.add(start);
			while (!q.isEmpty()) {
				DiGraphNode<V, E> u = q.poll();
				component.add(u.getId());
				for (DiGraphArc<V, E> a : u.getOutgoingArcs())
					visit(a.getTarget(), seen, q);
				// Incoming arcs are followed too, so an arc joins its two nodes whichever way it
				// points.
				for (DiGraphArc<V, E> a : u.getIncomingArcs())
					visit(a.getSource(), seen, q);
			}
			components.add(component);
		}
		return components;
	}

	private void visit(DiGraphNode<V, E> v, boolean[] seen, BFSQueue<V, E> q) {
		if (!seen[v.getId()]) {
			seen[v.getId()] = true;
			q.add(v);
		}
	}
}
