package graph.algorithms.shortestPath;

import graph.generic.DoubleWeight;
import graph.generic.GraphConversion;
import graph.generic.SemiStaticGraph;
import graph.generic.StaticGraph;
import graph.generic.WeightedArcData;

import java.util.ArrayList;
import java.util.LinkedHashSet;

import structures.MinHeap;

/**
 * Implements a bidirectional Contraction Hierarchy Algorithm.
 * <p>
 * IN_ORDER: nodes are contracted in the order of their IDs.
 * <p>
 * UNIFORMITY: the priority of the neighbours of a contracted node is raised by one, so that contractions
 * are spread over the graph.
 * <p>
 * EDGE_DIFFERENCE: nodes are ordered by the difference between the shortcuts their contraction would add
 * and the arcs it would remove.
 */
public class ContractionHierarchy<V, E extends WeightedArcData> implements RoutingAlgorithm<V, E> {
    /**
     * The graph the algorithm is working on. At first the original graph, after preprocessing the graph
     * including the shortcuts.
     */
    private StaticGraph<V, E> graph;

    /**
     * the direction the search is currently expanding
     */
    private boolean forward;

    /**
     * the number of nodes settled during the last query
     */
    private int settledNodes;

    /*
        Dijkstra Search Objects:
    */

    /**
     * priority queues
     */
    private MinHeap<Integer> f_Q, b_Q;

    /**
     * forward stamp to mark whether a node has been visited by the forward search
     */
    private int f_stamp;
    /**
     * A node's forward entries belong to the current query only if its stamp equals f_stamp, so
     * arrays need no clearing between queries.
     */
    private ArrayList<Integer> f_stamps;

    /**
     * forward predecessors nodes
     */
    private ArrayList<Integer> f_predecessors;

    /**
     * forward distances
     */
    private ArrayList<Double> f_dists;

    /**
     * forward items
     */
    private ArrayList<MinHeap.HeapItem<Integer>> f_items;

    /**
     * backward stamp to mark whether a node has been visited by the backward search
     */
    private int b_stamp;
    /**
     * Same rule as f_stamps, checked against b_stamp.
     */
    private ArrayList<Integer> b_stamps;

    /**
     * Backward successor nodes
     */
    private ArrayList<Integer> b_successors;

    /**
     * backward distances
     */
    private ArrayList<Double> b_dists;

    /**
     * backward items
     */
    private ArrayList<MinHeap.HeapItem<Integer>> b_items;

    /**
     * length of the shortest path found so far
     */
    private double d;

    /**
     * node on the shortest path between target and source
     */
    private Integer m;

    /**
     * source and target node
     */
    private Integer last_source;
    private Integer last_target;

    /*
        Preprocessing Objects:
    */

    /**
     * A Graph identical to the input graph, which also allows deletion (removal) of incoming and outgoing edges of a Node
     */
    private SemiStaticGraph<V, E> cgraph;      // working graph of the CH construction

    /**
     * Algorithm to find witness paths
     */
    private WitnessSearch<V, E> witness_search;

    /**
     * number of shortcuts a simulated contraction would add
     */
    int arcsAdded = 0;

    /**
     * number of arcs a simulated contraction would remove
     */
    int arcsDeleted = 0;

    /*
        Layer Specific Objects
    */

    private ArrayList<Integer> bypassed_nodes;       // node count of the field = arc count of current graph
    // if value == -1, then this is a regular arc of the original graph
    // other values indicate shortcuts (0 is a valid node and can therefore be a value for shortcuts)

    /**
     * contraction rank of each node
     */
    private int[] nodeOrder;
    /**
     * Next rank to assign; it rises by one per contracted node, so ranks run from 0 to n-1.
     */
    private int currIdx;                            // next rank to assign in nodeOrder

    /*
        Priority Term Objects
    */

    private MinHeap<Integer> orderQ;                                   // priority term ordering
    private ArrayList<MinHeap.HeapItem<Integer>> order_items;        // priority term ordering items

    /**
     * Compared by identity (==) to recognise nodes that are already contracted.
     */
    private MinHeap.HeapItem<Integer> dummy = new MinHeap.HeapItem<>();     // marker assigned to nodes already contracted

