/*
 * Replaces the input polygons with a constrained triangulation, then merges the triangles classed
 * as inner back into larger polygons. Every polygon vertex becomes a site and every ring becomes a
 * constraint for a conforming Delaunay triangulation. Its triangles are turned into a DCEL and
 * classified with the inherited inner/outer computation. The unioned inner pieces plus the outer
 * geometries form a new multipolygon, which is converted and classified again after the wrapper is
 * set up anew from the original input.
 */
package data;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.geom.MultiLineString;
import org.locationtech.jts.geom.MultiPoint;
import org.locationtech.jts.geom.MultiPolygon;
import org.locationtech.jts.geom.Point;
import org.locationtech.jts.geom.Polygon;
import org.locationtech.jts.operation.union.UnaryUnionOp;
import org.locationtech.jts.triangulate.ConformingDelaunayTriangulationBuilder;
import org.locationtech.jts.triangulate.quadedge.QuadEdgeSubdivision;

public class Triangulator extends DataOrganizer {
	public Triangulator() {}
	
	public Triangulator(Geometry multipolygon) {
		super(multipolygon);
	}
	
	@Override
	public void processData(Geometry multipolygon){
		GeometryFactory gf = new GeometryFactory();
		List<Point> coordsList = new ArrayList<>();
		List<LineString> linesList = new ArrayList<>();
		initGeomWrapper(multipolygon);
		for (int i = 0; i < multipolygon.getNumGeometries(); i++) {
			// Each component must be a Polygon; any other type fails this cast with a
			// ClassCastException.
			Polygon p = (Polygon) multipolygon.getGeometryN(i);
			for (Coordinate coord : p.getCoordinates())
				coordsList.add(gf.createPoint(coord));
			// A polygon with holes has a MultiLineString boundary, so its exterior and interior
			// rings are added one by one; a hole-free polygon's boundary is a single ring.
			if (!(p.getBoundary() instanceof LineString)) {
				linesList.add(p.getExteriorRing());
				for (int j = 0; j < p.getNumInteriorRing(); j++) {
					linesList.add(p.getInteriorRingN(j));
				}
			}else{
				linesList.add((LineString) p.getBoundary());
			}
			
		}
		MultiLineString multilinestring = gf.createMultiLineString(linesList.toArray(new LineString[0]));
		MultiPoint multipoint = gf.createMultiPoint(coordsList.toArray(new Point[0]));
		ConformingDelaunayTriangulationBuilder cdt = new ConformingDelaunayTriangulationBuilder();
		// Sites closer than this tolerance are treated by the builder as one.
		cdt.setTolerance(0.000001);
		cdt.setSites(multipoint);
		cdt.setConstraints(multilinestring);
	    QuadEdgeSubdivision subdiv = cdt.getSubdivision();
	    
	    Geometry triangles = subdiv.getTriangles(gf);
	    
	    setDcel(multiPolyToDcel(triangles));
		computeInnerOuterGeometries();
		System.out.println("Inner triangles: " + getInnerGeometries().size());
		
		Geometry inner = UnaryUnionOp.union(getInnerGeometries());
		List<Geometry> gs = new LinkedList<>();
		for (int i = 0; i < inner.getNumGeometries(); i++)
			gs.add(inner.getGeometryN(i));
		
		gs.addAll(getOuterGeometries());
		MultiPolygon newPoly = gf.createMultiPolygon(gs.toArray(new Polygon[0]));
		
		setDcel(multiPolyToDcel(newPoly));
		initGeomWrapper(multipolygon);
		computeInnerOuterGeometries();
		
		
	}
}
