package geometry.mapOverlay;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Algorithm for finding the intersections between multiple line segments, using a sweeping
 * line.
 */
public class LineSegmentIntersector {
    /**
     * boolean indicating that we are testing (logs).
     */
    public static boolean testing = false;

    /**
     * The tolerance used for checking if two points or numbers are equal.
     */
    private static double TOLERANCE = Math.pow(10, -9);

    /**
     * Sets the tolerance for comparing points or numbers, given by the parameter.
     * 
     * @param t new tolerance
     * @see #TOLERANCE
     */
    public static void setTolerance(double t) {
        // Static, so it applies to every later sweep. TalveToCreator overwrites it on each
        // call.
        LineSegmentIntersector.TOLERANCE = t;
    }

    /**
     * <p>
     * Computes and returns the list of intersections of line segments, using a sweeping line.
     * Segments whose first point comes after their second point are reversed in place.
     * </p>
     * 
     * @param segs a list of the lines whose intersections are computed. Every line contains two
     *        points.
     * @return a list of all intersections and from which lines they come
     */
    public static LinkedList<Intersection> sweep(LinkedList<Line2D> segs) {

        LinkedList<Intersection> intersections = new LinkedList<Intersection>();

        // initialize the event queue with all endpoints of line segments with
        // its identification that the event comes from this segment
        Point2DComparator pointComparator = new Point2DComparator(TOLERANCE);
        // The tolerance comparator merges endpoints closer than TOLERANCE into one event. The key
        // and event point are the first point inserted.
        TreeMap<Point2D,Event> events = new TreeMap<Point2D,Event>(pointComparator);

        for (Line2D seg : segs) {
            // Reversal mutates the caller's Line2D objects, so afterwards every segment runs from
            // its earlier to its later event point. TalveToCreator depends on this.
            boolean swap = events.comparator().compare(seg.getP1(), seg.getP2()) > 0;
            if (swap) {
                seg.setLine(seg.getP2(), seg.getP1());
            }

            Event eBegin = events.get(seg.getP1());
            if (eBegin == null) {
                eBegin = new Event(seg.getP1());
                events.put(seg.getP1(), eBegin);
            }
            eBegin.getSegmentsBegin().add(seg);

            Event eEnd = events.get(seg.getP2());
            if (eEnd == null) {
                eEnd = new Event(seg.getP2());
                events.put(seg.getP2(), eEnd);
            }
            eEnd.getSegmentsEnd().add(seg);
        }

        // initialize the status tree of line segments, for each segment
        // depends on the actual position of the sweep line. Initially it is
        // placed on the starting point.
        LineSegmentComparator statusComparator =
                        new LineSegmentComparator(events.firstKey(), TOLERANCE);
        TreeSet<Line2D> status = new TreeSet<Line2D>(statusComparator);

        // execute event queue until the sweeping end position is reached.
        while (!events.isEmpty()) {

            // Events leave in increasing point order. addCrossingEvent only queues points after
            // the current one, so no new event lands behind the sweep.
            Map.Entry<Point2D,Event> e = events.pollFirstEntry();
            Event event = e.getValue();

            // Segments in the status that pass through the event point without ending there cross
            // it too: T-junctions, and crossings that only become neighbours at this event.
            for (Line2D seg : status) {
                if (seg.ptSegDist(event.getEventPoint()) <= TOLERANCE
                                && pointComparator.compare(seg.getP2(), event.getEventPoint()) != 0) {
                    event.getSegmentsCross().add(seg);
                }
            }

            Intersection intersection = new Intersection(event.getEventPoint());

            if (!event.getSegmentsBegin().isEmpty()) {
                for (Line2D line : event.getSegmentsBegin()) {
                    // indexOf falls back on Line2D's identity equals, so the index is the
                    // segment's position in segs, which follows the caller's list order.
                    intersection.addBeginningLine(segs.indexOf(line));
                }
            }
            if (!event.getSegmentsEnd().isEmpty()) {
                for (Line2D line : event.getSegmentsEnd()) {
                    intersection.addEndingLine(segs.indexOf(line));
                }
            }
            if (!event.getSegmentsCross().isEmpty()) {
                for (Line2D line : event.getSegmentsCross()) {
                    intersection.addCrossingLine(segs.indexOf(line));
                }
            }

            // Every event, plain endpoints included, becomes an Intersection, so the result lists
            // all endpoints and crossings in sweep order.
            intersections.add(intersection);

            // we are testing (logs)
            if (testing) {
                System.out.println("Event at point " + e.getKey());
                System.out.println("----------------------------");

                if (!event.getSegmentsBegin().isEmpty()) {
                    System.out.print("Beginning segments:");
                    for (Line2D seg : event.getSegmentsBegin()) {
                        System.out.print(" " + seg);
                    }
                    System.out.println();
                }
                if (!event.getSegmentsEnd().isEmpty()) {
                    System.out.print("Ending segments:");
                    for (Line2D seg : event.getSegmentsEnd()) {
                        System.out.print(" " + seg);
                    }
                    System.out.println();
                }
                if (!event.getSegmentsCross().isEmpty()) {
                    System.out.print("Crossing segments:");
                    for (Line2D seg : event.getSegmentsCross()) {
                        System.out.print(" " + seg);
                    }
                    System.out.println();
                }
                System.out.println("****************************");
            }

            // for every segment ending or crossing in that point, remove it
            // from the status tree
            Line2D lastSegRemoved = null;
            // Removal happens before the sweep position moves, so the comparator still evaluates
            // where the tree's current order holds. Crossing segments are removed here and
            // reinserted after the move, which swaps their order.
            for (Line2D seg : event.getSegmentsEnd()) {
                lastSegRemoved = seg;
                status.remove(seg);
            }
            for (Line2D seg : event.getSegmentsCross()) {
                lastSegRemoved = seg;
                status.remove(seg);
            }

            // search the neighbors of the last removed segment and find out if
            // they intersect
            if (lastSegRemoved != null) {
                // After removal, the segments directly above and below the gap become neighbors
                // and are tested for a crossing.
                Line2D ceiling = status.ceiling(lastSegRemoved);
                Line2D floor = status.floor(lastSegRemoved);

                addCrossingEvent(events, ceiling, floor, event.getEventPoint());
            }

            // move the sweep line to the event point
            statusComparator.setSweepLinePosition(event.getEventPoint());

            // consider only the first new segment to find the neighbors of
            // the segments that are inserted here.
            Line2D firstSegAdded = null;

            // for each segment crossing here, insert them into status tree
            if (!event.getSegmentsCross().isEmpty()) {
                firstSegAdded = event.getSegmentsCross().iterator().next();
            }

            // for each segment starting here, insert them into status
            if (!event.getSegmentsBegin().isEmpty()) {
                // When segments both begin and cross here, a beginning one is used for the
                // neighbor search.
                firstSegAdded = event.getSegmentsBegin().iterator().next();
            }

            if (firstSegAdded != null) {
                // Neighbors are found before insertion, so they are old segments. After addAll,
                // higher(floor) is the lowest new segment and lower(ceiling) the highest.
                Line2D floor = status.floor(firstSegAdded);
                Line2D ceiling = status.ceiling(firstSegAdded);

                status.addAll(event.getSegmentsCross());
                status.addAll(event.getSegmentsBegin());

                if (floor != null) {
                    Line2D firstNewSegment = status.higher(floor);
                    addCrossingEvent(events, firstNewSegment, floor, event.getEventPoint());
                }
                if (ceiling != null) {
                    Line2D lastNewSegment = status.lower(ceiling);
                    addCrossingEvent(events, lastNewSegment, ceiling, event.getEventPoint());
                }

            }
        }

        // return the Segments Intersections
        return intersections;
    }