    /**
     * Strategy contracting the nodes in order of their IDs
     */
    public static final byte IN_ORDER = 1;
    /**
     * Strategy to achieve uniformity
     */
    public static final byte UNIFORMITY = 2;
    /**
     * Strategy depending on the edge difference of a simulated contraction
     */
    public static final byte EDGE_DIFFERENCE = 4;

    /**
     * Level of console output.
     * 0 -> no prints
     * 1 -> progress of the contraction
     * 3 -> contracted nodes
     * 4 -> shortcut tests and path reconstruction
     * 6 -> detailed priority item simulation data
     */
    public static int CONSOLE_LEVEL = 2;

    /**
     * Preprocessing runs inside the constructor, so building the object contracts the whole graph.
     */
    public ContractionHierarchy(StaticGraph<V, E> graph, int strategy) {
        this.graph = graph;

        // One entry per arc, indexed like the arcs; -1 marks an arc of the input graph.
        bypassed_nodes = new ArrayList<>(graph.m());
        for(int i=0; i < graph.m(); i++)
            bypassed_nodes.add(-1);

        // Must run before initialize, which sizes its per-node arrays from the graph that
        // preprocessing leaves in place.
        preprocess(strategy);

        initialize();
    }

    /**
     * Takes an already contracted graph and its per-arc bypassed list as given, with no
     * preprocessing; the list must be indexed like the graph's arcs.
     */
    @SuppressWarnings("unused")
	public ContractionHierarchy(StaticGraph<V, E> graph, ArrayList<Integer> bypassed_nodes)
    {
        this.graph = graph;
        this.bypassed_nodes = bypassed_nodes;

        initialize();
    }

    private void initialize()
    {
        // MAX_VALUE stands for "no path found".
        d = Double.MAX_VALUE;

        last_source = null;
        last_target = null;

        // Stamps start at 0 and run increments them before each search, so every entry counts as
        // unvisited in the first query.
        f_stamp = 0;
        f_stamps = new ArrayList<>(graph.n());
        f_predecessors = new ArrayList<>(graph.n());
        f_dists = new ArrayList<>(graph.n());
        f_items = new ArrayList<>(graph.n());

        b_stamp = 0;
        b_stamps = new ArrayList<>(graph.n());
        b_successors = new ArrayList<>(graph.n());
        b_dists = new ArrayList<>(graph.n());
        b_items = new ArrayList<>(graph.n());

        for(int i = 0; i < graph.n(); i++)
        {
            f_stamps.add(0);
            f_predecessors.add(null);
            f_dists.add(Double.MAX_VALUE);
            f_items.add(null);

            b_stamps.add(0);
            b_successors.add(null);
            b_dists.add(Double.MAX_VALUE);
            b_items.add(null);
        }
    }

    /**
     * Contracts all nodes of the graph and builds the hierarchy
     *
     * @param strategy strategy to be used in preprocessing
     */
    private void preprocess(int strategy)
    {
        // Contraction works on a copy that supports arc deletion; the static graph is replaced
        // only in rearrangeCHData.
        cgraph = GraphConversion.staticToSemiGraph(graph);
        witness_search = new WitnessSearch<>(cgraph);

        initialisePriorityTerms(strategy);

        int step = 1;
        int c=0;
        int progress=0;

        // Each node is inserted once and extracted once, so the loop runs n times.
        while(!orderQ.isEmpty())
        {
            Integer nextContractionNode = getNextContraction(strategy);

            if(CONSOLE_LEVEL > 0) {
                // Example: with n = 1000, step 200 gives 20%; c then moves to the next multiple of
                // 20.
                progress = (int) Math.floor(((double) step++ / (double) graph.n()) * 100);
                if (progress >= c)
                {
                    c += 20;
                    System.out.println(String.format("%3d%%", progress));
                }
            }

            // The contracted node keeps its own arcs (only their twins are deleted), so
            // getNeighbours still finds its neighbours afterwards.
            contractNode(nextContractionNode);

            updatePriorityTerms(strategy, getNeighbours(nextContractionNode));
        }

        if(CONSOLE_LEVEL > 0)
            System.out.println("Contraction done.");

        System.out.println("Counter: "+counter);

        rearrangeCHData();
    }

