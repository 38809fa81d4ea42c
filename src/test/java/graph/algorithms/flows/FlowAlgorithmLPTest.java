package graph.algorithms.flows;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

import graph.generic.DiGraph;
import graph.generic.DiGraph.DiGraphArc;
import graph.generic.DiGraph.DiGraphNode;
import gurobi.GRBEnv;

class FlowAlgorithmLPTest {

	/** FlowAlgorithmLP always writes output.lp into the working directory. */
	private static final File LP = new File("output.lp");

	@AfterAll
	static void deleteLp() {
		LP.delete();
	}

	/** Node 0 ships supply to node 3 over 0-1-3 (cost 2), 0-2-3 (cost 4) or 0-3 (cost 5), each arc capacity 1. */
	private static DiGraph<Integer, Double> diamond() {
		DiGraph<Integer, Double> g = new DiGraph<Integer, Double>();
		for (int i = 0; i < 4; i++)
			g.addNode(i);
		g.addArc(g.getNode(0), g.getNode(1), 1.0);
		g.addArc(g.getNode(1), g.getNode(3), 1.0);
		g.addArc(g.getNode(0), g.getNode(2), 2.0);
		g.addArc(g.getNode(2), g.getNode(3), 2.0);
		g.addArc(g.getNode(0), g.getNode(3), 5.0);
		return g;
	}

	private static boolean minCost(FlowAlgorithmLP<Integer, Double> lp, double supply) {
		return lp.run(new FlowAlgorithm.MinCostFlowDataProvider<Integer, Double>() {
			@Override
			public double getSupply(DiGraphNode<Integer, Double> node) {
				return node.getId() == 0 ? supply : node.getId() == 3 ? -supply : 0;
			}

			@Override
			public double getCost(DiGraphArc<Integer, Double> arc) {
				return arc.getArcData();
			}
		});
	}

	@Test
	void minCostFlowTakesTheTwoCheapestPaths() throws Exception {
		DiGraph<Integer, Double> g = diamond();
		FlowAlgorithmLP<Integer, Double> lp = new FlowAlgorithmLP<Integer, Double>(g, new GRBEnv());
		assertTrue(minCost(lp, 2));
		double[] expected = { 1, 1, 1, 1, 0 };
		for (int i = 0; i < 5; i++)
			assertEquals(expected[i], lp.getFlow(g.getArc(i)), 1e-6);
		// 4 units cannot leave node 0 over three arcs of capacity 1
		assertFalse(minCost(lp, 4));
	}

	/** The long path s-a-c-d-b-t blocks both short paths s-a-t and s-b-t: the maximum flow takes the two short ones. */
	@Test
	void maxFlowMaximisesTheFlowValueNotTheArcSum() throws Exception {
		DiGraph<Integer, Double> g = new DiGraph<Integer, Double>();
		for (int i = 0; i < 6; i++)
			g.addNode(i); // s=0, a=1, b=2, c=3, d=4, t=5
		int[][] arcs = { { 0, 1 }, { 1, 5 }, { 0, 2 }, { 2, 5 }, { 1, 3 }, { 3, 4 }, { 4, 2 } };
		for (int[] a : arcs)
			g.addArc(g.getNode(a[0]), g.getNode(a[1]), 1.0);
		FlowAlgorithmLP<Integer, Double> lp = new FlowAlgorithmLP<Integer, Double>(g, new GRBEnv());
		assertTrue(lp.run(new FlowAlgorithm.MaxFlowDataProvider<Integer, Double>() {
			@Override
			public FlowAlgorithm.NodeType getType(DiGraphNode<Integer, Double> node) {
				return node.getId() == 0 ? FlowAlgorithm.NodeType.SOURCE
						: node.getId() == 5 ? FlowAlgorithm.NodeType.SINK : FlowAlgorithm.NodeType.INTERNAL_NODE;
			}
		}));
		assertEquals(2, lp.getFlow(g.getArc(0)) + lp.getFlow(g.getArc(2)), 1e-6);
	}
}