    /**
     * Simple sweeping line algorithm. Not implemented: always returns an empty list.
     * 
     * @param lines a list of the lines whose intersections are computed.
     * @return an empty list
     */
    public static LinkedList<Intersection> simpleSweep(List<Line2D> lines) {
        TreeSet<Intersection> intersections = new TreeSet<Intersection>(new IntersectionComparator());

        return new LinkedList<Intersection>(intersections);
    }

    /**
     * brute force algorithm for computing intersections checking each segment with each other
     * segment. O(n^2)
     * 
     * @param lines a list of the lines whose intersections are computed. Every line contains two
     *        points.
     * @return a list of all intersections and from which lines they come
     */
    public static LinkedList<Intersection> bruteForce(List<Line2D> lines) {

        // We sort the set of intersections
        TreeSet<Intersection> intersections = new TreeSet<Intersection>(new IntersectionComparator());

        // First, we put all startpoints and endpoints of each line into a set of intersections
        Intersection intersection;
        for (int i = 0; i < lines.size(); i++) {
            // contains and ceiling use IntersectionComparator, so an existing entry at the same
            // point is found and extended, not duplicated.
            if (!intersections.contains(new Intersection(lines.get(i).getP1()))) {
                intersection = new Intersection(lines.get(i).getP1());
                intersection.addBeginningLine(i);
                intersections.add(intersection);
            }
            else {
                intersections.ceiling(new Intersection(lines.get(i).getP1())).addBeginningLine(i);
            }
            if (!intersections.contains(new Intersection(lines.get(i).getP2()))) {
                intersection = new Intersection(lines.get(i).getP2());
                intersection.addEndingLine(i);
                intersections.add(intersection);
            }
            else {
                intersections.ceiling(new Intersection(lines.get(i).getP2())).addEndingLine(i);
            }
        }
        // Then, for each pair of lines, we check if they intersect
        for (int i = 0; i < lines.size(); i++) {
            for (int j = i + 1; j < lines.size(); j++) {
                // intersectsLine also counts touching and collinear overlap. getIntersection
                // returns null for the parallel cases.
                if (lines.get(i).intersectsLine(lines.get(j))) {
                    Intersection tempI = getIntersection(lines.get(i), lines.get(j), i, j);
                    if (tempI != null) {
                        if (!intersections.contains(tempI)) {
                            intersections.add(tempI);
                        }
                        else {
                            Intersection temp2 = intersections.ceiling(tempI);
                            // A line that begins or ends at the point does not cross there. Only
                            // lines passing through the point are added.
                            if (!temp2.getEndingLines().contains(i)
                                            && !temp2.getBeginningLines().contains(i)
                                            && !temp2.getCrossingLines().contains(i)) {
                                intersections.ceiling(tempI).addCrossingLine(i);
                            }
                            if (!temp2.getEndingLines().contains(j)
                                            && !temp2.getBeginningLines().contains(j)
                                            && !temp2.getCrossingLines().contains(j)) {
                                intersections.ceiling(tempI).addCrossingLine(j);
                            }
                        }
                    }
                }
            }
        }

        // We return our set of intersections
        return new LinkedList<Intersection>(intersections);

    }

