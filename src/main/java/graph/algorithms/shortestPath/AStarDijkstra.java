package graph.algorithms.shortestPath;

import graph.generic.VisitableGraph;
import graph.generic.WeightedArcData;

/**
 * Implements the A* Algorithm building upon Dijkstra.
 */
public class AStarDijkstra<V, E extends WeightedArcData> extends Dijkstra<V, E> {
    /** Monotonous Estimator to calculate distance to target	 */
    protected MonotonousEstimator<V, E> me;

    /** Estimate at the source of the last run, which the reduced distances lack. */
    protected double sourceEstimate;

    /**
     * Constructs an AStarDijkstra algorithm object for the given graph and underlying estimator
     *
     * @param g The graph the algorithm will work on
     * @param me Monotonous Estimator
     */
    public AStarDijkstra(VisitableGraph<V, E> g, MonotonousEstimator<V, E> me)
    {
        // With a null estimator the distance computer inherited from Dijkstra is kept unchanged.
        super(g);
        this.me = me;
        if (me != null)
            dc = new DistanceComputer<V, E>() {
                @Override
                public double computeDistance(V u, V v, E e) {
                    return e.getValue() + me.estimate(v) - me.estimate(u);
                }
            };
    }

    @Override
    public boolean run(int source, NodeVisitor<Integer> visitor)
    {
        if (me != null)
            sourceEstimate = me.estimate(graph.getNodeData(source));
        return super.run(source, visitor);
    }

    /**
     * Returns the distance from source to target, not the reduced one the search computes.
     */
    @Override
    public double run(int source, int target)
    {
        double d = super.run(source, target);
        return me == null || d == Double.MAX_VALUE ? d : getDistance(target);
    }

    /**
     * Returns the tentative distance of a given node
     *
     * @param node the node the distance of which is requested
     * @return the best distance so far computed
     */
    @Override
    public double getDistance(int node)
    {
        // A node whose stamp is older than the current run was not reached in this run and reports
        // Double.MAX_VALUE; otherwise its reduced distance minus the estimate for the node plus the
        // estimate for the source is returned.
        return stamps[node] < currentStamp
                ? Double.MAX_VALUE
                : dist[node]-me.estimate(graph.getNodeData(node))+sourceEstimate;
    }
}
