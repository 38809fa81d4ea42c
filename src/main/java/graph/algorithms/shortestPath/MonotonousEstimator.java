package graph.algorithms.shortestPath;

/**
 * Interface for a monotonous estimator for the remaining distance to a target node.
 */
public interface MonotonousEstimator<V, E>
{
    /**
     * Computes the estimated distance from the given node to the target node. This distance needs to be monotonous,
     * finite and consistent (i.e. only less or equal to the actual distance).
     * 
     * @param node
     *        The node to calculate the distance from.
     * 
     * @return The estimated distance from the node to the targetNode.
     */
    public double estimate(V node);
}