    int counter = 0;

    /**
     * Contracts the provided node, adding shortcuts to preserve shortest paths between neighbours
     *
     * @param i ID of the node to be contracted
     */
    private void contractNode(final int i)
    {
        if(CONSOLE_LEVEL > 2)
            System.out.println("--------------- CONTRACTING NODE "+i+" ---------------");

        cgraph.visitIncomingArcs(i, new SemiStaticGraph.ArcVisitorIndex() {
            @Override
            public void visit(int inc_target, final int inc_source, int inc_flags, final int inc_arcID)
            {
                // The incoming arc's twin is dropped now; the outgoing arcs stay until every
                // shortcut length using them has been computed.
                cgraph.deleteTwin(inc_arcID);

                cgraph.visitOutgoingArcs(i, new SemiStaticGraph.ArcVisitorIndex() {
                    @Override
                    public void visit(int out_source, int out_target, int out_flags, final int out_arcID)
                    {
                        // Example: an incoming arc of 3.0 and an outgoing arc of 4.5 give a
                        // candidate shortcut of 7.5.
                        final double shortcut_length = cgraph.getArcData(inc_arcID).getValue()   // length of inc_source-out_target via i
                                + cgraph.getArcData(out_arcID).getValue();

                        // Counts every shortcut candidate tested during contraction; printed once
                        // contraction is done.
                        counter++;

                        if(CONSOLE_LEVEL > 3)
                            System.out.print("Testing shortcut from "+inc_source+" to "+out_target);

                        // test whether there is an alternative path
                        if (!witness_search.hasWitness(inc_source, out_target, shortcut_length, i))
                        {
                            // Flag 2 is the bit that getArcIndex looks for on the lower-ranked
                            // source side.
                            cgraph.addArc(inc_source, out_target, SemiStaticGraph.OUTGOING_ARC, (E) new DoubleWeight(shortcut_length));
                            // Two entries are added per shortcut, keeping this list aligned with
                            // the arc indices of cgraph, where an arc and its twin occupy two
                            // slots.
                            bypassed_nodes.add(i);
                            bypassed_nodes.add(i);

                            if(CONSOLE_LEVEL > 3)
                                System.out.println(" --> Shortcut added "+shortcut_length);
                        }
                        else if(CONSOLE_LEVEL > 3)
                            System.out.println();
                    }
                });
            }
        });

        // delete the outgoing edges after the shortcut lengths using them have been calculated
        cgraph.visitOutgoingArcs(i, new SemiStaticGraph.ArcVisitorIndex() {
            @Override
            public void visit(int out_source, final int out_target, int out_flags, final int out_arcID)
            {
                cgraph.deleteTwin(out_arcID);
            }
        });
    }

    /**
     * Given the rearranged Graph the old shortcut attributes need to sort them the same way
     * and construct a new static graph from its semi version
     *
     */
    private void rearrangeCHData()
    {
        // newOrder[newIndex] holds the old arc index. Example: {2,0,1} makes the rearranged list
        // [old2, old0, old1].
        int[] newOrder = GraphConversion.semiToStaticArcIndices(cgraph);
        ArrayList<Integer> rearrangedNodes = new ArrayList<>(newOrder.length);

        // makes index of newOrder the index of the bypassed_nodes, while the bypassed node ID is the stored at that index
        // as the IDs are also unchanged, the array can now be rearranged accordingly
        for(int oldIndex : newOrder)
            rearrangedNodes.add(bypassed_nodes.get(oldIndex));

        graph = GraphConversion.semiToStaticGraph(cgraph);
        bypassed_nodes = rearrangedNodes;

        // The working graph is not used after preprocessing.
        cgraph = null;
    }

