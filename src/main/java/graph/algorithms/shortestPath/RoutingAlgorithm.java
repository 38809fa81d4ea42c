package graph.algorithms.shortestPath;

/**
 * Point-to-point shortest path query between two node ids, returning the path length.
 */
public interface RoutingAlgorithm<V, E>
{

    /**
     * Main method to calculate the shortest path between two nodes.
     * 
     * @param source
     *        The node to start at.
     * @param target
     *        The node to end at.
     * 
     * @return The distance between those nodes.
     */
    public double run(int source, int target);
}
