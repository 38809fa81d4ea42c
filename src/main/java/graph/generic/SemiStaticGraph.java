package graph.generic;

import java.util.ArrayList;
import java.util.List;

import structures.DynamicByteArray;
import structures.DynamicIntArray;

/**
 * 
 * @param <V>
 *            node data
 * @param <E>
 *            arc data
 */
public class SemiStaticGraph<V, E> implements VisitableGraph<V, E> {

	/**
	 * nodes[v] lists the arc indices stored at v. The arcs, flags, twins and arcData lists are all
	 * indexed by arc.
	 */
	private DynamicIntArray[] nodes;
	private List<V> nodeData;
	private DynamicIntArray arcs;
	/**
	 * twins[a] is the index of the arc between the same two nodes in the opposite direction.
	 */
	private DynamicIntArray twins;
	/**
	 * Deleted arcs stay in every array and only their flag changes, so arc indices stay stable.
	 */
	private DynamicByteArray flags;
	private List<E> arcData = new ArrayList<E>();
	private int numberOfDeletedArcs; // number of arcs marked as DELETED

	/**
	 * 
	 * Creates a Graph with the specified arrays
	 * 
	 * @param nodes
	 * @param arcs
	 * @param flags
	 */
	public SemiStaticGraph(DynamicIntArray[] nodes, List<V> nodeData,
			DynamicIntArray arcs, DynamicByteArray flags, List<E> arcData) {
		this.nodes = nodes;
		this.nodeData = nodeData;
		this.arcs = arcs;
		this.flags = flags;
		this.arcData = arcData;
		// setTwins reads nodes and arcs, so it must run after they are assigned. The deleted count
		// starts at zero even if the given flags already contain DELETED.
		setTwins();
		numberOfDeletedArcs = 0;
	}

	/**
	 * Twins are appended in visiting order, so the arc indices must ascend node by node. Every arc
	 * needs a reverse arc, or later entries shift.
	 */
	private void setTwins() {
		twins = new DynamicIntArray(m());

		for (int node = 0; node < n(); node++)
			for (int i = 0; i < nodes[node].size(); i++) {
				int arc = nodes[node].get(i), skip = 0;
				// The k-th of parallel arcs (same target and flag) takes the k-th reverse arc.
				for (int j = 0; j < i; j++)
					if (arcs.get(nodes[node].get(j)) == arcs.get(arc) && flags.get(nodes[node].get(j)) == flags.get(arc))
						skip++;
				for (int t = nodes[arcs.get(arc)].getFirst(); t <= nodes[arcs
						.get(arc)].getLast(); t++) {
					// Takes a reverse arc with the reverse direction, so two opposite one-way
					// arcs between the same two nodes get different twins.
					if (arcs.get(t) == node && flags.get(t) == reverseFlag(flags.get(arc)) && skip-- == 0) {
						twins.add(t);
						break;
					}
				}
			}
	}

	public void deleteArc(int arcIdx) {
		// Testing the bit first keeps repeated deletes from raising the count twice.
		if ((flags.get(arcIdx) & DELETED) <= 0) {
			// Overwrites the whole flag, so the arc's direction bits are lost.
			flags.set(arcIdx, DELETED);
			numberOfDeletedArcs++;
		}
	}

	/**
	 * Deletes the twin of arcIdx, not arcIdx itself.
	 */
	public void deleteTwin(int arcIdx) {
		if ((flags.get(twins.get(arcIdx)) & DELETED) <= 0) {
			flags.set(twins.get(arcIdx), DELETED);
			numberOfDeletedArcs++;
		}
	}