    /**
     * Sets up the priority queue data structures for the given strategy
     *
     * @param strategy strategy for constructing the initial queue
     */
    private void initialisePriorityTerms(int strategy)
    {
        orderQ = new MinHeap<>();
        order_items = new ArrayList<>();
        // nodeOrder[node] is the node's rank; rank 0 is contracted first.
        nodeOrder = new int[graph.n()];

        currIdx = 0;

        // An unknown strategy leaves orderQ empty, so nothing is contracted and every rank stays
        // 0.
        switch(strategy)
        {
            case IN_ORDER:
                for(int i=0; i<graph.n(); i++)
                    order_items.add(orderQ.insertItem(i, i));
                break;
            case EDGE_DIFFERENCE:
                for(int i=0; i<graph.n(); i++)
                    order_items.add(orderQ.insertItem(simulateContraction(i), i));
                break;
            case UNIFORMITY:
                for(int i=0; i<graph.n(); i++)
                    order_items.add(orderQ.insertItem(0.0, i));
                break;
            default:
                System.err.println("Unknown strategy (graph.algorithms.ContractionHierarchy.initialisePriorityTerms)");
                break;
        }

        System.out.println("Priority Terms initialized");
    }

    /**
     * Updates neighbours' priority terms after a node's contraction
     *
     * @param strategy strategy used for updating the priority terms
     * @param neighbours IDs of neigbours impacted
     */
    private void updatePriorityTerms(int strategy, int[] neighbours)
    {
        switch(strategy)
        {
            case IN_ORDER:
                break;
            case EDGE_DIFFERENCE:
                for(int neighbour : neighbours)
                {
                    // A contracted node should have no arcs left at its neighbours, so a dummy
                    // here is reported as an error.
                    if(order_items.get(neighbour) == dummy)
                        throw new RuntimeException("Dummy Item "+neighbour);
                    // Recomputed against the current working graph, including the shortcuts just
                    // added.
                    orderQ.changeKey(order_items.get(neighbour), simulateContraction(neighbour));
                }
                break;
            case UNIFORMITY:
                for(int neighbour : neighbours)
                    orderQ.changeKey(order_items.get(neighbour), order_items.get(neighbour).getKey() + 1);
                break;
            default:
                System.err.println("Unknown strategy (graph.algorithms.ContractionHierarchy.updatePriorityTerms)");
                break;
        }
    }

    /**
     * gets the node with the lowest priority term, assigns it the next rank and marks its queue item
     * with the dummy to show it has been contracted
     *
     * @param strategy strategy used for finding the next contraction node
     * @return ID of node to be contracted
     */
    private Integer getNextContraction(int strategy)
    {
        MinHeap.HeapItem<Integer> nextItem = orderQ.extractMin();
        Integer nextNode = nextItem.getValue();
        // Marks the node as contracted before its neighbours are updated.
        order_items.set(nextNode, dummy);
        nodeOrder[nextNode] = currIdx++;

        return nextNode;
    }

    /**
     * Finds immediate neighbours of a node
     *
     * @param node ID of node to get neighbours of
     * @return IDs of neighbour nodes
     */
    private int[] getNeighbours(int node)
    {
        // Removes duplicate neighbours (a neighbour reached by both an incoming and an outgoing
        // arc) and keeps the order in which they were visited.
        final LinkedHashSet<Integer> set = new LinkedHashSet<>();

        cgraph.visitIncidentArcs(node, new SemiStaticGraph.ArcVisitorIndex() {
            @Override
            public void visit(int source, int target, int flags, int arc)
            {
                set.add(target);
            }
        });

        int[] result = new int[set.size()];

        int i=0;
        for(int neighbour : set)
        {
            result[i++] = neighbour;
        }

        return result;
    }

    /**
     * Finds edge difference priority term:
     * the number of shortcuts added less the number of deleted adjacent arcs if the node were contracted
     *
     * @param node ID of node to simulate the contraction of
     * @return priority term of the node (the lower the earlier it is selected for contraction)
     */
    private int simulateContraction(final int node)
    {
        // These counts are fields because the anonymous visitor cannot modify local variables.
        arcsAdded = 0;
        arcsDeleted = cgraph.nArcs(node);

        cgraph.visitIncomingArcs(node, new SemiStaticGraph.ArcVisitorIndex() {
            @Override
            public void visit(int inc_target, final int inc_source, int inc_flags, final int inc_arcID)
            {
                cgraph.visitOutgoingArcs(node, new SemiStaticGraph.ArcVisitorIndex() {
                    @Override
                    public void visit(int out_source, int out_target, int out_flags, final int out_arcID)
                    {
                        final double shortcut_length = cgraph.getArcData(inc_arcID).getValue()   // length of inc_source-out_target via node
                                + cgraph.getArcData(out_arcID).getValue();

                        if(CONSOLE_LEVEL > 5)
                            System.out.print("SIMULATION: Testing shortcut from "+inc_source+" to "+out_target);

                        // test whether there is an alternative path
                        if (!witness_search.hasWitness(inc_source, out_target, shortcut_length, node))
                        {
                            arcsAdded++;
                            if(CONSOLE_LEVEL > 5)
                                System.out.println(" --> Shortcut added "+shortcut_length);
                        }
                        else if(CONSOLE_LEVEL > 5)
                            System.out.println();
                    }
                });
            }
        });

        // Returns arcsAdded - arcsDeleted. Example: 4 arcs and 1 shortcut give -3.
        return arcsAdded-arcsDeleted;
    }

