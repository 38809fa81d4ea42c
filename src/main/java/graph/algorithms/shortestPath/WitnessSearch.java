package graph.algorithms.shortestPath;

import graph.generic.SemiStaticGraph;
import graph.generic.WeightedArcData;

import java.util.ArrayList;

import structures.MinHeap;

/**
 * When contracting a node, this class will search a witness path for every shortcut that might have to be added.
 */
public class WitnessSearch<V, E extends WeightedArcData>
{
    // Parent graph.
    private SemiStaticGraph<V, E> graph;

    // Avoid resetting by stamping arrays.
    private int stamp;

    // Arrays for search: distances and handles within heap for decreaseKey.
    private ArrayList<Integer> stamps;
    private ArrayList<Double> dists;
    /**
     * Indexed by node id. The constructor fills n entries, so set() works for every id below n.
     */
    private ArrayList<MinHeap.HeapItem<Integer>> items;

    /**
     * Creates a new instance of the witness search.
     * 
     * @param graph
     *        The graph to run the search on.
     */
    public WitnessSearch(SemiStaticGraph<V, E> graph)
    {
        this.graph = graph;
        this.stamp = 0;
        this.stamps = new ArrayList<>(graph.n());
        this.dists = new ArrayList<>(graph.n());
        this.items = new ArrayList<>(graph.n());
        // A capacity alone adds no elements, so each list gets one placeholder per node.
        for (int i = 0; i < graph.n(); ++i)
        {
            this.stamps.add(0);
            this.dists.add(Double.MAX_VALUE);
            this.items.add(null);
        }
    }

    /**
     * Checks if there is a witness path for the shortcut that may have to be added when contracting the node.
     * 
     * @param sourceNode
     *        The shortcut's start node.
     * @param targetNode
     *        The shortcut's end node.
     * @param shortcut_length
     *        The shortcut's length.
     * @param contractionNode
     *        The node being contracted, which is skipped during the witness search.
     * 
     * @return True if there is a witness path for the shortcut or false if a shortcut must be added.
     */
    public boolean hasWitness(Integer sourceNode, Integer targetNode, final double shortcut_length,
        final Integer contractionNode)
    {
        // A new stamp marks every distance from earlier searches as stale.
        stamp++;

        dists.set(sourceNode, 0.0);
        stamps.set(sourceNode, stamp);

        MinHeap<Integer> Q = new MinHeap<Integer>();
        items.set(sourceNode, Q.insertItem(0., sourceNode));

        while (!Q.isEmpty())
        {
            // Once the smallest tentative distance exceeds shortcut_length, no later path can be
            // shorter, so the shortcut is needed. A key equal to the length does not stop the
            // search.
            if (Q.getMin().getKey() > shortcut_length)
                return false;
            final Integer u = Q.extractMin().getValue();

            // The target's distance is final once it is extracted.
            if (u.equals(targetNode))
                break; // Witness found.

            // Explore neighbors of u.
            graph.visitOutgoingArcs(u, new SemiStaticGraph.ArcVisitorIndex()
            {
                public void visit(int source, int target, int flags, int arc)
                {
                    // Paths through the node being contracted do not count as witnesses.
                    if (contractionNode != null && target == contractionNode)
                        return;
                    double newDist = dists.get(u) + graph.getArcData(arc).getValue();

                    // The stamp is checked first because a stale distance left by an earlier
                    // search must not block the update.
                    if (stamps.get(target) < stamp || dists.get(target) > newDist)
                    {
                        dists.set(target, newDist);
                        if (stamps.get(target) < stamp)
                        {
                            // Not seen yet.
                            items.set(target, Q.insertItem(dists.get(target), target));
                            stamps.set(target, stamp);
                        }
                        else
                        {
                            // Seen, just update.
                            Q.decreaseKey(items.get(target), dists.get(target));
                        }
                    }
                }
            });
        }

        // Check if witness was found.
        if (dists.get(targetNode) <= shortcut_length && stamps.get(targetNode) == stamp)
            return true;
        else
            return false;
    }
}
