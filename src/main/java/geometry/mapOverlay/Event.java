/*
 * Holds one event point together with the segments that begin, end or cross at it; the getters
 * return the live sets, so callers fill them directly.
 */
package geometry.mapOverlay;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.HashSet;
import java.util.TreeSet;

public class Event {
	private HashSet<Line2D> segmentsBegin;
	private TreeSet<Line2D> segmentsEnd;
	private HashSet<Line2D> segmentsCross;
	private Point2D eventPoint;
	
	public Event(Point2D eventPoint) {
		segmentsBegin = new HashSet<Line2D>();
		// Ending segments are ordered by LineSegmentComparator, built with the origin and a 1e-9
		// tolerance; the other two sets rely on Line2D's identity equality.
		segmentsEnd = new TreeSet<Line2D>(new LineSegmentComparator(new Point2D.Double(0,0), Math.pow(10,-9)));
		segmentsCross = new HashSet<Line2D>();
		this.eventPoint = eventPoint;
	}
	
	public HashSet<Line2D> getSegmentsBegin() {
		return segmentsBegin;
	}
	
	public TreeSet<Line2D> getSegmentsEnd() {
		return segmentsEnd;
	}
	
	public HashSet<Line2D> getSegmentsCross() {
		return segmentsCross;
	}
	
	public Point2D getEventPoint() {
		return eventPoint;
	}

	@Override
	public String toString() {
		return "Event [segmentsBegin=" + segmentsBegin + ", segmentsEnd="
				+ segmentsEnd + ", segmentsCross=" + segmentsCross
				+ ", eventPoint=" + eventPoint + "]";
	}
}