    /**
     * Runs a bidirectional Dijkstra algorithm for two given nodes and returns the distance
     *
     * @param sourceNode source node to start search from
     * @param targetNode target node to expand search towards
     * @return distance of shortest path
     */
    @Override
    public double run(int sourceNode, int targetNode)
    {
        settledNodes = 0;
        last_source = sourceNode;
        last_target = targetNode;

        // An early return leaves the stamps unchanged; d = 0 and m = source.
        if (sourceNode == targetNode)
        {
            d = 0;
            m = sourceNode;
            f_predecessors.set(sourceNode, null);
            b_successors.set(sourceNode, null);
            return d;
        }

        // reset the search
        b_stamp++;
        f_stamp++;
        settledNodes = 0;

        d = Double.MAX_VALUE;
        m = null;
        forward = true;

        // New heaps are created for each query; old items left in f_items/b_items are read only
        // for nodes stamped in this query.
        f_Q = new MinHeap<>();
        b_Q = new MinHeap<>();

        // prepare search objects
        f_dists.set(sourceNode, 0.0);
        f_stamps.set(sourceNode, f_stamp);
        f_predecessors.set(sourceNode, null);
        f_items.set(sourceNode, f_Q.insertItem(0.0, sourceNode));

        b_dists.set(targetNode, 0.0);
        b_stamps.set(targetNode, b_stamp);
        b_successors.set(targetNode, null);
        b_items.set(targetNode, b_Q.insertItem(0.0, targetNode));


        // Both queues hold exactly one item here, so getMin cannot fail.
        double iterationTest = Math.min(f_Q.getMin().getKey(), b_Q.getMin().getKey());

        // upward search
        while ((!f_Q.isEmpty() || !b_Q.isEmpty()) && d > iterationTest)
        {
            // determine the direction of the search
            forward = interleaveDirection(IN_ORDER);

            // one step, forward direction
            if (forward)
            {
                final int u = f_Q.extractMin().getValue();
                settledNodes++;

                // Arcs are kept at their lower-ranked end, so visiting u's arcs only climbs in
                // rank.
                graph.visitOutgoingArcs(u, new StaticGraph.ArcVisitorIndex() {
                    @Override
                    public void visit(int source, int target, int flags, int arc)
                    {

                        int v = target;
                        double new_dist = f_dists.get(u) + graph.getArcData(arc).getValue();

                        // A distance left over from an earlier query must not block the update,
                        // hence the stamp test.
                        if ((new_dist < f_dists.get(v)) || (f_stamps.get(v) < f_stamp))
                        {
                            f_dists.set(v, new_dist);
                            f_predecessors.set(v, u);

                            // check if the searches meet at v with a shorter path
                            if ((b_stamps.get(v) >= b_stamp) && (d > f_dists.get(v) + b_dists.get(v)) )
                            {
                                d = f_dists.get(v) + b_dists.get(v);
                                m = v;
                            }

                            if (f_stamps.get(v) < f_stamp)
                            {
                                f_items.set(v,f_Q.insertItem(f_dists.get(v), v));
                                f_stamps.set(v, f_stamp);
                            }
                            else
                                f_Q.decreaseKey(f_items.get(v), f_dists.get(v));
                        }
                    }
                });
            }

            // one step, backward direction
            if (!forward)
            {
                final int u = b_Q.extractMin().getValue();
                settledNodes++;

                // The visitor's second parameter is the arc's other end (named inc_source in
                // contractNode).
                graph.visitIncomingArcs(u, new StaticGraph.ArcVisitorIndex() {
                    @Override
                    public void visit(int source, int target, int flags, int arc)
                    {

                    int v = target;
                    double new_dist = b_dists.get(u) + graph.getArcData(arc).getValue();

                    if ((new_dist < b_dists.get(v)) || (b_stamps.get(v) < b_stamp))
                    {
                        b_dists.set(v, new_dist);
                        b_successors.set(v, u);

                        // check if the searches meet at v with a shorter path
                        if ((f_stamps.get(v) >= f_stamp) && (d > f_dists.get(v) + b_dists.get(v)) )
                        {
                            d = f_dists.get(v) + b_dists.get(v);
                            m = v;
                        }

                        if (b_stamps.get(v) < b_stamp)
                        {
                            b_items.set(v, b_Q.insertItem(b_dists.get(v), v));
                            b_stamps.set(v, b_stamp);
                        }
                        else
                            b_Q.decreaseKey(b_items.get(v), b_dists.get(v));
                    }
                    }
                });
            }

            // recalculate the break condition
            if (!f_Q.isEmpty() && !b_Q.isEmpty())
                iterationTest = Math.min(f_Q.getMin().getKey(), b_Q.getMin().getKey());
            else if (f_Q.isEmpty() && !b_Q.isEmpty())
                iterationTest = b_Q.getMin().getKey();
            else if (!f_Q.isEmpty() && b_Q.isEmpty())
                iterationTest = f_Q.getMin().getKey();
        }

        return d;
    }