    /**
     * <p>
     * Computes and returns the intersection of the lines through l1 and l2, with lines i and j
     * as crossing lines. If l1 and l2 are parallel then null is returned.
     * </p>
     * 
     * @param l1 the first line
     * @param l2 the second line
     * @param i the index of the first line
     * @param j the index of the second line
     * @return the intersection, or null if the lines are parallel
     */
    public static Intersection getIntersection(Line2D l1, Line2D l2, int i, int j) {
        // If line segments are parallel then, they cannot intersect in a point
        double q = (l1.getX2() - l1.getX1()) * (l2.getY2() - l2.getY1())
                        - (l2.getX2() - l2.getX1()) * (l1.getY2() - l1.getY1());
        // q is the cross product of the two direction vectors. It is 0 for parallel lines or a
        // zero-length segment.
        if (q == 0) {
            return null; // line segments are parallel (no point of
                         // intersection)
        }

        // Calculates the point of intersection
        double x = ((l1.getX2() * l1.getY1() - l1.getX1() * l1.getY2()) * (l2.getX2() - l2.getX1())
                        - (l2.getX2() * l2.getY1() - l2.getX1() * l2.getY2())
                                        * (l1.getX2() - l1.getX1()))
                        / q;
        // Example: (0,0)-(2,2) and (0,2)-(2,0) give q=-8, x=(0-8)/-8=1 and y=(0-8)/-8=1, so the
        // point is (1,1). There is no range check: this is where the infinite lines cross.
        double y = ((l1.getX2() * l1.getY1() - l1.getX1() * l1.getY2()) * (l2.getY2() - l2.getY1())
                        - (l2.getX2() * l2.getY1() - l2.getX1() * l2.getY2())
                                        * (l1.getY2() - l1.getY1()))
                        / q;

        Intersection intersection = new Intersection(new Point2D.Double(x, y));
        intersection.addCrossingLine(i);
        intersection.addCrossingLine(j);

        return intersection;

    }

