package graph.algorithms.shortestPath;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import graph.algorithms.MultiTargetNodeVisitor;
import graph.generic.DiGraph;
import graph.generic.DoubleWeight;
import graph.generic.StaticGraph;
import io.CHGraphReader;
import io.RoadGraphReader;
import io.RoadGraphWriter;

import java.awt.geom.Point2D;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ShortestPathTest {

	@TempDir
	Path dir;

	static final RoadGraphReader.Factory<Point2D, DoubleWeight> FACTORY = new RoadGraphReader.Factory<Point2D, DoubleWeight>() {
		public Point2D createNode(double lat, double lon) {
			return new Point2D.Double(lat, lon);
		}

		public DoubleWeight createEdge(double weight, boolean bidirected, String category) {
			return new DoubleWeight(weight);
		}
	};

	/**
	 * A .map of n random points joined in a ring plus 2n random edges, a third of them one-way and
	 * some as two opposite one-way lines; weights are at least the Euclidean length.
	 */
	String randomMap(long seed, int n) throws IOException {
		Random r = new Random(seed);
		double[][] p = new double[n][];
		StringBuilder sb = new StringBuilder("h\nh\nh\nh\nh\nh\nh\n");
		StringBuilder edges = new StringBuilder();
		for (int i = 0; i < n; i++) {
			p[i] = new double[] { r.nextDouble() * 10, r.nextDouble() * 10 };
		}
		Set<Integer> pairs = new HashSet<Integer>();
		int m = 0;
		for (int k = 0; k < 3 * n; k++) {
			int i = k < n ? k : r.nextInt(n), j = k < n ? (k + 1) % n : r.nextInt(n);
			if (i == j || !pairs.add(Math.min(i, j) * n + Math.max(i, j)))
				continue;
			int kind = r.nextInt(4);
			for (int d = 0; d < (kind == 3 ? 2 : 1); d++, m++) {
				double w = Point2D.distance(p[i][0], p[i][1], p[j][0], p[j][1]) * (1 + r.nextDouble());
				edges.append(d == 0 ? i : j).append(' ').append(d == 0 ? j : i).append(' ').append(w)
						.append(" road 0 ").append(kind == 0 ? 1 : 0).append('\n');
			}
		}
		sb.append(n).append('\n').append(m).append('\n');
		for (int i = 0; i < n; i++)
			sb.append(i).append(' ').append(p[i][0]).append(' ').append(p[i][1]).append('\n');
		Path file = dir.resolve("g" + seed + ".map");
		Files.writeString(file, sb.append(edges).toString());
		return file.toString();
	}

	/** Distances from every node, by Dijkstra_DiGraph on the graph read line by line. */
	static double[][] reference(DiGraph<Point2D, DoubleWeight> dg) {
		double[][] ref = new double[dg.n()][dg.n()];
		Dijkstra_DiGraph<Point2D, DoubleWeight> dd = new Dijkstra_DiGraph<>(dg);
		for (int s = 0; s < dg.n(); s++) {
			dd.run(dg.getNode(s));
			for (int t = 0; t < dg.n(); t++)
				ref[s][t] = dd.getDistance(dg.getNode(t));
		}
		return ref;
	}

	@Test
	void readersDijkstraAndContractionHierarchyAgree() throws IOException {
		RoadGraphReader<Point2D, DoubleWeight> reader = new RoadGraphReader<>();
		for (long seed = 1; seed <= 4; seed++) {
			String file = randomMap(seed, 30);
			DiGraph<Point2D, DoubleWeight> dg = reader.readGraph(file, FACTORY, false);
			double[][] ref = reference(dg);
			StaticGraph<Point2D, DoubleWeight> g = reader.readGraph(file, FACTORY, true, true);
			String cmap = dir.resolve("g.cmap").toString();
			new RoadGraphWriter<Point2D, DoubleWeight>().write(cmap, g, new RoadGraphWriter.DataProvider<Point2D, DoubleWeight>() {
				public double getWeight(DoubleWeight edge) {
					return edge.getValue();
				}

				public Point2D getNodeData(int id, Point2D data) {
					return data;
				}
			});
			List<Dijkstra<Point2D, DoubleWeight>> dijkstras = Arrays.asList(new Dijkstra<>(dg),
					new Dijkstra<>(reader.readGraph(cmap, FACTORY, true, true)));
			for (int strategy : new int[] { ContractionHierarchy.IN_ORDER, ContractionHierarchy.UNIFORMITY,
					ContractionHierarchy.EDGE_DIFFERENCE }) {
				byte[] flags = g.getFlags().clone();
				int arcData = g.getArcData().size();
				ContractionHierarchy<Point2D, DoubleWeight> ch = new ContractionHierarchy<>(g, strategy);
				assertArrayEquals(flags, g.getFlags());
				assertEquals(arcData, g.getArcData().size());
				Dijkstra<Point2D, DoubleWeight> di = new Dijkstra<>(g);
				for (int s = 0; s < g.n(); s++) {
					di.run(s);
					for (Dijkstra<Point2D, DoubleWeight> other : dijkstras)
						other.run(s);
					for (int t = 0; t < g.n(); t++) {
						assertEquals(ref[s][t], di.getDistance(t), 1e-9);
						for (Dijkstra<Point2D, DoubleWeight> other : dijkstras)
							assertEquals(ref[s][t], other.getDistance(t), 1e-9);
						assertEquals(ref[s][t], ch.run(s, t), 1e-9, "strategy " + strategy + ": " + s + "->" + t);
						// t = s follows the query s -> s-1, whose path must not remain
						if (ref[s][t] < Double.MAX_VALUE)
							assertEquals(di.getPath(t), ch.getPath(), "strategy " + strategy + ": " + s + "->" + t);
					}
				}
			}
		}
	}

	/** Node 0 has no arc; 1 -> 2 twice (3.5 and 4.0); 1 - 3 - 2 both ways (1.0 and 3.0). */
	@Test
	void contractionHierarchyKeepsTheLighterParallelArcBesideAnArclessNode() {
		int[] nodes = { 0, 0, 3, 6 }, arcs = { 2, 2, 3, 1, 1, 3, 1, 2 };
		byte[] flags = { 2, 2, 3, 1, 1, 3, 3, 3 };
		List<DoubleWeight> w = new ArrayList<>();
		for (double v : new double[] { 3.5, 4, 1, 3.5, 4, 3, 1, 3 })
			w.add(new DoubleWeight(v));
		for (int strategy : new int[] { ContractionHierarchy.IN_ORDER, ContractionHierarchy.UNIFORMITY,
				ContractionHierarchy.EDGE_DIFFERENCE }) {
			ContractionHierarchy<Integer, DoubleWeight> ch = new ContractionHierarchy<>(
					new StaticGraph<Integer, DoubleWeight>(nodes, null, arcs, flags, w), strategy);
			assertEquals(3.5, ch.run(1, 2));
			assertEquals(Arrays.asList(1, 2), ch.getPath());
		}
	}

	/** A star of five leaves: contracting its centre first would join every two leaves. */
	@Test
	void edgeDifferenceContractsTheLeavesFirst() {
		byte[] flags = new byte[10];
		Arrays.fill(flags, (byte) 3);
		List<DoubleWeight> w = new ArrayList<>();
		for (int i = 0; i < 10; i++)
			w.add(new DoubleWeight(1));
		StaticGraph<Integer, DoubleWeight> star = new StaticGraph<>(new int[] { 0, 5, 6, 7, 8, 9 }, null,
				new int[] { 1, 2, 3, 4, 5, 0, 0, 0, 0, 0 }, flags, w);
		assertEquals(5, new ContractionHierarchy<>(star, ContractionHierarchy.EDGE_DIFFERENCE).getGraph().m());
	}

	@Test
	void hierarchyReadBackGivesDijkstrasPath() throws IOException {
		ContractionHierarchy<Point2D, DoubleWeight> ch = new CHGraphReader<Point2D, DoubleWeight>().readCH("testdata/io/bonn.ch",
				new CHGraphReader.Factory<Point2D, DoubleWeight>() {
					public Point2D createNode(double lat, double lon) {
						return new Point2D.Double(lat, lon);
					}

					public DoubleWeight createEdge(double weight, boolean bidirected, String category) {
						return new DoubleWeight(weight);
					}
				});
		Dijkstra<Point2D, DoubleWeight> di = new Dijkstra<>(new RoadGraphReader<Point2D, DoubleWeight>().readGraph("testdata/bonn.map", FACTORY, true, true));
		assertEquals(di.run(0, 40), ch.run(0, 40), 1e-9);
		assertEquals(di.getPath(40), ch.getPath());
	}

	@Test
	void aStarGivesDijkstrasDistances() throws IOException {
		RoadGraphReader<Point2D, DoubleWeight> reader = new RoadGraphReader<>();
		StaticGraph<Point2D, DoubleWeight> g = reader.readGraph(randomMap(7, 20), FACTORY, true, true);
		Dijkstra<Point2D, DoubleWeight> di = new Dijkstra<>(g);
		for (int t = 0; t < g.n(); t++) {
			final Point2D target = g.getNodeData(t);
			AStarDijkstra<Point2D, DoubleWeight> astar = new AStarDijkstra<>(g, new MonotonousEstimator<Point2D, DoubleWeight>() {
				public double estimate(Point2D node) {
					return node.distance(target);
				}
			});
			for (int s = 0; s < g.n(); s++) {
				double d = di.run(s, t);
				assertEquals(d, astar.run(s, t), 1e-9);
				assertEquals(d, astar.getDistance(t), 1e-9);
				assertEquals(di.getPath(t), astar.getPath(t));
			}
		}
	}

	@Test
	void multiTargetVisitorStopsWithAllTargetsSettled() throws IOException {
		DiGraph<Point2D, DoubleWeight> dg = new RoadGraphReader<Point2D, DoubleWeight>().readGraph(randomMap(3, 30), FACTORY, true);
		double[][] ref = reference(dg);
		Dijkstra_DiGraph<Point2D, DoubleWeight> dd = new Dijkstra_DiGraph<>(dg);
		List<DiGraph.DiGraphNode<Point2D, DoubleWeight>> targets = new ArrayList<>(Arrays.asList(dg.getNode(4), dg.getNode(9), dg.getNode(2)));
		List<DiGraph.DiGraphNode<Point2D, DoubleWeight>> all = new ArrayList<>(targets);
		dd.run(dg.getNode(0), new MultiTargetNodeVisitor<>(targets, dd));
		assertTrue(targets.isEmpty());
		for (DiGraph.DiGraphNode<Point2D, DoubleWeight> t : all) {
			assertEquals(ref[0][t.getId()], dd.getDistance(t), 1e-9);
			assertEquals(dg.getNode(0), dd.getPath(t).get(0));
		}
	}

	@Test
	void spanningTreeDecreasesKeysAndRunsTwice() {
		DiGraph<Integer, DoubleWeight> g = new DiGraph<>();
		for (int i = 0; i < 4; i++)
			g.addNode(i);
		int[][] edges = { { 0, 1, 1 }, { 0, 2, 5 }, { 1, 2, 2 }, { 2, 3, 1 }, { 0, 3, 9 } };
		for (int[] e : edges)
			g.addDoubleArc(g.getNode(e[0]), g.getNode(e[1]), new DoubleWeight(e[2]));
		MinimalSpanningTree<Integer, DoubleWeight> mst = new MinimalSpanningTree<>(g);
		for (int run = 0; run < 2; run++) {
			final List<Integer> visited = new ArrayList<>();
			mst.run(g.getNode(0), new MinimalSpanningTree.NodeVisitor<DiGraph.DiGraphNode<Integer, DoubleWeight>>() {
				public boolean visit(DiGraph.DiGraphNode<Integer, DoubleWeight> node) {
					return visited.add(node.getId());
				}
			});
			assertEquals(Arrays.asList(0, 1, 2, 3), visited);
			DiGraph<Integer, Double> tree = mst.extractMST();
			assertEquals(Arrays.asList(-1, 0, 1, 2), Arrays.asList(tree.getNodeData(0), tree.getNodeData(1),
					tree.getNodeData(2), tree.getNodeData(3)));
			double w = 0;
			for (DiGraph.DiGraphArc<Integer, Double> a : tree.getArcs())
				w += a.getArcData();
			assertEquals(4.0, w);
		}
	}

	@Test
	void spanningTreeOfTheReachedNodes() {
		DiGraph<Integer, DoubleWeight> g = new DiGraph<>();
		for (int i = 0; i < 5; i++)
			g.addNode(i);
		for (int[] e : new int[][] { { 0, 1, 1 }, { 1, 3, 2 }, { 3, 4, 3 }, { 0, 4, 1 } })
			g.addDoubleArc(g.getNode(e[0]), g.getNode(e[1]), new DoubleWeight(e[2]));
		MinimalSpanningTree<Integer, DoubleWeight> mst = new MinimalSpanningTree<>(g);
		mst.run(g.getNode(0));
		DiGraph<Integer, Double> tree = mst.extractMST();
		double w = 0;
		for (DiGraph.DiGraphArc<Integer, Double> a : tree.getArcs())
			w += a.getArcData();
		assertEquals(4, tree.n());
		assertEquals(4.0, w);
		mst.run(g.getNode(2));
		tree = mst.extractMST();
		assertEquals(1, tree.n());
		assertEquals(0, tree.getArcs().size());
	}

	/** 0 - 1 and 0 - 2 weigh 0, 1 - 2 weighs 3: both zero arcs stay in the tree. */
	@Test
	void spanningTreeKeepsZeroWeightArcs() {
		DiGraph<Integer, DoubleWeight> g = new DiGraph<>();
		for (int i = 0; i < 3; i++)
			g.addNode(i);
		for (int[] e : new int[][] { { 0, 1, 0 }, { 0, 2, 0 }, { 1, 2, 3 } })
			g.addDoubleArc(g.getNode(e[0]), g.getNode(e[1]), new DoubleWeight(e[2]));
		MinimalSpanningTree<Integer, DoubleWeight> mst = new MinimalSpanningTree<>(g);
		mst.run(g.getNode(0));
		DiGraph<Integer, Double> tree = mst.extractMST();
		assertEquals(Arrays.asList(-1, 0, 0), Arrays.asList(tree.getNodeData(0), tree.getNodeData(1), tree.getNodeData(2)));
	}
}