	/**
	 * Adds an arc from <code>source</code> to <code>target</code> together
	 * with its twin arc in the opposite direction. Both arcs share the same
	 * arc data.
	 * 
	 * @param source
	 *            source node
	 * @param target
	 *            target node
	 * 
	 * @param flag
	 *            use {@link #INCOMING_ARC}, {@link #OUTGOING_ARC} or
	 *            {@link #DELETED}
	 * 
	 * @param arcData
	 *            the data stored for both arcs
	 * 
	 */
	public void addArc(int source, int target, byte flag, E arcData) {
		// Arc ids are positions in arcs, so with 10 arcs the new pair gets ids 10 and 11. Arcs,
		// flags, twins and arcData must grow in lockstep.
		int arcId = arcs.size();

		nodes[source].add(arcId);
		arcs.add(target);
		flags.add(flag);
		twins.add(arcId + 1); // opposite arc
		this.arcData.add(arcData);

		nodes[target].add(arcId + 1);
		arcs.add(source);
		flags.add((byte) (reverseFlag(flag) | (flag & DELETED))); // the twin keeps the DELETED bit
		twins.add(arcId); // opposite arc
		this.arcData.add(arcData);
		if ((flag & DELETED) != 0)
			numberOfDeletedArcs += 2;

	}

	/**
	 * Helper to reverse the flag
	 * 
	 * @param flag
	 * @return the flag of the opposite direction
	 */
	public byte reverseFlag(byte flag) {
		switch (flag & 3) // masks out DELETED so only the direction is compared
		{
		// OUTGOING
			case SemiStaticGraph.OUTGOING_ARC:
				return SemiStaticGraph.INCOMING_ARC;
				// INCOMING
			case SemiStaticGraph.INCOMING_ARC:
				return SemiStaticGraph.OUTGOING_ARC;
				// BOTH
			case SemiStaticGraph.INCOMING_ARC | SemiStaticGraph.OUTGOING_ARC:
				return SemiStaticGraph.INCOMING_ARC | SemiStaticGraph.OUTGOING_ARC;

			// A flag without direction bits gives 0, and such an arc matches no visit filter.
			default:
				System.err.println("Wrong flag!");
				return 0;
		}
	}

	/**
	 * Computes the number of active arcs (not DELETED) the node is incident to.
	 * 
	 * @param node
	 *            the node to start the search from
	 * 
	 * @return the number of active arcs
	 */

	public int nArcs(int node) {
		int n = 0;
		for (int i = 0; i < nodes[node].size(); i++)
			if ((flags.get(nodes[node].get(i)) & DELETED) == 0)
				n++;
		return n;
	}

	/**
	 * Gets the nodes
	 * 
	 * @return the array that holds the arc indices of each node.
	 */
	public DynamicIntArray[] getNodes() {
		// Returns the internal array itself, so changes made through it change this graph.
		return nodes;
	}

	/**
	 * 
	 * @return the array that contains the target of each arc
	 */
	public DynamicIntArray getArcs() {
		return arcs;
	}

	/**
	 * Gets the flags of all arcs
	 * 
	 * @return the flags
	 */
	public DynamicByteArray getFlags() {

		return flags;
	}

	/**
	 * Gets the node data set
	 * 
	 * @return the nodeData the node data value set
	 */
	public List<V> getNodeData() {
		return nodeData;
	}

	/**
	 * Sets the arcdata with data set
	 * 
	 * @param arcData
	 *            the data to be processed
	 */
	public void setArcData(List<E> arcData) {
		this.arcData = arcData;
	}

	/**
	 * Gets the arc data
	 * 
	 * @return the arcData
	 */
	public List<E> getArcData() {
		return arcData;
	}

	public E getArcData(int index) {
		return arcData.get(index);
	}

	/**
	 * Replaces the arcs, flags and arc data with those of a target graph
	 * 
	 * @param arcs
	 *            arcs of target graph
	 * @param flags
	 *            flags of target graph
	 * @param arcData
	 *            data of target graph
	 */
	public void setArcs(DynamicIntArray arcs, DynamicByteArray flags,
			List<E> arcData) {
		// Twins and the deleted count are not recomputed, so the new lists must keep the same arc
		// layout and number of deleted arcs.
		this.arcs = arcs;
		this.flags = flags;
		this.arcData = arcData;
	}

