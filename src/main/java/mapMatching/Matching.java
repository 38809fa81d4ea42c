/*
 * Matches a track to a graph in three phases. First, each track point is projected onto its
 * nearest undirected segments. Next, every arc that received projections is split once, with all
 * its split points, in both directions. Last, a step-by-step dynamic program runs one Dijkstra
 * from each candidate of point i to the candidates of point i+1 and keeps the cheapest predecessor
 * for each. The result is read back by following those links and joining their routes. The graph
 * is changed in place, and the list of inserted nodes is what restoreGraph removes.
 */
package mapMatching;

import graph.algorithms.MultiTargetNodeVisitor;
import graph.algorithms.shortestPath.Dijkstra_DiGraph;
import graph.generic.DiGraph;
import graph.generic.DiGraph.DiGraphArc;
import graph.generic.DiGraph.DiGraphNode;
import graph.generic.DoubleWeightWithInfo;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

/**
 * Matches a track onto a graph whose nodes are points. Each track point is projected onto the
 * nearest segments of the graph (a segment is an arc together with its opposite arc); the
 * projections become candidate nodes, inserted into the graph by splitting the arcs. Of all
 * sequences with one candidate per track point, the one is chosen that minimises the candidates'
 * distances to their track points plus, for each pair of consecutive candidates, how much the
 * shortest route between them differs in length from the straight line between their track
 * points. The matched path is that sequence's chain of routes.
 */
public class Matching<I> {

    /** Number of nearest segments each track point is projected onto. */
    private static final int CANDIDATES = 4;

    /**
     * The caller's graph. Candidate nodes and split arcs are added to it directly.
     */
    private DiGraph<Point2D, DoubleWeightWithInfo<I>> graph;
    /**
     * All nodes added as split points, in the order they were created. restoreGraph removes
     * exactly these.
     */
    private List<DiGraphNode<Point2D, DoubleWeightWithInfo<I>>> inserted =
            new ArrayList<DiGraphNode<Point2D, DoubleWeightWithInfo<I>>>();
    /**
     * Filled only by the constructor. It starts empty if construction fails.
     */
    private List<DiGraphNode<Point2D, DoubleWeightWithInfo<I>>> path =
            new ArrayList<DiGraphNode<Point2D, DoubleWeightWithInfo<I>>>();