    /**
     * <p>
     * Auxiliary method for intersecting two segments and adding the event to the event queue if
     * detected after the current point.
     * </p>
     * 
     * @param events the queue with the events (auxiliary)
     * @param seg1 line segment 1
     * @param seg2 line segment 2
     * @param currentPoint the point of the event that was executed
     */
    public static void addCrossingEvent(TreeMap<Point2D,Event> events, Line2D seg1, Line2D seg2,
                    Point2D currentPoint) {
        // A null neighbor means the segment was at the top or bottom of the status.
        if (seg1 == null || seg2 == null) {
            return;
        }
        Point2D p = getIntersection(seg1, seg2);

        // The exact comparePoints is used, not the tolerance, so a crossing at or before the
        // current point is never queued; sweep finds one at the current point in the status.
        if (p != null && comparePoints(p, currentPoint) > 0) {

            // event after the current point, create event
            Event eNew = events.get(p);
            if (eNew == null) {
                eNew = new Event(p);
                events.put(p, eNew);
            }

            // Only add new crossing lines if they are not part of segments
            // ending on this point
            if (!eNew.getSegmentsEnd().contains(seg1)
                            && !eNew.getSegmentsEnd().contains(seg2)) {
                eNew.getSegmentsCross().add(seg1);
                eNew.getSegmentsCross().add(seg2);
            }
        }
    }

    /**
     * <p>
     * Computes and returns the intersection of the given line segments, if it lies strictly
     * inside both of them. If they are parallel then null is returned.
     * </p>
     * 
     * @param line1 the first line
     * @param line2 the second line
     * @return the intersection point of both segments. Return null if there is no such
     *         intersection point.
     */
    public static Point2D getIntersection(Line2D line1, Line2D line2) {
        // We can compute a line given a point ad a coordinate in y or x. This
        // follows this structure: ax + by + c = 0
        // Having all lines like this, we can interset them using the a b and c
        // parameters.
        Point2D p1 = line1.getP1();
        Point2D p2 = line1.getP2();

        // it has to be increasing in x
        if (p1.getX() < p2.getX() || (p1.getX() == p2.getX() && p1.getY() < p2.getY())) {
            // do nothing now

        }
        else {
            Point2D p = p1;
            p1 = p2;
            p2 = p;
        }

        // Each line becomes a*x + b*y = c. line1 is put in left-to-right order, but line2 is used
        // as given, so its x-range check below expects its P1 left of its P2.
        double a1 = p1.getY() - p2.getY();
        double b1 = p2.getX() - p1.getX();
        double c1 = a1 * p1.getX() + b1 * p1.getY();

        double a2 = line2.getY1() - line2.getY2();
        double b2 = line2.getX2() - line2.getX1();
        double c2 = a2 * line2.getX1() + b2 * line2.getY1();

        double q = b1 * a2 - b2 * a1;
        if (q == 0) {
            return null;
        }

        // Cramer's rule. Example: (0,0)-(2,2) and (0,2)-(2,0) give a1=-2, b1=2, c1=0, a2=2, b2=2,
        // c2=4, q=8, so y=8/8=1 and x=-8/-8=1.
        double y = (a2 * c1 - a1 * c2) / (b1 * a2 - b2 * a1);
        double x = (c1 * b2 - c2 * b1) / (a1 * b2 - a2 * b1);

        // x has to lie strictly inside the x range of both segments
        if ((p1.getX() != p2.getX() && (x <= p1.getX() || x >= p2.getX()))
                        || (line2.getP1().getX() != line2.getP2().getX()
                                        && (x <= line2.getP1().getX()
                                                        || x >= line2.getP2().getX()))) {
            return null;
        }

        // y has to lie strictly inside the y range of both segments
        if ((p1.getY() != p2.getY() && (y <= Math.min(p1.getY(), p2.getY())
                        || y >= Math.max(p1.getY(), p2.getY())))
                        || (line2.getP1().getY() != line2.getP2().getY()
                                        && (y <= Math.min(line2.getP1().getY(), line2.getP2().getY())
                                                        || y >= Math.max(line2.getP1().getY(),
                                                                        line2.getP2().getY())))) {
            return null;
        }

        return new Point2D.Double(x, y);


    }

    /**
     * <p>
     * Auxiliary method for comparing two points.
     * </p>
     * 
     * @param orig the first point
     * @param p the second point
     * @return <code>-1</code>, if A < B.<br/>
     *         <code>0</code>, if A == B.<br/>
     *         <code>1</code>, if A > B.
     */
    public static int comparePoints(Point2D orig, Point2D p) {
        // Exact lexicographic order by x, then y, with no tolerance, unlike the event queue's
        // comparator.
        if (orig.getX() < p.getX() || (orig.getX() == p.getX() && orig.getY() < p.getY())) {
            return -1;
        }
        else if (orig.getX() == p.getX() && orig.getY() == p.getY()) {
            return 0;
        }
        else {
            return 1;
        }
    }

}
