/*
 * Records a point and the indices of the segments that begin, end or cross there, as filled in by
 * BruteLineIntersector; the add methods do no duplicate checks.
 */
package geometry.mapOverlay;

import java.awt.geom.Point2D;
import java.util.ArrayList;

public class Intersection{
	private Point2D point;
	private ArrayList<Integer> crossingLines;
	private ArrayList<Integer> beginningLines;
	private ArrayList<Integer> endingLines;
	
	public Intersection(Point2D p){
		crossingLines = new ArrayList<Integer>();
		beginningLines = new ArrayList<Integer>();
		endingLines = new ArrayList<Integer>();
		this.point = p;
	}
	public void addCrossingLine(int id){
		crossingLines.add(id);
	}
	public void addBeginningLine(int id){
		beginningLines.add(id);
	}
	public void addEndingLine(int id){
		endingLines.add(id);
	}
	
	public Point2D getPoint() {
		return point;
	}
	
	public ArrayList<Integer> getBeginningLines() {
		return beginningLines;
	}
	
	public ArrayList<Integer> getEndingLines(){
		return endingLines;
	}
	
	public ArrayList<Integer> getCrossingLines() {
		return crossingLines;
	}
	
	/**
	 * Warning: equals method only compares the point of the intersection!
	 */
	@Override
	public boolean equals(Object obj) {
		// Equality rests on Point2D.equals with exact coordinates, while BruteLineIntersector's
		// TreeSet merges points by IntersectionComparator's tolerance; subclasses of Intersection
		// also pass the type check.
		if(obj == null)
			return false;
		if(!Intersection.class.isAssignableFrom(obj.getClass()))
			return false;
		final Intersection other = (Intersection) obj;
		if(!this.point.equals(other.getPoint()))
			return false;
		
		return true;
	}
	
	@Override
	public String toString() {
		return "Intersection: " + point +
			", beginningLines: " + beginningLines +
			", crossingLines: " + crossingLines +
			", endingLines: " + endingLines;
	}
}