    /**
     * Does the whole matching. The candidate nodes stay in the graph until {@link #restoreGraph()};
     * the arcs are split by new arcs beside the old ones, whose data is left untouched.
     */
    public Matching(DiGraph<Point2D, DoubleWeightWithInfo<I>> graph, List<Point2D> track) {
        this.graph = graph;
        List<DiGraphArc<Point2D, DoubleWeightWithInfo<I>>> segments =
                new ArrayList<DiGraphArc<Point2D, DoubleWeightWithInfo<I>>>();
        for (DiGraphArc<Point2D, DoubleWeightWithInfo<I>> a : graph.getArcs()) {
            DiGraphArc<Point2D, DoubleWeightWithInfo<I>> r = a.getTwin();
            // Keeps one arc from each twin pair, the one with the smaller id, and keeps arcs
            // without a twin. If arcs 4 and 7 are twins, only arc 4 is used.
            if (r == null || a.getId() <= r.getId())
                segments.add(a);
        }

        // candidates, the split positions (fraction along the arc) collected per arc
        List<List<CandidateMatch<I>>> candidates = new ArrayList<List<CandidateMatch<I>>>();
        // A LinkedHashMap, so arcs are split in the order they were first used.
        Map<DiGraphArc<Point2D, DoubleWeightWithInfo<I>>, TreeMap<Double, DiGraphNode<Point2D, DoubleWeightWithInfo<I>>>> splits =
                new LinkedHashMap<>();
        for (final Point2D p : track) {
            // Sorts by the distance from p to its clamped projection on each segment. The list is
            // sorted again for every track point.
            segments.sort(new Comparator<DiGraphArc<Point2D, DoubleWeightWithInfo<I>>>() {
                public int compare(DiGraphArc<Point2D, DoubleWeightWithInfo<I>> a,
                        DiGraphArc<Point2D, DoubleWeightWithInfo<I>> b) {
                    return Double.compare(pointAt(a, fraction(a, p)).distance(p),
                            pointAt(b, fraction(b, p)).distance(p));
                }
            });
            Map<DiGraphNode<Point2D, DoubleWeightWithInfo<I>>, CandidateMatch<I>> cs =
                    new LinkedHashMap<DiGraphNode<Point2D, DoubleWeightWithInfo<I>>, CandidateMatch<I>>();
            int k = Math.min(CANDIDATES, segments.size());
            for (DiGraphArc<Point2D, DoubleWeightWithInfo<I>> a : segments.subList(0, k)) {
                double t = fraction(a, p);
                Point2D q = pointAt(a, t);
                DiGraphNode<Point2D, DoubleWeightWithInfo<I>> v;
                // Exact endpoint fractions reuse the existing node instead of inserting a node on
                // top of it. Projections clamped past an end also land here.
                if (t == 0)
                    v = a.getSource();
                else if (t == 1)
                    v = a.getTarget();
                else {
                    TreeMap<Double, DiGraphNode<Point2D, DoubleWeightWithInfo<I>>> onArc = splits.get(a);
                    if (onArc == null) {
                        onArc = new TreeMap<Double, DiGraphNode<Point2D, DoubleWeightWithInfo<I>>>();
                        splits.put(a, onArc);
                    }
                    // Two track points with exactly the same fraction on the same arc share one
                    // inserted node.
                    v = onArc.get(t);
                    if (v == null) {
                        v = graph.addNode(q);
                        inserted.add(v);
                        onArc.put(t, v);
                    }
                }
                // Neighbouring segments that share an endpoint can give the same node. It is kept
                // only once, so a track point may have fewer than four candidates.
                if (!cs.containsKey(v))
                    cs.put(v, new CandidateMatch<I>(v, q.distance(p)));
            }
            // The list at index i belongs to track point i.
            candidates.add(new ArrayList<CandidateMatch<I>>(cs.values()));
        }
        // Splitting happens only after all candidates exist, so each arc is split once with all
        // its points in order. The twin receives the same nodes in descending order, with their
        // fractions converted by split.
        for (DiGraphArc<Point2D, DoubleWeightWithInfo<I>> a : splits.keySet()) {
            split(a, splits.get(a), false);
            if (a.getTwin() != null)
                split(a.getTwin(), splits.get(a).descendingMap(), true);
        }

        // cheapest candidate sequence, track point by track point
        Dijkstra_DiGraph<Point2D, DoubleWeightWithInfo<I>> dijkstra =
                new Dijkstra_DiGraph<Point2D, DoubleWeightWithInfo<I>>(graph);
        // The cost of a candidate of the first point is just its distance; it has no previous
        // candidate.
        for (CandidateMatch<I> c : candidates.get(0))
            c.setCost(c.getDistance());
        for (int i = 0; i + 1 < track.size(); i++) {
            double leg = track.get(i).distance(track.get(i + 1));
            List<CandidateMatch<I>> next = candidates.get(i + 1);
            // Reset to infinity so that the first relaxation below always wins.
            for (CandidateMatch<I> d : next)
                d.setCost(Double.POSITIVE_INFINITY);
            for (CandidateMatch<I> c : candidates.get(i)) {
                List<DiGraphNode<Point2D, DoubleWeightWithInfo<I>>> targets =
                        new ArrayList<DiGraphNode<Point2D, DoubleWeightWithInfo<I>>>();
                for (CandidateMatch<I> d : next)
                    targets.add(d.getNode());
                // Searches from c toward all candidates of the next track point. The distances and
                // paths read below come from this run.
                dijkstra.run(c.getNode(),
                        new MultiTargetNodeVisitor<Point2D, DoubleWeightWithInfo<I>>(targets, dijkstra));
                for (CandidateMatch<I> d : next) {
                    double length = dijkstra.getDistance(d.getNode());
                    // The cost adds the route's deviation from the straight leg. For example, c's
                    // cost 3, a leg of 100, a route of 110 and d's distance 2 give 3 + 10 + 2 =
                    // 15.
                    double cost = c.getCost() + Math.abs(length - leg) + d.getDistance();
                    // The comparison is strict, so on equal costs the earlier candidate of point i
                    // is kept.
                    if (cost < d.getCost()) {
                        WeightedPathToCandidate<I> route =
                                new WeightedPathToCandidate<I>(dijkstra.getPath(d.getNode()), length, d);
                        d.setPrevious(c, route, cost);
                    }
                }
            }
        }

        CandidateMatch<I> c = null;
        // Picks the cheapest candidate of the last track point. On ties, the first one wins.
        for (CandidateMatch<I> d : candidates.get(candidates.size() - 1))
            if (c == null || d.getCost() < c.getCost())
                c = d;
        // the routes' nodes, without inserted nodes of candidates not chosen (they lie on the arcs)
        LinkedList<WeightedPathToCandidate<I>> routes = new LinkedList<WeightedPathToCandidate<I>>();
        // Starts from all inserted nodes. Every candidate on the chosen chain except the first is
        // then removed from this set, so only unchosen split nodes are left out of the path. The
        // first candidate is added directly below.
        HashSet<DiGraphNode<Point2D, DoubleWeightWithInfo<I>>> skip =
                new HashSet<DiGraphNode<Point2D, DoubleWeightWithInfo<I>>>(inserted);
        while (c.getPrevious() != null) {
            routes.addFirst(c.getRoute());
            skip.remove(c.getNode());
            c = c.getPrevious();
        }
        path.add(c.getNode());
        for (WeightedPathToCandidate<I> w : routes) {
            List<DiGraphNode<Point2D, DoubleWeightWithInfo<I>>> nodes = w.getPath();
            // Starts at index 1, so the first node of each route is not added. Unchosen split
            // nodes are dropped; the route still follows the same original arc across them.
            for (int i = 1; i < nodes.size(); i++)
                if (!skip.contains(nodes.get(i)))
                    path.add(nodes.get(i));
        }
    }

