/*
 * Holds a directed graph as lists of node and arc objects. Every node keeps its own outgoing and
 * incoming lists, which addArc fills and removeNodes prunes. An object's id is its index in the
 * graph's list, which getNode, getArc(int) and the int-based VisitableGraph methods rely on. Arcs
 * added in pairs point to each other as twins, and other arcs find a reverse by scanning. Removing
 * nodes numbers everything again, so ids held from before a removal no longer fit.
 */
package graph.generic;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

/**
 * Directed graph of node and arc objects. Nodes and arcs get dense ids 0, 1, ... in insertion
 * order, which are also their int ids as a {@link VisitableGraph}.
 * 
 * @param <V>
 *            node data
 * @param <E>
 *            arc data
 */
public class DiGraph<V, E> implements VisitableGraph<V, E> {

	/**
	 * These values match the direction flags of VisitableGraph. They serve both as filter masks
	 * and as the flags passed to visitors.
	 */
	private static final byte INCOMING_ARC = 0x01;
	private static final byte OUTGOING_ARC = 0x02;

	/**
	 * Index equals id, as kept by addNode, addArc and removeNodes.
	 */
	private ArrayList<DiGraphNode<V, E>> nodes = new ArrayList<DiGraphNode<V, E>>();
	private ArrayList<DiGraphArc<V, E>> arcs = new ArrayList<DiGraphArc<V, E>>();

	/**
	 * A node with its lists of outgoing and incoming arcs.
	 */
	public static class DiGraphNode<V, E> {
		private int id;
		private V data;
		/**
		 * The lists hold arcs in the order they were added until sort reorders them.
		 */
		private ArrayList<DiGraphArc<V, E>> outgoing = new ArrayList<DiGraphArc<V, E>>();
		private ArrayList<DiGraphArc<V, E>> incoming = new ArrayList<DiGraphArc<V, E>>();

		private DiGraphNode(int id, V data) {
			this.id = id;
			this.data = data;
		}

		public int getId() {
			return id;
		}

		public V getNodeData() {
			return data;
		}

		public List<DiGraphArc<V, E>> getOutgoingArcs() {
			return outgoing;
		}

		public List<DiGraphArc<V, E>> getIncomingArcs() {
			return incoming;
		}

		public int outDegree() {
			return outgoing.size();
		}

		public int inDegree() {
			return incoming.size();
		}

		/**
		 * @return the first outgoing arc to target, or null if there is none
		 */
		public DiGraphArc<V, E> getFirstOutgoingArcTo(DiGraphNode<V, E> target) {
			// This is a linear scan, so among parallel arcs it returns the one that comes first in
			// the list.
			for (DiGraphArc<V, E> a : outgoing)
				if (a.target == target)
					return a;
			return null;
		}

		@Override
		public String toString() {
			return Integer.toString(id);
		}
	}

	/**
	 * An arc from its source to its target with its data.
	 */
	public static class DiGraphArc<V, E> {
		private int id;
		private DiGraphNode<V, E> source, target;
		private E data;
		/**
		 * Only addDoubleArc sets this. Otherwise it stays null.
		 */
		private DiGraphArc<V, E> twin;

		private DiGraphArc(int id, DiGraphNode<V, E> source, DiGraphNode<V, E> target, E data) {
			this.id = id;
			this.source = source;
			this.target = target;
			this.data = data;
		}

		public int getId() {
			return id;
		}

		public DiGraphNode<V, E> getSource() {
			return source;
		}

		public DiGraphNode<V, E> getTarget() {
			return target;
		}

		public E getArcData() {
			return data;
		}

		public void setArcData(E data) {
			this.data = data;
		}

		/**
		 * @return the reverse arc added with this one by addDoubleArc, else the first arc from
		 *         the target back to the source, or null
		 */
		public DiGraphArc<V, E> getTwin() {
			// Without a stored twin, an arc from a to b returns the first arc from b to a, which
			// may be any parallel one.
			return twin != null ? twin : target.getFirstOutgoingArcTo(source);
		}

		/**
		 * Angle in (-pi, pi] of the arc's direction as seen from the node whose arc list holds
		 * it: source to target for an outgoing arc, target to source for an incoming one. The
		 * node data must be Point2D.
		 */
		public double getInclination(boolean incoming) {
			// Example: with the source at (0,0) and the target at (1,1), an outgoing arc gives
			// atan2(1,1) = pi/4, and the same arc seen as incoming gives atan2(-1,-1) = -3pi/4.
			Point2D s = (Point2D) source.data, t = (Point2D) target.data;
			if (incoming)
				return Math.atan2(s.getY() - t.getY(), s.getX() - t.getX());
			return Math.atan2(t.getY() - s.getY(), t.getX() - s.getX());
		}

