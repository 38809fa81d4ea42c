/*
 * Stores, for one candidate position of a track point, the graph node and its distance to that
 * point. Matching fills in the rest as it moves through the track. It first sets the cost
 * directly: the distance for the first point, and infinity for the later points before they are
 * relaxed. setPrevious then records the best earlier candidate, the route from it and the total
 * cost. Following the previous links from the last point back to the first gives the chosen
 * sequence in reverse.
 */
package mapMatching;

import graph.generic.DiGraph;
import graph.generic.DoubleWeightWithInfo;

import java.awt.geom.Point2D;

/**
 * A candidate position of one track point: the graph node at its projection onto a nearby arc.
 * Matching also keeps here the cheapest candidate sequence found so far that ends in it.
 */
public class CandidateMatch<I> {

    /**
     * Either an existing endpoint of an arc, or a node inserted at the projection point.
     */
    private DiGraph.DiGraphNode<Point2D, DoubleWeightWithInfo<I>> node;
    /** distance from the track point to the node */
    private double distance;
    /** cost of the cheapest sequence ending here */
    private double cost;
    /** previous candidate of that sequence and the route from it, null for the first */
    private CandidateMatch<I> previous;
    /**
     * The shortest route from previous to this candidate. It is null exactly when previous is
     * null.
     */
    private WeightedPathToCandidate<I> route;

    public CandidateMatch(DiGraph.DiGraphNode<Point2D, DoubleWeightWithInfo<I>> node, double distance) {
        this.node = node;
        this.distance = distance;
    }

    public DiGraph.DiGraphNode<Point2D, DoubleWeightWithInfo<I>> getNode() {
        return node;
    }

    public double getDistance() {
        return distance;
    }

    public double getCost() {
        return cost;
    }

    /**
     * Matching sets this directly only to start a step: the distance for candidates of the first
     * track point, and infinity for the next point before relaxation.
     */
    public void setCost(double cost) {
        this.cost = cost;
    }

    public CandidateMatch<I> getPrevious() {
        return previous;
    }

    public WeightedPathToCandidate<I> getRoute() {
        return route;
    }

    /**
     * Makes the sequence through previous and the route from it the cheapest one ending here.
     */
    public void setPrevious(CandidateMatch<I> previous, WeightedPathToCandidate<I> route, double cost) {
        // The three values are always replaced together, so previous, route and cost stay
        // consistent with each other.
        this.previous = previous;
        this.route = route;
        this.cost = cost;
    }
}
