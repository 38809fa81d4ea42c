/*
 * Holds one alpha's outcome as perimeter, area and the ids of the polygons it contains, where ids
 * are positions in a static polygon list shared by all instances. setPolys must run before any
 * result is set, since setResult maps each part of the geometry to its id through that list's
 * lookup map, and getResult and getDiffResult rebuild multipolygons from those ids.
 */
package logger;

import data.DataOrganizer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import talveTo.DoubleLine;

import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.Polygon;

public class ResultWrapper implements Comparable<ResultWrapper> {
	// at which alpha did this result occur
	private double alpha;
	// resulting perimeter
	private double perimeter;
	// resulting area
	private double area;
	// the final subsetted result
	private Set<Integer> polyIds;

	/**
	 * Registry filled by setPolys; a geometry's id is the index at which it was added.
	 */
	private static List<Geometry> polygons;
	private static Map<Geometry, Integer> polyMap;

	public ResultWrapper() {
		
	}
	
	public ResultWrapper(double alpha, Geometry result, double perimeter, double area) {
		this.alpha = alpha;
		this.perimeter = perimeter;
		this.area = area;
		setResult(result);
	}

	public ResultWrapper(double alpha, Geometry result) {
		this(alpha, result, DataOrganizer.getPerimeter(result), result.getArea());
	}

	public static void setPolys(Collection<Geometry> geometries) {
		polyMap = new HashMap<Geometry, Integer>();
		polygons = new ArrayList<Geometry>();
		for(Geometry g : geometries) {
			polyMap.put(g, polygons.size());
			polygons.add(g);
		}
	}

	public double getAlpha() {
		return alpha;
	}

	public void setAlpha(double alpha) {
		this.alpha = alpha;
	}

	public double getPerimeter() {
		return perimeter;
	}

	public void setPerimeter(double perimeter) {
		this.perimeter = perimeter;

	}

	public double getArea() {
		return area;
	}

	public void setArea(double area) {
		this.area = area;
	}
	
	public int getNumberOfPolygons() {
		return polyIds.size();
	}
	
	public Geometry getResult() {
		GeometryFactory gf = new GeometryFactory();
		Polygon[] p = new Polygon[polyIds.size()];
		int i = 0;
		for(Integer id : polyIds) {
			p[i] = (Polygon) polygons.get(id);
			i++;
		}
		return gf.createMultiPolygon(p);
	}

	/**
	 * Ids {1, 2, 3} here and {2} in other give a multipolygon of polygons 1 and 3.
	 */
	public Geometry getDiffResult(ResultWrapper other) {
		GeometryFactory gf = new GeometryFactory();
		
		Set<Integer> diffIds = new HashSet<Integer>();
		for(Integer id : polyIds) {
			if(!other.polyIds.contains(id)) diffIds.add(id);
		}
		
		Polygon[] p = new Polygon[diffIds.size()];
		int i = 0;
		for(Integer id : diffIds) {
			p[i] = (Polygon) polygons.get(id);
			i++;
		}
		return gf.createMultiPolygon(p);
	}
	
	public void setResult(Geometry result) {
		polyIds = new HashSet<Integer>();
		// A part that appears twice counts once, as the ids form a set.
		for(int i = 0; i < result.getNumGeometries(); i++) {
			polyIds.add(polyMap.get(result.getGeometryN(i)));
		}
	}

	public DoubleLine<Integer> getDoubleLine() {
		return getDoubleLine(polyIds.size());
	}

	/**
	 * Perimeter becomes the line's value at 0 and area its value at 1; the no-argument form uses
	 * the polygon count as identifier.
	 */
	public DoubleLine<Integer> getDoubleLine(int identifier) {
		return new DoubleLine<Integer>(this.perimeter, this.area, identifier);
	}

	/**
	 * Orders by area alone, so results with equal area compare as 0.
	 */
	@Override
	public int compareTo(ResultWrapper other) {
		if(this.area < other.area) return -1;
		if(this.area > other.area) return 1;
		return 0;
	}
}