		@Override
		public String toString() {
			return source + "->" + target;
		}
	}

	public DiGraph() {
	}

	/**
	 * Adds a node with the next id.
	 */
	public DiGraphNode<V, E> addNode(V data) {
		// The new node's id is the list size before adding, so ids stay 0, 1, 2, ... with no gaps.
		DiGraphNode<V, E> node = new DiGraphNode<V, E>(nodes.size(), data);
		nodes.add(node);
		return node;
	}

	/**
	 * Adds an arc from s to t with the next id.
	 */
	public DiGraphArc<V, E> addArc(DiGraphNode<V, E> s, DiGraphNode<V, E> t, E data) {
		DiGraphArc<V, E> arc = new DiGraphArc<V, E>(arcs.size(), s, t, data);
		arcs.add(arc);
		// The arc is entered at both ends, so each node sees it in its outgoing or incoming list.
		s.outgoing.add(arc);
		t.incoming.add(arc);
		return arc;
	}

	/**
	 * Adds s to t and then t to s, sharing data and being each other's twin.
	 * 
	 * @return both arcs, s to t first
	 */
	public List<DiGraphArc<V, E>> addDoubleArc(DiGraphNode<V, E> s, DiGraphNode<V, E> t, E data) {
		List<DiGraphArc<V, E>> pair = new ArrayList<DiGraphArc<V, E>>(2);
		pair.add(addArc(s, t, data));
		pair.add(addArc(t, s, data));
		// Both arcs get consecutive ids k and k+1, and they share the same data object.
		pair.get(0).twin = pair.get(1);
		pair.get(1).twin = pair.get(0);
		return pair;
	}

	/**
	 * Adds s to t and t to s without data.
	 */
	public List<DiGraphArc<V, E>> addDoubleArc(DiGraphNode<V, E> s, DiGraphNode<V, E> t) {
		return addDoubleArc(s, t, null);
	}

	/**
	 * @return the nodes in id order
	 */
	public List<DiGraphNode<V, E>> getNodes() {
		// The list is returned itself, so changes to it bypass the id bookkeeping.
		return nodes;
	}

	/**
	 * @return the arcs in id order
	 */
	public List<DiGraphArc<V, E>> getArcs() {
		return arcs;
	}

	public DiGraphNode<V, E> getNode(int id) {
		return nodes.get(id);
	}

	public DiGraphArc<V, E> getArc(int id) {
		return arcs.get(id);
	}

	/**
	 * @return the arc from s to t, or null if there is none
	 */
	public DiGraphArc<V, E> getArc(DiGraphNode<V, E> s, DiGraphNode<V, E> t) {
		// With parallel arcs, only the first in s's outgoing list is returned.
		return s.getFirstOutgoingArcTo(t);
	}

	/**
	 * Sorts the outgoing and the incoming arcs of every node.
	 */
	public void sort(Comparator<? super DiGraphArc<V, E>> outgoing,
			Comparator<? super DiGraphArc<V, E>> incoming) {
		for (DiGraphNode<V, E> node : nodes) {
			// Each node's outgoing and incoming lists are sorted separately, each with its own
			// comparator.
			node.outgoing.sort(outgoing);
			node.incoming.sort(incoming);
		}
	}

	/**
	 * @return the arcs between consecutive nodes of the path (null where there is none)
	 */
	public List<DiGraphArc<V, E>> getPathArcs(List<DiGraphNode<V, E>> nodePath) {
		List<DiGraphArc<V, E>> path = new ArrayList<DiGraphArc<V, E>>();
		// A path of k nodes gives k-1 entries, and a path of zero or one node gives an empty list.
		for (int i = 0; i + 1 < nodePath.size(); i++)
			path.add(getArc(nodePath.get(i), nodePath.get(i + 1)));
		return path;
	}

	/**
	 * Removes the nodes with all their arcs. The remaining nodes and arcs are numbered densely
	 * again, keeping their order.
	 */
	public void removeNodes(Collection<? extends DiGraphNode<V, E>> remove) {
		// A set makes the membership tests below constant time and ignores duplicates in remove.
		HashSet<DiGraphNode<V, E>> set = new HashSet<DiGraphNode<V, E>>(remove);
		nodes.removeAll(set);
		ArrayList<DiGraphArc<V, E>> kept = new ArrayList<DiGraphArc<V, E>>();
		// Each dropped arc is taken out of both endpoint lists, so kept nodes no longer list arcs
		// that lead to removed ones.
		for (DiGraphArc<V, E> a : arcs)
			if (!set.contains(a.source) && !set.contains(a.target))
				kept.add(a);
			else {
				a.source.outgoing.remove(a);
				a.target.incoming.remove(a);
			}
		arcs = kept;
		// Renumbering restores index equals id. Any array or table keyed by an old id is now out
		// of step.
		for (int i = 0; i < nodes.size(); i++)
			nodes.get(i).id = i;
		for (int i = 0; i < arcs.size(); i++)
			arcs.get(i).id = i;
	}

