package geometry.mapOverlay;

import graph.generic.DiGraph;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * This class builds a line arrangement graph, given a list of line segments as input.
 * 
 * @param <V> NodeData stored in DiGraph nodes. Extends Point2D (coordinates).
 * @param <E> EdgeData stored in DiGraph arcs. Extends Line2D.
 */
public class TalveToCreator<V extends Point2D,E extends Line2D> {

    /**
     * For each line in the input, a list with each line arrangement arc that belongs to the input
     * line.
     */
    private ArrayList<List<Integer>> map;

    /**
     * The outermost arc of the line arrangement.
     */
    private DiGraph.DiGraphArc<V,E> outerArc;

    /**
     * SimpleLine is used for storing LineSegments that we haven't broken by the intersections yet.
     */
    public class SimpleLine {
        private Point2D p1;
        private Point2D p2;

        public SimpleLine() {
        }

        public SimpleLine(Point2D p1, Point2D p2) {
            this.p1 = p1;
            this.p2 = p2;
        }

        public Point2D getP1() {
            return p1;
        }

        public Point2D getP2() {
            return p2;
        }

        public void setP1(Point2D p1) {
            this.p1 = p1;
        }

        public void setP2(Point2D p2) {
            this.p2 = p2;
        }

        public void setLine(Point2D p1, Point2D p2) {
            this.p1 = p1;
            this.p2 = p2;
        }
    }

    /**
     * Factory used to create instances of NodeData and EdgeData objects. The content is such that
     * it is related to the Point2D (node) or Line2D (edge) from which it was created.
     * 
     * @param <V> NodeData stored in DiGraph nodes. Extends Point2D (coordinates).
     * @param <E> EdgeData stored in DiGraph arcs. Extends Line2D.
     */
    public interface Factory<V,E> {
        /**
         * Creates a new instance of V representing a node. The data must contain (or be equivalent
         * to) the input Point2D
         * 
         * @param point should be stored in the V instance
         * @return the instance created.
         */
        public abstract V createNodeData(Point2D point);

        /**
         * Creates a new instance of E representing an arc. The data must contain (or be equivalent
         * to) the input Line2D
         * 
         * @param line should be stored in the E instance
         * @return the instance created.
         */
        public abstract E createEdgeData(Line2D line);
    }

    /**
     * The tolerance used for checking if two points or numbers are equal.
     */
    private static double tolerance = Math.pow(10, -9);

    /**
     * Creates a TalveToCreator that uses the current tolerance.
     */
    public TalveToCreator() {
    }

    /**
     * Sets the tolerance for comparing points or numbers, given by the parameter.
     * 
     * @param t new tolerance
     * @see #tolerance
     */
    public TalveToCreator(double t) {
        // The tolerance is static, so this changes it for every instance and every later call.
        tolerance = t;
    }

    /**
     * Sets the tolerance for comparing points or numbers.
     * 
     * @param t new tolerance
     * @see #tolerance
     */
    public static void setTolerance(double t) {
        tolerance = t;
    }

