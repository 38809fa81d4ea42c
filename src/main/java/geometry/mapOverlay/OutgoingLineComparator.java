/*
 * Orders DiGraph arcs by ascending getInclination(false) values, so sorting arranges arcs from
 * smallest to largest inclination.
 */
package geometry.mapOverlay;

import graph.generic.DiGraph;

import java.util.Comparator;

public class OutgoingLineComparator<V, E>
		implements Comparator<DiGraph.DiGraphArc<V, E>> {

	@Override
	public int compare(DiGraph.DiGraphArc<V, E> l1, DiGraph.DiGraphArc<V, E> l2) {

		// Uses exact double equality with no tolerance, so nearly equal inclinations still compare
		// as ordered.
		if (l1.getInclination(false) == l2.getInclination(false))
			return 0;
		else if (l1.getInclination(false) > l2.getInclination(false))
			return 1;
		else
			return -1;
	}

}
