package graph.algorithms.shortestPath;

import graph.generic.DiGraph;
import graph.generic.DiGraph.DiGraphArc;
import graph.generic.DiGraph.DiGraphNode;
import graph.generic.WeightedArcData;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import structures.MinHeap;
import structures.MinHeap.HeapItem;

/**
 * Same algorithm as Dijkstra, but on DiGraphNode objects. Arrays are indexed by getId(), so ids
 * must lie in [0, g.n()) of the graph passed in.
 */
public class Dijkstra_DiGraph<V, E extends WeightedArcData>
{

    protected interface DistanceComputer<V, E>
    {
        public double computeDistance(V source, V target, E arc);

    }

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

    /**
     * Array containing the distances to every node.
     */
    protected double[] dist;

    /**
     * Timestamps to see if a distances is already set or not (this way, the distances don't need to be resetted).
     */
    protected int[] stamps;
    /**
     * Handles to the items in the heap. Allows to recognize if a node has already been visited and if not at which
     * position it is in the heap.
     */
    protected MinHeap.HeapItem<DiGraphNode<V, E>>[] items;

    /**
     * List of predecessors for every node in the shortest path (told by {@link Dijkstra_DiGraph#getPath(DiGraphNode)}
     * method.
     */
    protected DiGraphNode<V, E>[] pred;

    /**
     * The current stamp (to avoid already a filled distances array).
     */
    protected int currentStamp = 0;

    /**
     * Default distance computer that will just use the arcs weight as distance, avoiding (un)boxing.
     */
    protected Dijkstra_DiGraph.DistanceComputer<V, E> DEFAULT_EDGE_DISTANCE = new Dijkstra_DiGraph.DistanceComputer<V, E>()
    {
        @Override
        public double computeDistance(V u, V v, E e)
        {
            return e.getValue();
        }
    };

    /**
     * Optional distance computer for the arcs. It will be used to compute the distance for the arc instead of the
     * weight given by the {@link WeightedArcData} (e.g. distance depending on the nodes).
     */
    protected DistanceComputer<V, E> dc;

    public Dijkstra_DiGraph(DiGraph<V, E> g)
    {
        // Only the node count of g is kept; the search walks the nodes' own outgoing arcs.
        dist = new double[g.n()];
        this.stamps = new int[g.n()];
        this.items = new MinHeap.HeapItem[g.n()];
        this.pred = new DiGraphNode[g.n()];

        dc = DEFAULT_EDGE_DISTANCE;
    }

    /**
     * Convenience function to calculate shortest path from a given node to another specific node.
     * 
     * @param source
     *        The node to start path at.
     * @param target
     *        The node to end path at.
     * 
     * @return The distance between those nodes;
     */
    public double run(DiGraphNode<V, E> source, final DiGraphNode<V, E> target)
    {
        // Need to copy the target value as it is a local variable.
        run(source, new NodeVisitor<DiGraphNode<V, E>>()
        {
            @Override
            public boolean visit(DiGraphNode<V, E> node)
            {
                // Reference comparison: the run stops only at this exact node instance.
                if (node != target)
                    return true;
                return false;
            }
        });

        // Node was reached only if the stamp was set at any point in the algorithm (i.e. is still the current stamp).
        if (stamps[target.getId()] == currentStamp)
            return dist[target.getId()];
        return Double.MAX_VALUE;
    }

    /**
     * Convenience function to calculate shortest path from a given node to all other reachable nodes.
     * 
     * @param source
     *        The node to start path at.
     */
    public void run(DiGraphNode<V, E> source)
    {
        run(source, new NodeVisitor<DiGraphNode<V, E>>()
        {
            /**
             * Never stop.
             */
            @Override
            public boolean visit(DiGraphNode<V, E> node)
            {
                return true;
            }
        });
    }

    /**
     * Runs the Dijkstra algorithm on the set graph with the given start node. The visitor will be called for every node
     * that is visited (as soon as the shortest path to this node is found).
     * 
     * @param start
     *        The start node.
     * @param visitor
     *        The visitor to use, that will be called with every reached node.
     * 
     * @return True if the algorithm was able to reach every node and end normally, false if the visitor stopped the
     *         algorithm.
     */
    public boolean run(DiGraphNode<V, E> start, NodeVisitor<DiGraphNode<V, E>> visitor)
    {
        // A new stamp makes every older entry count as unset.
        currentStamp++;
        this.dist[start.getId()] = 0;
        pred[start.getId()] = null;

        MinHeap<DiGraphNode<V, E>> queue = new MinHeap<DiGraphNode<V, E>>();
        this.items[start.getId()] = queue.insertItem(0., start);
        stamps[start.getId()] = currentStamp;

        while (queue.size() > 0)
        {
            HeapItem<DiGraphNode<V, E>> item = queue.extractMin();
            DiGraphNode<V, E> u = item.getValue();

            // The visitor sees u before its arcs are relaxed. On false, nodes still queued keep
            // tentative distances and predecessors.
            if (!visitor.visit(u))
                return false;

            for (DiGraphArc<V, E> edge : u.getOutgoingArcs())
            {
                DiGraphNode<V, E> v = edge.getTarget();

                // dist of u is final here, since u was just taken as the minimum of the heap.
                double alt = this.dist[u.getId()] + dc.computeDistance(u.getNodeData(), v.getNodeData(),
                    edge.getArcData());
                // Updates if v is unreached in this run or the new path is strictly shorter; equal
                // lengths keep the first predecessor found.
                if (stamps[v.getId()] < currentStamp || alt < this.dist[v.getId()])
                {
                    this.dist[v.getId()] = alt;
                    pred[v.getId()] = u;
                    // A node already reached in this run has a heap item to lower; otherwise a new
                    // one is inserted.
                    if (stamps[v.getId()] >= currentStamp && items[v.getId()] != null)
                        queue.decreaseKey(items[v.getId()], alt);
                    else
                        this.items[v.getId()] = queue.insertItem(alt, v);
                    stamps[v.getId()] = currentStamp;
                }
            }
        }
        return true;
    }

    /**
     * Gets the path from the source node to the given target node. Be aware that this value may be wrong if some nodes'
     * distances haven't been settled yet.
     * 
     * @param target
     *        The node to end path at.
     * 
     * @return A list of nodes with the path (starting at the source, ending at {@code target}).
     */
    public List<DiGraphNode<V, E>> getPath(DiGraphNode<V, E> target)
    {
        LinkedList<DiGraphNode<V, E>> path = new LinkedList<DiGraphNode<V, E>>();
        // An unreached target yields an empty list, not a single-node path.
        if (stamps[target.getId()] < currentStamp)
            return new ArrayList<DiGraphNode<V, E>>(); // Empty list.
        DiGraphNode<V, E> current = target;
        while (current != null)
        {
            path.addFirst(current);
            current = pred[current.getId()];
        }
        // The result is an ArrayList copy, so indexed access on it is constant time.
        return new ArrayList<DiGraphNode<V, E>>(path);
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
    public double getDistance(DiGraphNode<V, E> node)
    {
        // Unreached in the last run, so the stored value may belong to an earlier run.
        if (stamps[node.getId()] < currentStamp)
            return Double.MAX_VALUE;
        return dist[node.getId()];
    }
}