	@Override
	public int n() {
		return nodes.size();
	}

	@Override
	public int m() {
		return arcs.size();
	}

	@Override
	public void visitIncidentArcs(int node, ArcVisitor visitor, byte filter) {
		DiGraphNode<V, E> u = nodes.get(node);
		// A filter of 3 visits both directions, and outgoing arcs always come before incoming
		// ones.
		if ((filter & OUTGOING_ARC) > 0)
			for (DiGraphArc<V, E> a : u.outgoing)
				visitor.visit(node, a.target.id, OUTGOING_ARC);
		if ((filter & INCOMING_ARC) > 0)
			for (DiGraphArc<V, E> a : u.incoming)
				visitor.visit(node, a.source.id, INCOMING_ARC);
	}

	@Override
	public void visitIncidentArcs(int node, ArcVisitor visitor) {
		visitIncidentArcs(node, visitor, (byte) (INCOMING_ARC | OUTGOING_ARC));
	}

	@Override
	public void visitOutgoingArcs(int node, ArcVisitor visitor) {
		visitIncidentArcs(node, visitor, OUTGOING_ARC);
	}

	@Override
	public void visitIncomingArcs(int node, ArcVisitor visitor) {
		visitIncidentArcs(node, visitor, INCOMING_ARC);
	}

	@Override
	public void visitIncidentArcs(int node, ArcVisitorData<V, E> visitor, byte filter) {
		DiGraphNode<V, E> u = nodes.get(node);
		if ((filter & OUTGOING_ARC) > 0)
			for (DiGraphArc<V, E> a : u.outgoing)
				visitor.visit(node, u.data, a.target.id, a.target.data, OUTGOING_ARC, a.data);
		if ((filter & INCOMING_ARC) > 0)
			for (DiGraphArc<V, E> a : u.incoming)
				visitor.visit(node, u.data, a.source.id, a.source.data, INCOMING_ARC, a.data);
	}

	@Override
	public void visitIncidentArcs(int node, ArcVisitorData<V, E> visitor) {
		visitIncidentArcs(node, visitor, (byte) (INCOMING_ARC | OUTGOING_ARC));
	}

	@Override
	public void visitOutgoingArcs(int node, ArcVisitorData<V, E> visitor) {
		visitIncidentArcs(node, visitor, OUTGOING_ARC);
	}

	@Override
	public void visitIncomingArcs(int node, ArcVisitorData<V, E> visitor) {
		visitIncidentArcs(node, visitor, INCOMING_ARC);
	}

	/**
	 * Visits every arc once, from its source.
	 */
	@Override
	public void visitArcs(ArcVisitor visitor) {
		// Arcs are visited in id order with their true direction, so flags are always the outgoing
		// flag here.
		for (DiGraphArc<V, E> a : arcs)
			visitor.visit(a.source.id, a.target.id, OUTGOING_ARC);
	}

	/**
	 * Visits every arc once, from its source.
	 */
	@Override
	public void visitArcs(ArcVisitorData<V, E> visitor) {
		for (DiGraphArc<V, E> a : arcs)
			visitor.visit(a.source.id, a.source.data, a.target.id, a.target.data, OUTGOING_ARC, a.data);
	}

	@Override
	public void visitNodes(NodeVisitorData<V> visitor) {
		for (DiGraphNode<V, E> u : nodes)
			visitor.visit(u.id, u.data);
	}

	@Override
	public V getNodeData(int node) {
		return nodes.get(node).data;
	}

	/**
	 * One line per node: id, data and the targets of its outgoing arcs.
	 */
	@Override
	public String toString() {
		// Each node line reads like "0 data: 3->1 5->2", giving arc id->target id for every
		// outgoing arc.
		StringBuilder sb = new StringBuilder("DiGraph n=" + n() + " m=" + m() + "\n");
		for (DiGraphNode<V, E> u : nodes) {
			sb.append(u.id).append(" ").append(u.data).append(":");
			for (DiGraphArc<V, E> a : u.outgoing)
				sb.append(" ").append(a.id).append("->").append(a.target.id);
			sb.append("\n");
		}
		return sb.toString();
	}
}
