/*
 * Turns input points into Vector2D values and keeps a DelaunayTriangulator built over them.
 * Callers build it or call setPoints, then call triangulate, then getTriangles. Each setPoints
 * call replaces both the point list and the triangulator, so triangles from earlier points are
 * dropped.
 */
package graph.algorithms.triangulation.delaunayTriangulation;

import graph.algorithms.triangulation.delaunayTriangulation.external.DelaunayTriangulator;
import graph.algorithms.triangulation.delaunayTriangulation.external.NotEnoughPointsException;
import graph.algorithms.triangulation.delaunayTriangulation.external.Triangle2D;
import graph.algorithms.triangulation.delaunayTriangulation.external.Vector2D;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

public class Triangulator {
	
	private List<Vector2D> pointSet;
	private DelaunayTriangulator DT;
	
	public Triangulator(Point2D[] pointSet){
		this.pointSet = new ArrayList<Vector2D>();
		for (Point2D p: pointSet)
			this.pointSet.add(new Vector2D(p.getX(), p.getY()));
		
		DT = new DelaunayTriangulator(this.pointSet);
	}
	
	/**
	 * On an unsupported point type an IllegalArgumentException carries the UnknownPointObjectException.
	 */
	public Triangulator(List<?> pointSet){
		try {
			setPoints(pointSet);
		}catch (UnknownPointObjectException e) {
			throw new IllegalArgumentException(e);
		}
	}
	
	public void setPoints(List<?> points) throws UnknownPointObjectException{
		pointSet = new ArrayList<Vector2D>();
		// Only the first element chooses the branch: a later element of another type fails with
		// ClassCastException, and an empty list fails at get(0).
		if (points.get(0) instanceof Point2D){
			for (Object p: points){
				Point2D point = (Point2D)p;
				pointSet.add(new Vector2D(point.getX(), point.getY()));
			}
				
		}else if(points.get(0) instanceof Vector2D){
			for (Object p: points){
				Vector2D point = (Vector2D)p;
				// The caller's Vector2D objects are added by reference, so they are shared, not
				// copied.
				pointSet.add(point);
			}
		}else throw new UnknownPointObjectException("unknown point object");
		
		DT = new DelaunayTriangulator(pointSet);
		
	}
	
	public void triangulate() throws NotEnoughPointsException{
		DT.triangulate();
	}
	
	public List<Triangle2D> getTriangles(){
		return DT.getTriangles();
	}
	

}
