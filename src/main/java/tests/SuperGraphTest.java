/*
 * Builds a random symmetric digraph on ten nodes and prints its arcs. It then wraps the graph in a
 * SuperGraph whose super arcs are labelled from the chain of original arcs each stands for, and
 * prints those labels.
 */
package tests;

import graph.generic.DiGraph;
import graph.generic.SuperArc;
import graph.generic.SuperGraph;

import java.util.Iterator;
import java.util.LinkedList;

public class SuperGraphTest {

	@SuppressWarnings("unchecked")
	public static void main(String[] args) {
		
		DiGraph<Integer, String> g = new DiGraph<Integer, String>();
		
		int n = 10;
		double p = 0.5;
		double pAux = 0.05;
		
		DiGraph.DiGraphNode<Integer, String>[] v = new DiGraph.DiGraphNode[n];
		
		for (int i = 0; i < n; i++) {
			v[i] = g.addNode(i);
		}

		for (int i = 0; i < n; i++) {
			for (int j = i+1; j < n; j++) {
				double pp = p;
				
				// outDegree already counts arcs added from lower-numbered nodes. Once a node has
				// two neighbours, each of its remaining pairs joins with a 5% chance instead of
				// 50%.
				if (v[i].outDegree() >= 2) {
					pp = pAux;
				}
				
				if (Math.random() < pp) {
					g.addArc(v[i], v[j], i + " -- " + j);
					g.addArc(v[j], v[i], j + " -- " + i);
				}
			}
		}

		for (DiGraph.DiGraphArc<Integer, String> a: g.getArcs()) {
			System.out.println(a.getArcData());
		}
		System.out.println("--------------------------");
		
		SuperGraph<Integer, String> sg = new SuperGraph<Integer, String>(g, new SuperGraph.SuperArcFactory<Integer, String>() {
			@Override
			public String computeSuperArcData(
					LinkedList<DiGraph.DiGraphArc<Integer, String>> arcs) {
				StringBuffer sb = new StringBuffer();

				Iterator<DiGraph.DiGraphArc<Integer, String>> it = arcs.iterator();
				
				// The list must hold at least one arc, since it.next() throws on an empty list.
				// For a chain a→b→c the label is a, " -[|", b, "|]- ", c.
				DiGraph.DiGraphArc<Integer, String> curr = it.next();
				sb.append(curr.getSource() + " -[|");
				
				while (it.hasNext()) {
					sb.append(curr.getTarget() + "|");
					curr = it.next();
				}
				sb.append("]- " + curr.getTarget());
				
				return sb.toString();
			}
		});
		
		for (DiGraph.DiGraphArc<DiGraph.DiGraphNode<Integer, String>, SuperArc<Integer, String>> a: sg.getArcs()) {
			System.out.println(a.getArcData().getCollectedEdgeData());
		}
		
	}

}
