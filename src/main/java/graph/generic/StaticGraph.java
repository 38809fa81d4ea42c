package graph.generic;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @param <V>
 *            node data
 * @param <E>
 *            arc data
 */
public class StaticGraph<V, E> implements VisitableGraph<V, E> {

	/**
	 * Node v's arcs occupy positions nodes[v] up to nodes[v+1] of arcs, flags and arcData. With
	 * nodes {0, 2, 5} and 7 arcs the ranges are 0 to 2, 2 to 5 and 5 to 7.
	 */
	private int[] nodes;
	private List<V> nodeData;
	private int[] arcs;
	private byte[] flags;
	private List<E> arcData = new ArrayList<E>();

	/**
	 * 
	 * Creates a Graph with the specified arrays
	 * 
	 * @param nodes
	 * @param arcs
	 * @param flags
	 */
	public StaticGraph(int[] nodes, List<V> nodeData, int[] arcs, byte[] flags,
			List<E> arcData) {
		// The arrays are kept, not copied. nodes must be non-decreasing for getBegin and getEnd to
		// give valid ranges.
		this.nodes = nodes;
		this.nodeData = nodeData;
		this.arcs = arcs;
		this.flags = flags;
		this.arcData = arcData;
	}

	/**
	 * Fills the arcs node by node in factory order, so the per-node arc counts must add up to
	 * numberOfArcs.
	 */
	public StaticGraph(int numberOfNodes, int numberOfArcs,
			List<V> nodeData, GraphFactory<V, E> factory) {

		nodes = new int[numberOfNodes];
		arcs = new int[numberOfArcs];
		flags = new byte[numberOfArcs];

		this.nodeData = nodeData;
		int arcIndex = 0;

		for (int i = 0; i < nodes.length; i++) {
			int[] incidentArcs = factory.getArcs(i);
			byte[] arcFlags = factory.getFlags(i);
			arcData.addAll(factory.getData(i));
			// Checked only when assertions are enabled. The length of getData's list is not
			// checked at all.
			assert (arcFlags.length == incidentArcs.length);

			nodes[i] = arcIndex;
			for (int j = 0; j < incidentArcs.length; j++) {
				arcs[arcIndex] = incidentArcs[j];
				flags[arcIndex] = arcFlags[j];
				arcIndex++;
			}
		}
		System.out.println(arcIndex);
	}

	/**
	 * The start index of node.
	 * 
	 * @param node
	 *            the node to find start index for.
	 * @return the inclusive start index
	 */
	public int getBegin(int node) {
		return nodes[node];
	}

	/**
	 * The end index of node
	 * 
	 * @param node
	 *            the node to find the end index for
	 * @return the exclusive end index.
	 */
	public int getEnd(int node) {
		// The last node has no next entry, so its end is arcs.length. With 3 nodes and 7 arcs,
		// getEnd(2) is 7.
		return node < nodes.length - 1 ? nodes[node + 1] : arcs.length;
	}

	/**
	 * Reports each connection once, from its lower-numbered end, whatever its flag. Self-loops are
	 * never reported.
	 */
	@Override
	public void visitArcs(ArcVisitor visitor) {
		for (int i = 0; i < nodes.length; i++)
			for (int j = getBegin(i); j < getEnd(i); j++)
				if (i < arcs[j])
					visitor.visit(i, arcs[j], flags[j]);

	}

	/**
	 * Gets the arcs
	 * 
	 * @return the array that contains the target of each arc
	 */
	public int[] getArcs() {
		return arcs;
	}

	/**
	 * Gets the nodes
	 * 
	 * @return the array that defines the node's first arc.
	 */
	public int[] getNodes() {
		return nodes;
	}

	/**
	 * Gets the flags of all arcs
	 * 
	 * @return the flags of the arcs
	 */
	public byte[] getFlags() {

		return flags;
	}

	/**
	 * Gets the node data belonging to index
	 * 
	 * @param node
	 *            the node to get data for
	 * @return the nodeData
	 */
	@Override
	public V getNodeData(int node) {
		return nodeData.get(node);
	}

