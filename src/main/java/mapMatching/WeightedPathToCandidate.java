/*
 * Bundles a path of graph nodes, its distance and the candidate match it leads to. getTarget reads
 * the node from that candidate, not from the path.
 */
package mapMatching;

import graph.generic.DiGraph;
import graph.generic.DoubleWeightWithInfo;

import java.awt.geom.Point2D;
import java.util.List;

public class WeightedPathToCandidate<I> {

    private List<DiGraph.DiGraphNode<Point2D, DoubleWeightWithInfo<I>>> p;
    private double d;
    private CandidateMatch<I> cm;
    
    public WeightedPathToCandidate(List<DiGraph.DiGraphNode<Point2D, DoubleWeightWithInfo<I>>> p, double d, CandidateMatch<I> cm) {
        this.p = p;
        this.d = d;
        this.cm = cm;
    }
    
    public List<DiGraph.DiGraphNode<Point2D, DoubleWeightWithInfo<I>>> getPath() {
        return p;
    }
    
    public double getDistance() {
        return d;
    }
    
    /**
     * This is the candidate's node, so it equals the path's last node only if the constructor was
     * given a path ending there.
     */
    public DiGraph.DiGraphNode<Point2D, DoubleWeightWithInfo<I>> getTarget() {
        return cm.getNode();
    }
    
    public CandidateMatch<I> getTargetCandidate() {
        return cm;
    }
    
}
