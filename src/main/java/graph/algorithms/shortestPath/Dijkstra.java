package graph.algorithms.shortestPath;

import graph.generic.VisitableGraph;
import graph.generic.WeightedArcData;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import structures.MinHeap;

/**
 * Single-source shortest paths over node ids in [0, graph.n()). The per-node arrays are reused
 * across runs, and an entry counts only if that node's stamp equals currentStamp.
 */
public class Dijkstra<V, E extends WeightedArcData> implements RoutingAlgorithm<V, E>
{
    public interface NodeVisitor<V>
    {
        /**
         * Will be called for every visited node.
         * 
         * @param node
         *        The node that is visited
         * 
         * @return Whether the visit should continue (true) or should be stopped (false).
         */
        public boolean visit(V node);

    }

    protected interface DistanceComputer<V, E>
    {
        public double computeDistance(V source, V target, E arc);

    }

    protected VisitableGraph<V, E> graph;

    protected double[] dist;

    protected int[] stamps;
    /**
     * Heap handle per node, so a tentative distance can be lowered with decreaseKey instead of
     * inserting the node again.
     */
    protected MinHeap.HeapItem<Integer>[] items;

    /**
     * Boxed so that null can mark the source, which ends the walk in getPath.
     */
    protected Integer[] pred;

    protected int currentStamp;

    /**
     * Default distance computer that will just use the arcs weight as distance, avoiding (un)boxing.
     */
    protected DistanceComputer<V, E> DEFAULT_EDGE_DISTANCE = new DistanceComputer<V, E>()
    {
        @Override
        public double computeDistance(V u, V v, E e)
        {
            return e.getValue();
        }
    };

    /**
     * Optional distance computer for the arcs. It will be used to compute the distance for the arc instead of the weight
     * given by the {@link WeightedArcData} (e.g. distance depending on the nodes).
     */
    protected DistanceComputer<V, E> dc;

    /**
     * Creates a new {@link Dijkstra} instance for a given graph.
     * 
     * @param graph
     */
    public Dijkstra(VisitableGraph<V, E> graph)
    {
        this.graph = graph;
        currentStamp = 0;
        dist = new double[graph.n()];
        stamps = new int[graph.n()];
        items = new MinHeap.HeapItem[graph.n()];
        pred = new Integer[graph.n()];
        dc = DEFAULT_EDGE_DISTANCE;
    }

    /**
     * Runs the algorithm from the given source node, calling the visitor for every settled node.
     * 
     * @return True if the algorithm ended normally, false if the visitor stopped it.
     */
    public boolean run(int source, final NodeVisitor<Integer> visitor)
    {
        // Bumping the stamp invalidates every entry left by earlier runs without clearing the
        // arrays.
        currentStamp++;
        dist[source] = 0;
        pred[source] = null;

        final MinHeap<Integer> Q = new MinHeap<Integer>();
        items[source] = Q.insertItem(0., source);
        stamps[source] = currentStamp;

        while (!Q.isEmpty())
        {
            final Integer u = Q.extractMin().getValue();

            // The visitor sees u before its arcs are relaxed. If it returns false, nodes still in
            // the heap keep tentative distances.
            if (!visitor.visit(u))
                return false;

            graph.visitOutgoingArcs(u, new VisitableGraph.ArcVisitorData<V, E>()
            {
                public void visit(int source, V sourceData, int target, V targetData, byte flags, E data)
                {
                    Integer v = target;
                    double alt = dist[u] + dc.computeDistance(sourceData, targetData, data);
                    // An older stamp means v is unreached in this run, so its stored distance is
                    // stale and alt wins regardless.
                    if (stamps[v] < currentStamp || dist[v] > alt)
                    {
                        dist[v] = alt;
                        pred[v] = u;
                        // A node reached in this run already has a heap item to lower; otherwise a
                        // new item is inserted.
                        if (stamps[v] >= currentStamp && items[v] != null)
                            Q.decreaseKey(items[v], dist[v]);
                        else
                            items[v] = Q.insertItem(dist[v], v);
                        stamps[v] = currentStamp;
                    }
                }
            });
        }
        return true;
    }

    /**
     * Convenience function to calculate shortest path from a given node to all other reachable nodes.
     */
    public void run(int source)
    {
        run(source, new NodeVisitor<Integer>()
        {
            /**
             * Never stop.
             */
            @Override
            public boolean visit(Integer node)
            {
                return true;
            }
        });
    }

    @Override
    /**
     * Convenience function to calculate shortest path from a given node to another specific node.
     */
    public double run(int source, final int target)
    {
        // Need to copy the target value as it is a local variable.
        run(source, new NodeVisitor<Integer>()
        {
            @Override
            public boolean visit(Integer node)
            {
                // node is boxed and target is an int, so this compares values, not references.
                if (node != target)
                    return true;
                return false;
            }
        });

        // Node was reached only if the stamp was set at any point in the algorithm (i.e. is still the current stamp).
        if (stamps[target] == currentStamp)
            return dist[target];
        // Sentinel for a target never reached from source.
        return Double.MAX_VALUE;
    }

    /**
     * Gets the distance for given node. The distance is up to date if the node was already settled (i.e. it was
     * visited). Else the distance may be improved at any time during the algorithms execution.
     * 
     * If there is no path from the source to the node, it will return {@link Double#MAX_VALUE}.
     * 
     * @param node
     *        The node to check distance for.
     * 
     * @return The distance for the node.
     */
    public double getDistance(int node)
    {
        // Unreached in the last run, so the stored value may belong to an earlier run.
        if (stamps[node] < currentStamp)
            return Double.MAX_VALUE;
        return dist[node];
    }

    /**
     * Gets the path from the source node to the given target node. Be aware that this value may be wrong if some nodes'
     * distances haven't been settled yet (because of for example early stopping).
     * 
     * @param targetNode
     *        The node to end path at.
     * 
     * @return A list of integers with the path (starting at the source, ending at {@code targetNode}).
     */
    public List<Integer> getPath(int targetNode)
    {
        LinkedList<Integer> path = new LinkedList<Integer>();
        if (stamps[targetNode] < currentStamp)
            return new ArrayList<Integer>(); // Empty list.
        Integer currentNode = targetNode;
        // Walks predecessors back to the source, whose pred is null. Example: pred[3] = 1 and
        // pred[1] = null give [1, 3].
        while (currentNode != null)
        {
            path.addFirst(currentNode);
            currentNode = pred[currentNode];
        }
        return path;
    }

}
