package graph.algorithms.shortestPath;

import graph.generic.DiGraph;
import graph.generic.DiGraph.DiGraphArc;
import graph.generic.DiGraph.DiGraphNode;
import graph.generic.WeightedArcData;

import structures.MinHeap;
import structures.MinHeap.HeapItem;

/**
 * Prim's algorithm along outgoing arcs. dist holds the weight of the cheapest known arc attaching
 * a node to the tree, not a path length.
 */
public class MinimalSpanningTree<V, E extends WeightedArcData>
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
     * List of predecessors for every node in the MST (told by {@link MinimalSpanningTree#extractMST()}
     * method.
     */
    protected DiGraphNode<V, E>[] predNodes;
    /**
     * The arc that attaches each node to the tree, parallel to predNodes; null for the start node.
     */
    protected DiGraphArc<V, E>[] predArcs;

    /**
     * The current stamp (to avoid already a filled distances array).
     */
    protected int currentStamp = 0;

    /**
     * Default distance computer that will just use the arcs weight as distance, avoiding (un)boxing.
     */
    protected MinimalSpanningTree.DistanceComputer<V, E> DEFAULT_EDGE_DISTANCE = new MinimalSpanningTree.DistanceComputer<V, E>()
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

    public MinimalSpanningTree(DiGraph<V, E> g)
    {
        dist = new double[g.n()];
        this.stamps = new int[g.n()];
        this.items = new MinHeap.HeapItem[g.n()];
        this.predNodes = new DiGraphNode[g.n()];
        this.predArcs = new DiGraphArc[g.n()];

        dc = DEFAULT_EDGE_DISTANCE;
    }

    /**
     * Convenience function to compute the spanning tree from a given node over all reachable nodes.
     * 
     * @param source
     *        The node to start the tree at.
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
     * Runs Prim's minimal spanning tree (MST) algorithm on the set graph with the given start node. The visitor will be
     * called for every node that is visited (as soon as it is taken from the queue).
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
        currentStamp++;
        this.dist[start.getId()] = 0;
        predNodes[start.getId()] = null;
        // The start node is the root, so it has no parent and no attaching arc.
        predArcs[start.getId()] = null;

        MinHeap<DiGraphNode<V, E>> queue = new MinHeap<DiGraphNode<V, E>>();
        this.items[start.getId()] = queue.insertItem(0., start);
        stamps[start.getId()] = currentStamp;

        while (queue.size() > 0)
        {
            HeapItem<DiGraphNode<V, E>> item = queue.extractMin();
            DiGraphNode<V, E> u = item.getValue();

            if (!visitor.visit(u))
                return false;

            for (DiGraphArc<V, E> edge : u.getOutgoingArcs())
            {
                DiGraphNode<V, E> v = edge.getTarget();

                // Only the arc's own weight counts, unlike the accumulated distance in Dijkstra.
                double alt = dc.computeDistance(u.getNodeData(), v.getNodeData(), edge.getArcData());
                // Only nodes not yet taken from the queue in this run qualify: unreached ones, and
                // queued ones (items is cleared on extraction) that the arc attaches more cheaply.
                if (stamps[v.getId()] < currentStamp || (items[v.getId()] != null && alt < this.dist[v.getId()]))
                {
                    this.dist[v.getId()] = alt;
                    predNodes[v.getId()] = u;
                    predArcs[v.getId()] = edge;
                    if (stamps[v.getId()] >= currentStamp && items[v.getId()] != null)
                        queue.decreaseKey(items[v.getId()], alt);
                    else
                        this.items[v.getId()] = queue.insertItem(alt, v);
                    stamps[v.getId()] = currentStamp;
                }
            }
            // Taken from the queue, u is part of the tree; later arcs into u are ignored.
            items[u.getId()] = null;
        }
        return true;
    }

    /**
     * Extracts the Minimal Spanning Tree from the last run.
     * 
     * @return A new {@link DiGraph} instance of type <Integer, Double> representing the MST (starting with root node).
     */
    public DiGraph<Integer, Double> extractMST()
    {
        DiGraph<Integer, Double> mst = new DiGraph<Integer, Double>();

        DiGraphNode<Integer, Double> v1, v2;
        // mstIds[i] is the id in the MST of node i, as unreached nodes are left out
        int[] mstIds = new int[predNodes.length];
        // Adds one node for each node stamped in the last run. Its data is the parent's id, or -1
        // for the root.
        for (int i = 0; i < predNodes.length; i++)
        {
            if (stamps[i] == currentStamp)
            {
                mstIds[i] = mst.n();
                // Add node to MST
                if (predNodes[i] != null)
                    mst.addNode(predNodes[i].getId());
                else
                    mst.addNode(-1);
            }
        }
        // Arc weights come from the arc's WeightedArcData value, not from dc.
        for (int i = 0; i < predArcs.length; i++)
        {
            if (stamps[i] == currentStamp && predArcs[i] != null)
            {
                // Add edge to MST
                v1 = mst.getNode(mstIds[predNodes[i].getId()]);
                v2 = mst.getNode(mstIds[i]);
                mst.addArc(v1, v2, predArcs[i].getArcData().getValue());
            }
        }
        return mst;
    }
}