    /**
     * Interleave forward and backward search according to rule, private implementation
     *
     * @param directionStrategy strategy for interleaving search directions
     * @return true if forward, backward if false
     */
    private boolean interleaveDirection(byte directionStrategy)
    {
        switch (directionStrategy)
        {
            case 1:
                // alternate between the directions as long as the other queue is not empty
                if(forward && !b_Q.isEmpty())
                    return false;
                if(!forward && !f_Q.isEmpty())
                    return true;
                return forward;
            case 2:
                // expand the direction whose next node has the lower rank
                if(!b_Q.isEmpty() && !f_Q.isEmpty())
                {
                    // Ties go forward.
                    if(nodeOrder[b_Q.getMin().getValue()] >= nodeOrder[f_Q.getMin().getValue()])
                        return true;
                    else
                        return false;
                }
                else if(b_Q.isEmpty())
                    return true;
                else
                    return false;
            default:
                // Falls back to backward.
                System.err.println("Unknown direction strategy");
                return false;
        }
    }

    /**
     * Returns the shortest path with unpacked shortcuts as a list of nodes.
     * Nodes of a shortcut are found over their bypassed node if present
     *
     * @return IDs of nodes along the path in correct order
     */
    public ArrayList<Integer> getPath()
    {
        // no path has yet been returned
        if ((last_source == null) || (last_target == null) || (m == null))
        {
            // Null before any run, or when the searches never met.
            return null;
        }

        ArrayList<Integer> f_path = new ArrayList<>();
        ArrayList<Integer> b_path = new ArrayList<>();

        int current_node;

        // reconstruct the forward path
        current_node = m;
        // Each segment excludes its start node and goes in front of the segments after it, so
        // the source is put first once after the walk.
        Integer predecessor = f_predecessors.get(current_node);
        while (predecessor != null)
        {
            f_path.addAll(0, reconstructShortcut(predecessor, current_node));

            current_node = predecessor;
            predecessor = f_predecessors.get(current_node);
        }
        f_path.add(0, last_source);

        if(CONSOLE_LEVEL>3) {
            System.out.print("Forward path: ");
            for(int i : f_path)
                System.out.print(i+" ");
            System.out.println();
        }

        // reconstruct the backward path
        current_node = m;
        Integer successor = b_successors.get(current_node);
        while (successor != null)
        {
            // Segments exclude their start node, so m is not repeated in the backward part.
            b_path.addAll(reconstructShortcut(current_node, successor));

            current_node = successor;
            successor = b_successors.get(current_node);
        }

        if(CONSOLE_LEVEL>3) {
            System.out.print("Backward path: ");
            for(int i : b_path)
                System.out.print(i+" ");
            System.out.println();
        }

        f_path.addAll(b_path);

        return f_path;
    }