    /**
     * Adds arcs from a's source through the nodes (keyed by their fraction along a, or along a's
     * twin when reverse) to a's target, each weighted by its share of a's weight.
     */
    private void split(DiGraphArc<Point2D, DoubleWeightWithInfo<I>> a,
            NavigableMap<Double, DiGraphNode<Point2D, DoubleWeightWithInfo<I>>> nodes, boolean reverse) {
        // u is the node most recently reached, and s is its fraction along a.
        DiGraphNode<Point2D, DoubleWeightWithInfo<I>> u = a.getSource();
        double s = 0;
        for (Map.Entry<Double, DiGraphNode<Point2D, DoubleWeightWithInfo<I>>> e : nodes.entrySet()) {
            double t = reverse ? 1 - e.getKey() : e.getKey();
            // Each piece gets its share of a's weight. For an arc of weight 8 with splits at 0.25
            // and 0.75, the forward pieces weigh 2, 4 and 2. In the twin's direction, the keys
            // 0.75 and 0.25 become fractions 0.25 and 0.75, giving B to v2 a weight of 2, v2 to v1
            // a weight of 4, and v1 to A a weight of 2.
            double w = (t - s) * a.getArcData().getValue();
            graph.addArc(u, e.getValue(), new DoubleWeightWithInfo<I>(w, a.getArcData().getType()));
            u = e.getValue();
            s = t;
        }
        // The last piece runs from the last split node to a's target and takes the remaining
        // fraction of a's weight.
        double w = (1 - s) * a.getArcData().getValue();
        graph.addArc(u, a.getTarget(), new DoubleWeightWithInfo<I>(w, a.getArcData().getType()));
    }

    /** fraction along a of p's projection onto a, clamped to [0, 1] */
    private static <I> double fraction(DiGraphArc<Point2D, DoubleWeightWithInfo<I>> a, Point2D p) {
        Point2D s = a.getSource().getNodeData(), t = a.getTarget().getNodeData();
        double dx = t.getX() - s.getX(), dy = t.getY() - s.getY();
        double len2 = dx * dx + dy * dy;
        if (len2 == 0)
            return 0;
        return Math.max(0, Math.min(1, ((p.getX() - s.getX()) * dx + (p.getY() - s.getY()) * dy) / len2));
    }

    /**
     * Interpolates linearly between the endpoints: f = 0 gives the source, f = 1 the target, and
     * 0.3 on (0,0) to (10,0) gives (3,0).
     */
    private static <I> Point2D pointAt(DiGraphArc<Point2D, DoubleWeightWithInfo<I>> a, double f) {
        Point2D s = a.getSource().getNodeData(), t = a.getTarget().getNodeData();
        return new Point2D.Double(s.getX() + f * (t.getX() - s.getX()), s.getY() + f * (t.getY() - s.getY()));
    }

    /**
     * Removes the inserted candidate nodes with their arcs, so the graph has its original nodes
     * and arcs again, numbered densely in their old order.
     */
    public void restoreGraph() {
        // Call this only after getPath has been read, because the path may refer to the removed
        // nodes.
        graph.removeNodes(inserted);
    }

    /**
     * @return the matched route as nodes, from the first track point's candidate to the last's;
     *         it may hold candidate nodes that restoreGraph has removed
     */
    public List<DiGraphNode<Point2D, DoubleWeightWithInfo<I>>> getPath() {
        return path;
    }
}
