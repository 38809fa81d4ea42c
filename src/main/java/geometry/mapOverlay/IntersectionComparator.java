/*
 * Orders intersections by x and then y, treating coordinate differences within 1e-9 as equal; e.g.
 * (1,5) against (1+1e-10,3) ties on x and gives 1 on y.
 */
package geometry.mapOverlay;

import java.util.Comparator;

public class IntersectionComparator implements Comparator<Intersection> {

	private static double tolerance = Math.pow(10, -9);
	
	@Override
	public int compare(Intersection i1, Intersection i2) {

		if(i1.getPoint().getX()-i2.getPoint().getX() < -tolerance)
			return -1;
		if(i1.getPoint().getX()-i2.getPoint().getX() > tolerance)
			return 1;
		if(i1.getPoint().getY()-i2.getPoint().getY() < -tolerance)
			return -1;
		if(i1.getPoint().getY()-i2.getPoint().getY() > tolerance)
			return 1;
		return 0;
	}

}