	public int getTwin(int arc) {
		return twins.get(arc);

	}

	public int getNumberOfDeletedArcs() {
		return numberOfDeletedArcs;
	}

	// ########## optimized ArcVisitors #############

	public interface ArcVisitorIndex {
		void visit(int source, int target, int flag, int arc);
	}

	/**
	 * Skips DELETED arcs. An arc flagged with both direction bits matches either filter. The arc
	 * index is passed on for direct lookups.
	 */
	public void visitIncidentArcs(int node, ArcVisitorIndex visitor, byte filter) {
		for (int i = 0; i < nodes[node].size(); i++) {
			int currArc = nodes[node].get(i);
			if (((flags.get(currArc) & filter) > 0) && (flags.get(currArc) & DELETED) == 0)
				visitor.visit(node, arcs.get(currArc), flags.get(currArc), currArc);
		}
	}

	public void visitIncidentArcs(int node, ArcVisitorIndex visitor) {
		visitIncidentArcs(node, visitor, (byte) (INCOMING_ARC | OUTGOING_ARC));
	}

	public void visitOutgoingArcs(int node, ArcVisitorIndex visitor) {
		visitIncidentArcs(node, visitor, OUTGOING_ARC);
	}

	public void visitIncomingArcs(int node, ArcVisitorIndex visitor) {
		visitIncidentArcs(node, visitor, INCOMING_ARC);
	}


	/**
	 * Direction bits combine to 3 for both ways. DELETED is a separate bit, tested with a mask.
	 */
	public static final byte INCOMING_ARC = 0x01;
	public static final byte OUTGOING_ARC = 0x02;
	public static final byte DELETED = 0x04;

	public boolean hasArcData() {
		return !arcData.isEmpty();
	}

	public boolean hasNodeData() {
		return !nodeData.isEmpty();
	}

	// ######## EXTERNAL INTERFACE ##########

	@Override
	public int n() {
		return nodes.length;
	}

	@Override
	public int m() {
		// Includes deleted arcs, since they stay in the arrays.
		return arcs.size();
	}

	@Override
	public void visitIncidentArcs(int node, ArcVisitor visitor, byte filter) {
		for (int i = 0; i < nodes[node].size(); i++) {
			int currArc = nodes[node].get(i);
			if (((flags.get(currArc) & filter) > 0) && (flags.get(currArc) & DELETED) == 0)
				visitor.visit(node, arcs.get(currArc), flags.get(currArc));
		}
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
	public void visitIncidentArcs(int node, ArcVisitorData<V, E> visitor,
			byte filter) {
		for (int i = 0; i < nodes[node].size(); i++) {
			int currArc = nodes[node].get(i);
			// Reads node data for both endpoints, so nodeData needs an entry for every node.
			if (((flags.get(currArc) & filter) > 0) && (flags.get(currArc) & DELETED) == 0)
				visitor.visit(node, nodeData.get(node), arcs.get(currArc),
						nodeData.get(arcs.get(currArc)), flags.get(currArc),
						arcData.get(currArc));
		}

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

	@Override
	public void visitArcs(ArcVisitor visitor) {
		// No source-before-target check is made, so an arc stored in both directions is visited
		// once from each end.
		for (int node = 0; node < nodes.length; node++)

			visitIncidentArcs(node, visitor);
	}

	@Override
	public void visitArcs(ArcVisitorData<V, E> visitor) {
		for (int node = 0; node < nodes.length; node++)
			visitIncidentArcs(node, visitor);
	}

	@Override
	public void visitNodes(NodeVisitorData<V> visitor) {
		for (int node = 0; node < nodes.length; node++)
			visitor.visit(node, nodeData.get(node));

	}

	@Override
	public V getNodeData(int node) {
		return nodeData.get(node);
	}

	// #############################
	public interface GraphFactory<V, E> {
		public int[] getArcs(int node);

		public byte[] getFlags(int node);

		public List<E> getData(int node);
	}
}
