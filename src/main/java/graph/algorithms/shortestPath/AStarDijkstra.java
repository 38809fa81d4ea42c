package graph.algorithms.shortestPath;

import graph.generic.VisitableGraph;
import graph.generic.WeightedArcData;

/**
 * Implements the A* Algorithm building upon Dijkstra.
 */
public class AStarDijkstra<V, E extends WeightedArcData> extends Dijkstra<V, E> {
    /** Monotonous Estimator to calculate distance to target	 */
    protected MonotonousEstimator<V, E> me;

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
                    return e.getValue() + me.estimate(v) + me.estimate(u);
                }
            };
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
        // Double.MAX_VALUE; otherwise its tentative distance plus the estimate for the node is
        // returned.
        return stamps[node] < currentStamp
                ? Double.MAX_VALUE
                : dist[node]+me.estimate(graph.getNodeData(node));
    }
}
