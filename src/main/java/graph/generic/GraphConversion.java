package graph.generic;

import java.util.ArrayList;
import java.util.List;

import structures.DynamicByteArray;
import structures.DynamicIntArray;

public class GraphConversion {

	/**
	 * Gives each node a growable list of the arc indices in its StaticGraph range. The node data
	 * list is passed through; arcs, flags and arc data are copied, so the input stays unchanged.
	 */
	public static <V, E> SemiStaticGraph<V, E> staticToSemiGraph(
			StaticGraph<V, E> graph) {
		DynamicIntArray[] semiNodes = new DynamicIntArray[graph.n()];
		for (int i = 0; i < graph.n(); i++) {
			// The node's arc count, e.g. begin 5 and end 8 gives 3 entries holding 5, 6 and 7.
			semiNodes[i] = new DynamicIntArray(graph.getEnd(i)
					- graph.getBegin(i));
			int counter = 0;
			for (int j = graph.getBegin(i); j < graph.getEnd(i); j++)
				semiNodes[i].set(counter++, j);
		}

		return new SemiStaticGraph<V, E>(semiNodes, graph.getNodeData(),
				new DynamicIntArray(graph.getArcs().clone()), new DynamicByteArray(
						graph.getFlags().clone()), new ArrayList<E>(graph.getArcData()));
	}

	/**
	 * Compacts the graph by dropping arcs flagged DELETED. Surviving arcs keep their per-node
	 * order, so arc indices change, while targets, flags and data are copied.
	 */
	public static <V, E> StaticGraph<V, E> semiToStaticGraph(
			SemiStaticGraph<V, E> graph) {

		int[] staticNodes = new int[graph.getNodes().length];
		// Sizes subtract the deleted count, so that counter must equal the number of arcs actually
		// flagged DELETED.
		int[] staticArcs = new int[graph.getArcs().size()
				- graph.getNumberOfDeletedArcs()];
		byte[] staticFlags = new byte[graph.getFlags().size()
				- graph.getNumberOfDeletedArcs()];
		List<E> staticArcData = new ArrayList<E>(graph.getArcData().size()
				- graph.getNumberOfDeletedArcs());

		int arcPosition = 0;
		for (int i = 0; i < graph.getNodes().length; i++) {
			// Set even when all of node i's arcs are deleted, which gives node i an empty range.
			staticNodes[i] = arcPosition;
			for (int j = 0; j < graph.getNodes()[i].size(); j++) {
				if ((graph.getFlags().get(graph.getNodes()[i].get(j)) & SemiStaticGraph.DELETED) == 0) {

					staticArcs[arcPosition] = graph.getArcs().get(
							graph.getNodes()[i].get(j));

					staticFlags[arcPosition] = graph.getFlags().get(
							graph.getNodes()[i].get(j));

					staticArcData.add(graph.getArcData(graph.getNodes()[i].get(j)));

					arcPosition++;
				}
			}
		}
		return new StaticGraph<V, E>(staticNodes, graph.getNodeData(),
				staticArcs, staticFlags, staticArcData);
	}

	/**
	 * 
	 * @param graph
	 * @return returns an array of size = |A| - |A_del| containing the indices
	 *         of all arcs that are not marked as deleted
	 */
	public static <V, E> int[] semiToStaticArcIndices(
			SemiStaticGraph<V, E> graph) {

		// Walks nodes and arcs in the same order as semiToStaticGraph, so entry k is the old index
		// of the arc at position k in that method's result.
		int[] arcIndices = new int[graph.getArcs().size()
				- graph.getNumberOfDeletedArcs()];

		int arcPosition = 0;
		for (int i = 0; i < graph.getNodes().length; i++) {

			for (int j = 0; j < graph.getNodes()[i].size(); j++) {
				if ((graph.getFlags().get(graph.getNodes()[i].get(j)) & SemiStaticGraph.DELETED) == 0)
					arcIndices[arcPosition++] = graph.getNodes()[i].get(j);

			}
		}
		return arcIndices;
	}

}