    /**
     * Given a list of line segments the method centers on getting the line arrangement created by
     * those lines. The Factory provide the logic to manage additional information on the arc (edge
     * data) and nodes (node data). It creates the DirectedGraph representing the lines and
     * intersections. It also create a list referencing the lines and their arcs.
     * 
     * @param lines All lines used to compute the intersections, which then is used to create the
     *        graph.
     * @param factory provides the Node and Edge data objects stored in the graph
     * @return The graph created with information stored in the factory.
     */
    public DiGraph<V,E> getTalveTo(List<Line2D> lines, Factory<V,E> factory) {

        // Initialize data
        map = new ArrayList<List<Integer>>(lines.size());

        // The intersector's tolerance is static too. Setting it on each call keeps point merging
        // in the sweep equal to this class's tolerance.
        LineSegmentIntersector.setTolerance(tolerance); // use the same tolerance for the
                                                        // precision

        LinkedList<Intersection> intersections =
                        LineSegmentIntersector.sweep(new LinkedList<Line2D>(lines));

        // Build this after the sweep, which reverses input segments in place so that P1 precedes
        // P2 in event order. Each SimpleLine then starts at its line's first node. Indexes match
        // the input list and map, and P1 moves to each node as pieces are cut off.
        List<SimpleLine> tempLines = new ArrayList<>();

        for (Line2D l : lines) {
            tempLines.add(new SimpleLine(l.getP1(), l.getP2()));
        }

        // (0) create empty array list for each line
        for (Line2D l : lines) {
            map.add(new ArrayList<Integer>());
        }

        // (1) create a node for each intersection point
        DiGraph<V,E> graph = new DiGraph<V,E>();
        Map<DiGraph.DiGraphNode<V,E>,Intersection> NodeMap =
                        new HashMap<DiGraph.DiGraphNode<V,E>,Intersection>();
        // Lookups compare with the tolerance, as the sweep merges its events. Later keys are either
        // an input endpoint or a node's data.
        Map<Point2D,DiGraph.DiGraphNode<V,E>> pointMap =
                        new TreeMap<Point2D,DiGraph.DiGraphNode<V,E>>(new Point2DComparator(tolerance));

        // Nodes are added in sweep order. Step (2) relies on graph.getNodes() returning them in
        // this order, so a line's current start node is always reached before any later node on
        // it.
        for (Intersection i : intersections) {
            DiGraph.DiGraphNode<V,E> node = graph.addNode(factory.createNodeData(i.getPoint()));
            pointMap.put(i.getPoint(), node);
            NodeMap.put(node, i);
        }

        // (2) break lines into segments
        for (DiGraph.DiGraphNode<V,E> node : graph.getNodes()) {
            Intersection is = NodeMap.get(node);
            // Each crossing line gets an arc pair from its current start to this node, and its
            // start then moves here.
            if (!is.getCrossingLines().isEmpty()) {
                for (int i : is.getCrossingLines()) {
                    SimpleLine tempLine = tempLines.get(i);
                    Line2D edgedata = new Line2D.Double(tempLine.getP1(), node.getNodeData());
                    List<DiGraph.DiGraphArc<V,E>> doublearc =
                                    graph.addDoubleArc(pointMap.get(tempLine.getP1()), node,
                                                    factory.createEdgeData(edgedata));
                    tempLine.setLine(node.getNodeData(), tempLine.getP2());
                    // Of the two opposite arcs, the id kept for line i is the one whose source
                    // lies further left, or higher when x is equal. Example: the piece (0,0)-(2,1)
                    // keeps the arc leaving (0,0).
                    if (doublearc.get(0).getSource().getNodeData().getX() < doublearc.get(1)
                                    .getSource().getNodeData().getX()) {
                        map.get(i).add(doublearc.get(0).getId());
                    }
                    else if (doublearc.get(0).getSource().getNodeData().getX() > doublearc.get(1)
                                    .getSource().getNodeData().getX()) {
                        map.get(i).add(doublearc.get(1).getId());
                    }
                    else if (doublearc.get(0).getSource().getNodeData().getY() > doublearc.get(1)
                                    .getSource().getNodeData().getY()) {
                        map.get(i).add(doublearc.get(0).getId());
                    }
                    else {
                        map.get(i).add(doublearc.get(1).getId());
                    }
                }
            }

            // Ending lines close their last piece here. Beginning lines need no arc at their first
            // node, because their SimpleLine already starts there.
            if (!is.getEndingLines().isEmpty()) {
                for (int i : is.getEndingLines()) {
                    SimpleLine tempLine = tempLines.get(i);
                    Line2D edgedata = new Line2D.Double(tempLine.getP1(), node.getNodeData());
                    List<DiGraph.DiGraphArc<V,E>> doublearc =
                                    graph.addDoubleArc(pointMap.get(tempLine.getP1()), node,
                                                    factory.createEdgeData(edgedata));
                    tempLines.get(i).setLine(node.getNodeData(), tempLines.get(i).getP2());
                    if (doublearc.get(0).getSource().getNodeData().getX() < doublearc.get(1)
                                    .getSource().getNodeData().getX()) {
                        map.get(i).add(doublearc.get(0).getId());
                    }
                    else if (doublearc.get(0).getSource().getNodeData().getX() > doublearc.get(1)
                                    .getSource().getNodeData().getX()) {
                        map.get(i).add(doublearc.get(1).getId());
                    }
                    else if (doublearc.get(0).getSource().getNodeData().getY() > doublearc.get(1)
                                    .getSource().getNodeData().getY()) {
                        map.get(i).add(doublearc.get(0).getId());
                    }
                    else {
                        map.get(i).add(doublearc.get(1).getId());
                    }
                }
            }

        }

        // (3) sort in-edges and out-edges
        graph.sort(new OutgoingLineComparator<V,E>(), new IncomingLineComparator<V,E>());

        // (4) sort by first-incident-edge
        for (List<Integer> list : map) {
            // Orders a line's arc ids by source x ascending, ties by source y descending. This is
            // the same rule used to pick the arc in step (2), so each list starts at the line's
            // leftmost, or topmost, piece.
            list.sort(new Comparator<Integer>() {
                @Override
                public int compare(Integer o1, Integer o2) {
                    // Arc ids are used directly as indexes into graph.getArcs().
                    if (graph.getArcs().get(o1).getSource().getNodeData().getX() < graph.getArcs()
                                    .get(o2).getSource().getNodeData().getX()) {
                        return -1;
                    }
                    else if (graph.getArcs().get(o1).getSource().getNodeData().getX() > graph
                                    .getArcs().get(o2).getSource().getNodeData().getX()) {
                        return 1;
                    }
                    else if (graph.getArcs().get(o1).getSource().getNodeData().getY() > graph
                                    .getArcs().get(o2).getSource().getNodeData().getY()) {
                        return -1;
                    }
                    else {
                        return 1;
                    }
                }
            });

        }

        // (5) identify outer arc
        double minVal = Double.MAX_VALUE;
        // Starts below every inclination, so the first outgoing arc is always taken.
        double maxInclination = -Double.MAX_VALUE;
        DiGraph.DiGraphNode<V,E> outerNode = graph.getNode(0);
        // Strict < keeps the first node met among those sharing the least x.
        for (DiGraph.DiGraphNode<V,E> node : graph.getNodes()) {
            if (node.getNodeData().getX() < minVal) {
                minVal = node.getNodeData().getX();
                outerNode = node;
            }
        }
        // The outer arc leaves the leftmost node most counter-clockwise, so the unbounded face lies
        // to its left. If that node has no outgoing arcs, outerArc keeps the value from an earlier
        // call.
        for (DiGraph.DiGraphArc<V,E> arc : outerNode.getOutgoingArcs()) {
            if (arc.getInclination(false) > maxInclination) {
                outerArc = arc;
                maxInclination = arc.getInclination(false);
            }
        }

        return graph;


    }

    /**
     * One entry per input line, in input order, each holding that line's arc ids sorted by step
     * (4). The list is replaced on every call to getTalveTo.
     */
    public ArrayList<List<Integer>> getMap() {
        return map;
    }

    /**
     * Null until getTalveTo has run on input whose leftmost node has outgoing arcs.
     */
    public DiGraph.DiGraphArc<V,E> getOuterArc() {
        return outerArc;
    }

}
