/*
 * Splits the plane around an input set of polygons into faces by continuing ring edges beyond
 * chosen vertices. processData stores each vertex coordinate in gw with its polygon, asks
 * extendLines for extension segments, nodes them together with the polygon boundaries in
 * unionSegments, polygonizes that linework and passes the faces to multiPolyToDcel and setDcel.
 * Each extension is cut just past the first edge it crosses, using an STRtree holding every ring
 * edge plus the edges of the input's bounding box.
 */
package data;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import main.Parameter;

import org.locationtech.jts.algorithm.Orientation;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Envelope;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.LineSegment;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.geom.LinearRing;
import org.locationtech.jts.geom.Polygon;
import org.locationtech.jts.index.strtree.STRtree;
import org.locationtech.jts.operation.polygonize.Polygonizer;
import org.locationtech.jts.operation.union.UnaryUnionOp;

public class Rectangulator extends DataOrganizer {

	
	public Rectangulator(Geometry multipolygon) {
		super(multipolygon);
	}

	@Override
	public void processData(Geometry multipolygon) {
	
		
		for (int i=0; i<multipolygon.getNumGeometries(); i++){
			// The cast requires every component of the input to be a Polygon.
			Polygon p = (Polygon)multipolygon.getGeometryN(i);
			for(Coordinate coord:p.getCoordinates()){
				gw.put(coord, p);
			}
		}
		
		
		Collection<LineSegment> segments = extendLines(multipolygon);
		
		
		long start = System.currentTimeMillis();
		// Extension segments touch the rings only at their start points, so the union is needed to
		// split lines and rings at every crossing before polygonizing.
		Geometry g = unionSegments(segments);
		System.out.println("Time: "+((System.currentTimeMillis()-start)/1000.0));
		// Polygonizer forms faces only from noded linework, which is why it must run after
		// unionSegments.
		Polygonizer p = new Polygonizer();
		p.add(g);
		g = p.getGeometry();
		
		
		setDcel(DataOrganizer.multiPolyToDcel(g));
		

		computeInnerOuterGeometries();
		
	}

	private Geometry unionSegments(Collection<LineSegment> segments) {
		Collection<Geometry> strings = new HashSet<Geometry>();
		for (LineSegment s:segments){
			strings.add(Parameter.getGF().createLineString(new Coordinate[]{s.getCoordinate(0), s.getCoordinate(1)}));
		}
		strings.add(getMultipolygon());
		long start = System.currentTimeMillis();
		// This first union merges the lines with the polygons, and lines lying inside a polygon
		// are absorbed into it, so the result mixes LineStrings with polygonal parts.
		Geometry g = UnaryUnionOp.union(strings, Parameter.getGF());
		System.out.println("Time: "+((System.currentTimeMillis()-start)/1000.0));
		
		List<Geometry> geoms = new LinkedList<Geometry>();
		Set<Geometry> polys  = new HashSet<Geometry>();
		strings = new HashSet<Geometry>();
		for (int i=0; i<g.getNumGeometries(); i++){
			if(g.getGeometryN(i) instanceof LineString){
				LineString ls = (LineString)g.getGeometryN(i);
				// Each input line has two points, so a longer one is only reported on stderr and
				// is still kept.
				if (ls.getNumPoints()>2){
					System.err.println("Check");
				}
				strings.add(ls);}
			else polys.add(g.getGeometryN(i));
		}
		
		
		// Polygonal parts are turned back into their exterior and interior rings, so the second
		// union sees pure linework and nodes the rings with the remaining lines.
		geoms = new LinkedList<Geometry>();
		for(Geometry poly: polys){
			for (int i=0;i<poly.getNumGeometries();i++){
				Polygon p = (Polygon)poly.getGeometryN(i);
				geoms.add(p.getExteriorRing());
				for (int j=0;j<p.getNumInteriorRing();j++){
					geoms.add(p.getInteriorRingN(j));
				}
			}
		}
		
		strings.addAll(geoms);
		
		
		return UnaryUnionOp.union(strings, Parameter.getGF());
	}

