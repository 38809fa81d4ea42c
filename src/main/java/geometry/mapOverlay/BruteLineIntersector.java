/*
 * Finds all endpoints and pairwise crossing points of a list of segments by testing every pair.
 * Points live in a TreeSet ordered by IntersectionComparator, so points within its tolerance merge
 * into one Intersection. Its lists record, by index into the input list, which segments begin, end
 * or cross there. The result is sorted by x and then y.
 */
package geometry.mapOverlay;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeSet;

public class BruteLineIntersector {
	public static List<Intersection> execute(List<Line2D> lines){
		TreeSet<Intersection> intersections = new TreeSet<Intersection>(new IntersectionComparator());
		for(int i=0; i<lines.size(); i++){
			//search for beginning points
			if(!intersections.contains(new Intersection(lines.get(i).getP1()))){
				Intersection intersection = new Intersection(lines.get(i).getP1());
				intersection.addBeginningLine(i);
				intersections.add(intersection);
			}else{
				// ceiling returns the stored point that compares equal within tolerance, since the
				// contains check found one.
				intersections.ceiling(new Intersection(lines.get(i).getP1())).addBeginningLine(i);
			}
			//search for ending points
			if(!intersections.contains(new Intersection(lines.get(i).getP2()))){
				Intersection intersection = new Intersection(lines.get(i).getP2());
				intersection.addEndingLine(i);
				intersections.add(intersection);
			}else{
				intersections.ceiling(new Intersection(lines.get(i).getP2())).addEndingLine(i);
			}
				
		}
		
		//search for intersections in the whole area
		for(int i=0; i<lines.size(); i++){
			for(int j=i+1; j<lines.size(); j++){
				if(lines.get(i).intersectsLine(lines.get(j))){
					Intersection intersection = getIntersection(lines.get(i), lines.get(j), i, j);					
					
					if(intersection != null){
						if(!intersections.contains(intersection)){
							intersections.add(intersection);
						}else{
							// Segments that merely meet at a shared endpoint are already listed
							// there as beginning or ending lines, so nothing is added for them.
							Intersection tempI = intersections.ceiling(intersection);
							//find crossing lines: those that neither begin nor end here
							if(!tempI.getEndingLines().contains(i) && !tempI.getBeginningLines().contains(i)
									&& !tempI.getCrossingLines().contains(i)){
								intersections.ceiling(intersection).addCrossingLine(i);
							}
							if(!tempI.getEndingLines().contains(j) && !tempI.getBeginningLines().contains(j)
									&& !tempI.getCrossingLines().contains(j)){
								intersections.ceiling(intersection).addCrossingLine(j);
							}
						}
					}
				}
			}
		}
		return new LinkedList<Intersection>(intersections);
	}
	
	public static Intersection getIntersection(Line2D l1, Line2D l2, int i, int j){
		double q = (l1.getX2()-l1.getX1())*(l2.getY2()-l2.getY1())-(l2.getX2()-l2.getX1())*(l1.getY2()-l1.getY1());
		
		// q is the cross product of the two direction vectors; parallel and collinear segments
		// give 0 and yield no point, even when they overlap.
		if(q == 0)
			return null;
		else{
			// Example: (0,0)-(2,2) and (0,2)-(2,0) give q = -8 and the point (1,1).
			double x = ((l1.getX2()*l1.getY1()-l1.getX1()*l1.getY2()) * (l2.getX2()-l2.getX1()) - (l2.getX2()*l2.getY1()-l2.getX1()*l2.getY2())*(l1.getX2()-l1.getX1()))/q;
			double y = ((l1.getX2()*l1.getY1()-l1.getX1()*l1.getY2()) * (l2.getY2()-l2.getY1()) - (l2.getX2()*l2.getY1()-l2.getX1()*l2.getY2())*(l1.getY2()-l1.getY1()))/q;
			Intersection intersection = new Intersection(new Point2D.Double(x, y));
			intersection.addCrossingLine(i);
			intersection.addCrossingLine(j);
			return intersection;
		}
	}
}
