/*
 * Orders digraph arcs by ascending getInclination(true), comparing the doubles exactly with no
 * tolerance.
 */
package geometry.mapOverlay;

import graph.generic.DiGraph;

import java.util.Comparator;

public class IncomingLineComparator<V, E> implements Comparator<DiGraph.DiGraphArc<V, E>> 
{
	@Override
	public int compare(DiGraph.DiGraphArc<V, E> l1, DiGraph.DiGraphArc<V, E> l2) {
		if(l1.getInclination(true) == l2.getInclination(true))
			return 0;
		else{
			if(l1.getInclination(true) > l2.getInclination(true)){
				return 1;
			}else{
				return -1;
			}
		}
	}
	
	

}