	private STRtree buildSTRtree(Geometry multipolygon) {
		STRtree tree = new STRtree();
		
		for (int i=0; i<multipolygon.getNumGeometries(); i++){
			assert multipolygon.getGeometryN(i) instanceof Polygon;
			Polygon p = (Polygon)multipolygon.getGeometryN(i);
				
			LinearRing ring = (LinearRing)p.getExteriorRing();
			assert !Orientation.isCCW(ring.getCoordinates());
			for (int j=0; j<ring.getNumPoints()-1;j++){
				Coordinate curr = ring.getCoordinateN(j);
				Coordinate next = ring.getCoordinateN(j+1);
				LineSegment ls = new LineSegment(curr,next);
				Envelope env = new Envelope(curr,next);
				tree.insert(env, ls);
			}
			// Hole edges are indexed too, so extension lines that start into a hole end at its edges.
			for (int k=0; k<p.getNumInteriorRing(); k++){
				ring = (LinearRing)p.getInteriorRingN(k);
				for (int j=0; j<ring.getNumPoints()-1;j++){
					Coordinate curr = ring.getCoordinateN(j);
					Coordinate next = ring.getCoordinateN(j+1);
					tree.insert(new Envelope(curr,next), new LineSegment(curr,next));
				}
			}
		}
		
		//insert envelope of original polygon
			Polygon p = (Polygon)multipolygon.getEnvelope();
			LinearRing ring = (LinearRing)p.getExteriorRing();
			for (int i=0; i<ring.getNumPoints()-1;i++){
				Coordinate curr = ring.getCoordinateN(i);
				Coordinate next = ring.getCoordinateN(i+1);
				LineSegment ls = new LineSegment(curr,next);
				Envelope env = new Envelope(curr,next);
				tree.insert(env, ls);
			}
			
		
		// build must follow all inserts, because a JTS STRtree accepts no inserts once it is
		// built.
		tree.build();
		return tree;
		
	}

	private Collection<LineSegment> extendLines(Geometry multipolygon) {
		
		Collection<LineSegment> newSegments = new LinkedList<LineSegment>();
		
		// All rings and the box are indexed, so extension lines end at the first edge they meet.
		STRtree tree = buildSTRtree(multipolygon);
		for (int i=0; i<multipolygon.getNumGeometries(); i++){
			assert multipolygon.getGeometryN(i) instanceof Polygon;
			Polygon p = (Polygon)multipolygon.getGeometryN(i);
				
			LinearRing ring = (LinearRing)p.getExteriorRing();
			assert !Orientation.isCCW(ring.getCoordinates());
			
			newSegments.addAll(addSegmentsForRing(ring, tree));
			
			// Holes are asserted counter-clockwise and exterior rings clockwise, so for both kinds
			// the polygon's interior lies to the right of the direction of travel.
			for (int j=0; j<p.getNumInteriorRing();j++){
				ring = (LinearRing)p.getInteriorRingN(j);
				assert Orientation.isCCW(ring.getCoordinates());
				newSegments.addAll(addSegmentsForRing(ring, tree));
				
			}
		}
		
		return newSegments;
	}
	