    /**
     * Implements the construction of a shortcut for two nodes as provided by getPath()
     *
     * @param source shortcut source node
     * @param target shortcut target node
     * @return IDs of nodes along the constructed shortcut in correct order
     */
    public ArrayList<Integer> reconstructShortcut(int source, int target)
    {
        ArrayList<Integer> original_path = new ArrayList<>();

        return shortcut_recursion(source, target, original_path);
    }

    /**
     * Recursively reconstructs smaller parts of shortcuts within shortcuts
     *
     * @param source first node of arc to unpack
     * @param target second nod of arc to unpack
     * @param original_path current combined path of all segments
     * @return partial or full path (depending on depth of recursion)
     */
    public ArrayList<Integer> shortcut_recursion(int source, int target, ArrayList<Integer> original_path)
    {
        int arcIdx = getArcIndex(source, target);

        // -1 means an arc of the input graph; any other value is the node the shortcut bypasses.
        int bypassed_node = bypassed_nodes.get(arcIdx);

        if (bypassed_node != -1)                  // the original_path arc was realized by a shortcut and needs to be unpacked recursively
        {
            // Unpacks source to bypassed node, then bypassed node to target; the recursion depth
            // equals the shortcut nesting.
            original_path = shortcut_recursion(source, bypassed_node, original_path);
            original_path = shortcut_recursion(bypassed_node, target, original_path);
        }
        else
        {
            // the arc is in the original aka most concrete unpacked graph
            original_path.add(target);
        }

        return original_path;
    }

    /**
     * Finds the arc index of an arc between two nodes
     *
     * @param source source node of arc
     * @param target target node of arc
     * @return index of arc in the graph
     */
    public int getArcIndex(int source, int target)
    {
        // the arc is stored at the lower ranked node, outgoing at the source or incoming at the
        // target; the other node no longer holds it, so both are scanned and no node order is
        // needed (a hierarchy read by CHGraphReader has none)
        int best = -1;
        for(int savedAt : new int[] {source, target})
        {
            byte flag = savedAt == source ? SemiStaticGraph.OUTGOING_ARC : SemiStaticGraph.INCOMING_ARC;
            int to = savedAt == source ? target : source;

            // Linear scan of savedAt's arc range, from begin (inclusive) to end (exclusive); of
            // parallel arcs the lightest is the one a query uses.
            for(int i = graph.getBegin(savedAt); i < graph.getEnd(savedAt); i++)
                if((graph.getArcs()[i] == to) && ((graph.getFlags()[i] & flag) > 0)
                        && (best == -1 || graph.getArcData(i).getValue() < graph.getArcData(best).getValue()))
                    best = i;
        }

        return best;
    }

    /**
     * distance of path after run
     *
     * @return distance of path after run
     */
    public double getD()
    {
        return d;
    }

    /**
     * node on the path with the highest ranking
     *
     * @return node on the path with the highest ranking
     */
    public int getM()
    {
        // Call only after a run that found a meeting node; a null m throws on unboxing.
        return m;
    }

    /**
     * source node of the last runs path
     *
     * @return source node of the last runs path
     */
    public int getLast_source()
    {
        // Throws NullPointerException on unboxing before the first run.
        return last_source;
    }

    /**
     * the target node of the last runs path
     *
     * @return target node of the last runs path
     */
    public int getLast_target()
    {
        return last_target;
    }

    /**
     * the order or ranking of nodes
     *
     * @return the order or ranking of nodes
     */
    public int[] getNodeOrder() {
        // The internal array itself is returned, so changes made by the caller change the ranks.
        return nodeOrder;
    }

    /**
     * the data structure of the graph (includes all shortcuts)
     *
     * @return the data structure of the graph
     */
    public StaticGraph<V, E> getGraph() {
        return graph;
    }

    /**
     * the nodes representing shortcuts (arcs) in CH
     *
     * @return the nodes representing shortcuts (arcs) in CH
     */
    @SuppressWarnings("unused")
	public int getBypassed_node(int i)
    {
        return bypassed_nodes.get(i);
    }
}
