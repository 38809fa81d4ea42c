package geometry.mapOverlay;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.Comparator;

/**
 * Comparator of line segments, used both in the sweeping algorithm, and in the creation of the
 * status tree for each DCEL.
 */
public class LineSegmentComparator implements Comparator<Line2D> {

    /**
     * The source point of the sweeping line. It is used to assign a "status" y-value to the line
     * segment.
     */
    public Point2D sweepLinePosition;

    /**
     * The tolerance for truncating points and numbers, for numerical stability. Some numbers don't
     * have an exact representation. Also comes up when a point falls on a segment.
     */
    private double TOLERANCE = Math.pow(10, -9);

    /**
     * Creates a comparator using a starting point of the sweeping line, and the given precision
     * tolerance.
     * 
     * @param sweepLinePosition the point where the sweeping line starts.
     * @param t the precision tolerance
     */
    public LineSegmentComparator(Point2D sweepLinePosition, double t) {
        this.sweepLinePosition = sweepLinePosition;
        this.TOLERANCE = t;
    }

    /**
     * Sets the sweeping starting point.
     * 
     * @param sweepLinePosition the point where the sweeping line starts.
     */
    public void setSweepLinePosition(Point2D sweepLinePosition) {
        this.sweepLinePosition = sweepLinePosition;
    }

    /**
     * Returns the sweeping starting point.
     * 
     * @return the point where the sweeping line starts.
     */
    public Point2D getSweepLinePosition() {
        return sweepLinePosition;
    }

    /**
     * Returns the y-value for the line segment that we are querying about, given the given
     * sweepingLine position.
     * 
     * @param line the segment we query about.
     * @param p the point where the sweeping line starts.
     * @return the y-value of the segment in the sweeping line start, using the equation of the
     *         line.
     */
    public static double getY(Line2D line, Point2D p) {
        // it has to be increasing in x
        Point2D p1 = line.getP1();
        Point2D p2 = line.getP2();
        // Ordering endpoints left to right, or bottom to top when vertical, makes the result
        // independent of the segment's direction.
        if (p1.getX() < p2.getX() || (p1.getX() == p2.getX() && p1.getY() < p2.getY())) {
            // do nothing now
        }
        else {
            Point2D temp = p1;
            p1 = p2;
            p2 = temp;
        }
        // it is compute with the normal of the equation for get Y with an
        // horizontal line
        double nx = p1.getY() - p2.getY();
        double ny = p2.getX() - p1.getX();
        double d = nx * p1.getX() + ny * p1.getY();
        // ny is 0 only for a vertical segment, which is then placed at the sweep point's own y.
        if (ny == 0) {
            return p.getY();
        }
        return (d - nx * p.getX()) / ny;
    }

    /**
     * Returns the m value for the equation of the line segment "line".
     * 
     * @param line the line to be checked
     * @return the m value in the equation (mx + n)
     */
    public static double getSlope(Line2D line) {
        // It has to be increasing in x
        Point2D p1 = line.getP1();
        Point2D p2 = line.getP2();
        if (p1.getX() < p2.getX() || (p1.getX() == p2.getX() && p1.getY() < p2.getY())) {
            // do nothing now
        }
        else {
            Point2D temp = p1;
            p1 = p2;
            p2 = temp;
        }
        if (p2.getX() - p1.getX() == 0) {
            // Vertical segments get +infinity, widened from float, so on equal y they sort after
            // every other slope.
            return Float.POSITIVE_INFINITY;
        }
        return (p2.getY() - p1.getY()) / (p2.getX() - p1.getX());
    }

    /**
     * <p>
     * Compares lines using their y-values on the sweepline.<br/>
     * If they have the same y value: if A has the smaller slope, then A is less than B; where
     * that y lies above the sweep point, A is greater.
     * </p>
     * 
     * @param l1 the first line
     * @param l2 the second line.
     * @return <code>-1</code>, if l1 < l2 in the y of the sweeping line.<br/>
     *         <code>1</code>, if l1 > l2 in the y of the sweeping line.<br/>
     *         <code>0</code>, if l1 == l2.
     */
    @Override
    public int compare(Line2D l1, Line2D l2) {
        // This is an identity check on endpoint objects, not on coordinates. It makes a segment
        // always compare 0 with itself, which TreeSet.remove needs to find it.
        if (l1.getP1() == l2.getP1() && l1.getP2() == l2.getP2() || 
                            l1.getP1() == l2.getP2() && l1.getP2() == l2.getP1()) {
            // both lines share the same endpoint objects
            return 0;
        }

        // compare the y positions on the sweepLinePosition event point
        double y1 = getY(l1, sweepLinePosition);
        double y2 = getY(l2, sweepLinePosition);

        ValueComparator vc = new ValueComparator(TOLERANCE);
        int c = vc.compare(y1, y2);
        if (c != 0) {
            return c;
        }
        // compare the slopes if y's are equal
        // a line with higher slope is above a line with a lower slope to the
        // right of sweepLinePosition. Where they meet above sweepLinePosition, that point is a
        // later event, so the order left of it holds: there the higher slope is below.
        double m1 = getSlope(l1);
        double m2 = getSlope(l2);
        int sign = Math.min(y1, y2) > sweepLinePosition.getY() + TOLERANCE ? -1 : 1;

        // Segments with equal y and slope, such as overlapping collinear ones, compare 0, so a
        // TreeSet keeps only one of them.
        if (m1 < m2) {
            return -sign;
        }
        else if (m1 > m2) {
            return sign;
        }
        else {
            return 0;
        }
    }

}