	private Collection<LineSegment> addSegmentsForRing(LinearRing ring, STRtree tree){
		Collection<LineSegment> newSegments = new LinkedList<LineSegment>();

		// The line length is the ring's perimeter, but at least 500: a ring of perimeter 120 gets
		// 500, one of 2000 gets 2000.
		double segmentLength = ring.getLength()>500 ? ring.getLength() : 500;
		
		
		Coordinate[] ringCoords = ring.getCoordinates();
		// The ring is closed, so its last coordinate repeats the first; this loop handles vertices
		// 1 to n-2, and vertex 0 is handled below with the second-to-last coordinate as prev.
		for (int j=1; j<ringCoords.length-1;j++){
			Coordinate prev = ringCoords[j-1];
			Coordinate curr = ringCoords[j];
			Coordinate next = ringCoords[j+1];
			
			LineSegment ls = new LineSegment(prev, curr);
			// -1 means next lies right of the directed edge prev to curr, a clockwise turn; with
			// the interior on the right, this is a corner whose inner angle is below 180 degrees.
			// Straight vertices and left turns get no lines.
			if (ls.orientationIndex(next) == -1){
				
				//add first segment
				LineSegment s = computeNewSegment(curr, prev, tree,segmentLength);
				// The first line continues edge prev-curr past curr, and the second continues edge
				// next-curr backwards past curr.
				newSegments.add(s);
				
				//add second segment
				s = computeNewSegment(curr, next, tree,segmentLength);
				newSegments.add(s);
			}
				
		}
		
		//check first and last point
		Coordinate prev = ringCoords[ringCoords.length-2];
		Coordinate curr = ringCoords[0];
		Coordinate next = ringCoords[1];
		LineSegment ls = new LineSegment(prev, curr);
		if (ls.orientationIndex(next) == -1){
			LineSegment s = computeNewSegment(curr, prev, tree,segmentLength);
			newSegments.add(s);
			s = computeNewSegment(curr, next, tree,segmentLength);
		newSegments.add(s);}
			
		return newSegments;
	}
	
	/**
	 * draw a line of the given length from curr, pointing away from other.
	 * if that line gets into collision with any other segment stored in tree, shrink the line to fit
	 * @param curr		start point of the new line
	 * @param other		point the line points away from
	 * @param tree		index of the existing segments
	 * @param scale		length of the line, at least 100
	 * @return			the new line, or an empty segment if it collides directly at curr
	 */
	private LineSegment computeNewSegment(Coordinate curr, Coordinate other, STRtree tree, double scale){


		double dist = curr.distance(other);
		if (scale < 100){
			scale = 100;
		}
		double dX=0, dY=0;
		
	
		dX = curr.x-other.x;
		dY = curr.y-other.y;
		
		//normalize vector dX,dY
		dX = dX/dist;		dY = dY/dist;
		
		// Example: curr (0,0), other (-10,0) gives unit vector (1,0), and scale 500 gives np
		// (500,0) before precision rounding.
		Coordinate np = new Coordinate(curr.x+scale*dX, curr.y+scale*dY);
		Parameter.getPm().makePrecise(np);
		
		LineSegment ls = new LineSegment( curr, np );
		
		//query other segments
		List<LineSegment> res = (List<LineSegment>) tree.query(new Envelope(curr, np));
		Set<LineSegment> remove = new HashSet<LineSegment>();
		for(LineSegment l:res){
			// Edges ending at curr are the ring's own edges at this vertex; they meet the line at
			// distance 0 and would otherwise force an empty result.
			if (l.getCoordinate(0).equals2D(curr) || l.getCoordinate(1).equals2D(curr)){
				remove.add(l);
			}
		}
		res.removeAll( remove );
		if (res.isEmpty()){
			return ls;
		}
		
		
		Coordinate p;
		double minDist = scale;
		for (LineSegment l: res){
			p = l.intersection(ls);
			if (p != null){
				if (curr.distance(p) < minDist){
					minDist = curr.distance(p);
					if (minDist == 0){
						// A crossing exactly at curr yields a degenerate segment from the
						// no-argument constructor, which the caller still adds.
						return new LineSegment();
					}
					// The end overshoots the nearest crossing by 0.001 so the line truly crosses
					// that edge and the union nodes it there; in the example above, a crossing at
					// distance 40 gives np (40.001,0). Later crossings replace np only when they
					// are closer.
					double d = minDist +0.001;
					
					
					np = new Coordinate(curr.x+d*dX, curr.y+d*dY);
					Parameter.getPm().makePrecise(np);
			
				}
			}
		}


		return new LineSegment(curr, np);
		
	}

}
