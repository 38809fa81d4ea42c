package graph.algorithms;

import graph.algorithms.shortestPath.Dijkstra_DiGraph;
import graph.generic.DiGraph;
import graph.generic.WeightedArcData;

import java.util.List;

public class MultiTargetNodeVisitor<V, E extends WeightedArcData> implements Dijkstra_DiGraph.NodeVisitor<DiGraph.DiGraphNode<V, E>>
	{

		public Dijkstra_DiGraph<V, E> myDijkstra;
		public List<DiGraph.DiGraphNode<V, E>> targets;


		public MultiTargetNodeVisitor(List<DiGraph.DiGraphNode<V, E>> targets, Dijkstra_DiGraph<V, E> myDijkstra)
		{
			this.myDijkstra = myDijkstra;
			// The caller's list is kept, not copied, so visiting shrinks that same list.
			this.targets = targets;
		}


		/**
		 * Drops targets from the end of the list whose distance does not exceed that of the visited node.
		 * Returns false once no targets remain.
		 */
		@Override
		public boolean visit(DiGraph.DiGraphNode<V, E> n)
			{
			// Only the tail is checked, so a target stays while any later entry has a larger
			// distance.
			while(!targets.isEmpty() && myDijkstra.getDistance(targets.get(targets.size()-1)) <= myDijkstra.getDistance(n))
				{
				targets.remove(targets.size()-1);
				}


			return !targets.isEmpty();
			}
		}
