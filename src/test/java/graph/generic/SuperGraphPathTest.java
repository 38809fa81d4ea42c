package graph.generic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.junit.jupiter.api.Test;

class SuperGraphPathTest {

	/** K4 on 0..3 (all super nodes) and the degree-2 chain 3-4-5-0, every edge as two arcs. */
	static SuperGraph<Integer, String> superGraph(DiGraph<Integer, String> g) {
		for (int i = 0; i < 6; i++)
			g.addNode(i);
		for (int[] e : new int[][] { { 0, 1 }, { 0, 2 }, { 0, 3 }, { 1, 2 }, { 1, 3 }, { 2, 3 }, { 3, 4 }, { 4, 5 }, { 5, 0 } }) {
			g.addArc(g.getNode(e[0]), g.getNode(e[1]), e[0] + "-" + e[1]);
			g.addArc(g.getNode(e[1]), g.getNode(e[0]), e[1] + "-" + e[0]);
		}
		return new SuperGraph<>(g, new SuperGraph.SuperArcFactory<Integer, String>() {
			public String computeSuperArcData(LinkedList<DiGraph.DiGraphArc<Integer, String>> arcs) {
				return arcs.toString();
			}
		});
	}

	static String describe(List<DiGraph.DiGraphArc<DiGraph.DiGraphNode<Integer, String>, SuperArc<Integer, String>>> arcs) {
		StringBuilder sb = new StringBuilder();
		for (DiGraph.DiGraphArc<DiGraph.DiGraphNode<Integer, String>, SuperArc<Integer, String>> a : arcs)
			sb.append(a.getArcData().getCollectedEdgeData());
		return sb.toString();
	}

	@Test
	void pathOverDirectArcsAndClearedNodes() {
		DiGraph<Integer, String> g = new DiGraph<>();
		SuperGraph<Integer, String> sg = superGraph(g);
		assertEquals(4, sg.n());
		// direct arcs 0->1 and 1->2 between super nodes
		assertEquals("[1->2][0->1]", describe(sg.insertNodePath(Arrays.asList(g.getNode(0), g.getNode(1), g.getNode(2)))));
		// ends inside the chain: node 4 becomes a super node until clearDeg2Nodes
		assertEquals("[3->4][1->3]", describe(sg.insertNodePath(Arrays.asList(g.getNode(1), g.getNode(3), g.getNode(4)))));
		assertNotNull(sg.getSuperNodeOf(g.getNode(4)));
		sg.clearDeg2Nodes();
		assertEquals(4, sg.n());
		assertNull(sg.getSuperNodeOf(g.getNode(4)));
	}

	@Test
	void pathTakesItsOwnSuperArcAndMayEndInTheChain() {
		DiGraph<Integer, String> g = new DiGraph<>();
		SuperGraph<Integer, String> sg = superGraph(g);
		// 0 to 3 directly or over the chain: the path takes the chain
		assertEquals("[3->2][0->5, 5->4, 4->3]", describe(sg.insertNodePath(Arrays.asList(g.getNode(0), g.getNode(5), g.getNode(4), g.getNode(3), g.getNode(2)))));
		// from a super node into the chain: 5 is inserted and its arc ends there
		List<DiGraph.DiGraphArc<DiGraph.DiGraphNode<Integer, String>, SuperArc<Integer, String>>> arcs = sg.insertNodePath(Arrays.asList(g.getNode(0), g.getNode(5)));
		assertEquals("[0->5]", describe(arcs));
		assertEquals("[0->5]", sg.collectArcs(arcs.get(0)).toString());
	}
}