	/**
	 * 
	 * @param index
	 *            the arc to get data for
	 * @return the arcData
	 */
	public E getArcData(int index) {
		return arcData.get(index);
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
	 * Gets the arc data set
	 * 
	 * @return the arcData
	 */
	public List<E> getArcData() {
		return arcData;
	}

	/**
	 * Outgoing-only arcs are reported from their source, and arcs flagged 3 only from their lower
	 * end. Incoming-only arcs, and flags with other bits set, are skipped.
	 */
	@Override
	public void visitArcs(ArcVisitorData<V, E> visitor) {
		for (int i = 0; i < nodes.length; i++)
			for (int j = getBegin(i); j < getEnd(i); j++)
				if ((flags[j] == OUTGOING_ARC)
						|| ((flags[j] == 3) && (i < arcs[j])))
					visitor.visit(i, nodeData.get(i), arcs[j],
							nodeData.get(arcs[j]), flags[j], arcData.get(j));
	}

	/**
	 * There is no DELETED check here. Every arc whose direction bit matches filter is visited.
	 */
	@Override
	public void visitIncidentArcs(int node, ArcVisitor visitor, byte filter) {
		for (int i = getBegin(node); i < getEnd(node); i++)
			if ((flags[i] & filter) > 0)
				visitor.visit(node, arcs[i], flags[i]);
	}

	@Override
	public void visitIncidentArcs(int node, ArcVisitor visitor) {
		visitIncidentArcs(node, visitor, (byte) (INCOMING_ARC | OUTGOING_ARC));
	}

	@Override
	public void visitIncidentArcs(int node, ArcVisitorData<V, E> visitor) {
		visitIncidentArcs(node, visitor, (byte) (INCOMING_ARC | OUTGOING_ARC));

	}

	@Override
	public void visitIncidentArcs(int node, ArcVisitorData<V, E> visitor,
			byte filter) {
		for (int i = getBegin(node); i < getEnd(node); i++)
			if ((flags[i] & filter) > 0)
				visitor.visit(node, nodeData.get(node), arcs[i],
						nodeData.get(arcs[i]), flags[i], arcData.get(i));
	}

	@Override
	public void visitOutgoingArcs(int node, ArcVisitorData<V, E> visitor) {
		visitIncidentArcs(node, visitor, OUTGOING_ARC);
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
	public void visitIncomingArcs(int node, ArcVisitorData<V, E> visitor) {
		visitIncidentArcs(node, visitor, INCOMING_ARC);
	}

	/**
	 * Same values as SemiStaticGraph's constants, which lets GraphConversion copy flags byte for
	 * byte.
	 */
	private static final byte INCOMING_ARC = 0x01;
	private static final byte OUTGOING_ARC = 0x02;

	// ########## optimized ArcVisitors #############

	public interface ArcVisitorIndex {
		void visit(int source, int target, int flag, int arc);
	}

	/**
	 * Passes position i so the caller can read flags or arcData for that arc directly.
	 */
	public void visitIncidentArcs(int node, ArcVisitorIndex visitor, byte filter) {
		for (int i = getBegin(node); i < getEnd(node); i++)
			if ((flags[i] & filter) > 0)
				visitor.visit(node, arcs[i], flags[i], i);
	}

	public void visitIncidentArcs(int node, ArcVisitorIndex visitor) {
		visitIncidentArcs(node, visitor, (byte) (INCOMING_ARC | OUTGOING_ARC));
	}

	public void visitIncomingArcs(int node, ArcVisitorIndex visitor) {
		visitIncidentArcs(node, visitor, INCOMING_ARC);
	}

	public void visitOutgoingArcs(int node, ArcVisitorIndex visitor) {
		visitIncidentArcs(node, visitor, OUTGOING_ARC);
	}

	public boolean hasArcData() {
		return !arcData.isEmpty();
	}

	public boolean hasNodeData() {
		return !nodeData.isEmpty();
	}

	@Override
	public int n() {
		return nodes.length;
	}

	@Override
	public int m() {
		return arcs.length;
	}

	@Override
	public void visitNodes(NodeVisitorData<V> visitor) {
		for (int node = 0; node < nodes.length; node++)
			visitor.visit(node, nodeData.get(node));

	}

	/**
	 * For each node, getArcs gives the target nodes, getFlags the matching flags and getData the
	 * matching arc data, all of the same length and order.
	 */
	public interface GraphFactory<V, E> {

		public int[] getArcs(int node);

		public byte[] getFlags(int node);

		public List<E> getData(int node);
	}

}
