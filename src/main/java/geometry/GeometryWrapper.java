/*
 * Maps coordinates to the polygons that have them as vertices, splicing a coordinate into a ring
 * when it lies on an edge but is not yet a vertex. put registers polygons and coordinates;
 * getPolygon answers lookups and falls back to addPolyCoord, which searches an STRtree of polygon
 * envelopes. Each polygon sits in a mutable PolyObject, so coordinate lists and tree keep the same
 * holder when its polygon is replaced. New polygons must be put before the first fallback, since
 * the tree is built then and STRtree accepts no later inserts; init resets all state.
 */
package geometry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.geom.LinearRing;
import org.locationtech.jts.geom.Point;
import org.locationtech.jts.geom.Polygon;
import org.locationtech.jts.index.strtree.STRtree;

public class GeometryWrapper {
	private static final double eps = 0.000001;
	
	private Map<Coordinate, List<PolyObject>> polyOfPoint = null;
	private Map<Polygon, PolyObject> polyMap = null;
	private STRtree str = null;
	private boolean str_is_build = false;

	public GeometryWrapper() {
		init();
	}

	public void init() {
		polyOfPoint = new HashMap<Coordinate, List<PolyObject>>();
		polyMap = new HashMap<Polygon, PolyObject>();
		str = new STRtree();
		str_is_build = false;
	}

	public void put(Coordinate c, Polygon p) {
		PolyObject po = null;
		// Polygons are matched by JTS exact structural equality, so putting an equal polygon again
		// reuses its holder; a repeated coordinate-polygon pair lists the holder twice, which
		// getPolygon collapses through a Set.
		if(!polyMap.containsKey(p)) {
			po = initNewPoly(p);
		} else {
			po = polyMap.get(p);
		}
		addPolyObjForCoord(c, po);
	}

	private void addPolyObjForCoord(Coordinate c, PolyObject po) {
		if(!polyOfPoint.containsKey(c))
			polyOfPoint.put(c, new ArrayList<PolyObject>());
		polyOfPoint.get(c).add(po);
	}

	private PolyObject initNewPoly(Polygon p) {
		PolyObject po = new PolyObject(p);

		polyMap.put(p, po);
		str.insert(p.getEnvelopeInternal(), polyMap.get(p));
		return po;
	}

	public Map<Coordinate, Collection<Polygon>> getPolyOfObject() {
		Map<Coordinate, Collection<Polygon>> result = new HashMap<Coordinate, Collection<Polygon>>();
		for (Coordinate c : polyOfPoint.keySet()) {
			result.put(c, getPolygon(c));
		}
		return result;
	}

	public Collection<Polygon> getPolygon(Coordinate c) {
		if(!polyOfPoint.containsKey(c)) {
			addPolyCoord(c);
		}
		Set<Polygon> result = new HashSet<Polygon>();
		if(polyOfPoint.containsKey(c)) {
			for (PolyObject obj : polyOfPoint.get(c)) {
				result.add(obj.getData());
			}
			return result;
		}

		return result;
	}

	public void addPolyCoord(Coordinate c) {

		if(!str_is_build) {
			str.build();
			str_is_build = true;
		}
		GeometryFactory gf = new GeometryFactory();

		Point queryPoint = gf.createPoint(c);

		// The point's envelope has zero size, so only polygons whose envelope contains the
		// coordinate are tested.
		List<PolyObject> result = str.query(queryPoint.getEnvelopeInternal());
		for (PolyObject po : result) {
			Polygon poly = po.getData();
			Coordinate[] poly_coords = poly.getExteriorRing().getCoordinates();
			Integer idx = checkMatching(poly_coords, queryPoint);
			Integer idx_innerRing = null;
			// Interior rings are searched only when no exterior edge lies within eps of the point.
			if(idx == null) {
				for (int i = 0; i < poly.getNumInteriorRing(); i++) {
					poly_coords = poly.getInteriorRingN(i).getCoordinates();
					idx = checkMatching(poly_coords, queryPoint);
					if(idx != null) {
						idx_innerRing = i;
						break;
					}
				}
			}

			if (idx == null) {
				continue;
			}

			// Insert the coordinate into the ring right after the segment it lies on
			Coordinate[] new_coords = new Coordinate[poly_coords.length + 1];
			new_coords[idx] = c;

			for (int i = 0; i < poly_coords.length; i++) {
				if(i < idx) new_coords[i] = poly_coords[i];
				else new_coords[i+1] = poly_coords[i]; 
			}

			if(idx_innerRing != null) {
				LinearRing[] innerRings = new LinearRing[poly.getNumInteriorRing()];
				for(int i = 0; i < poly.getNumInteriorRing(); i++) {
					if(i == idx_innerRing) {
						innerRings[i] = gf.createLinearRing(new_coords);
					} else {
						innerRings[i] = poly.getInteriorRingN(i);
					}
				}
				po.setData(gf.createPolygon(poly.getExteriorRing(), innerRings));
			} else {
				LinearRing[] innerRings = new LinearRing[poly.getNumInteriorRing()];
				for(int i = 0; i < poly.getNumInteriorRing(); i++) {
					innerRings[i] = poly.getInteriorRingN(i);
				}
				po.setData(gf.createPolygon(gf.createLinearRing(new_coords), innerRings));
			}
			
			addPolyObjForCoord(c, po);

			// Only the first matching polygon from the query receives the coordinate.
			return;
		}
	}

	/**
	 * Returns the index just after the first ring segment within eps of the point, which is where
	 * the point is inserted. For ring A,B,C,D,A and a point on B–C, segment 1 matches and 2 is
	 * returned, giving A,B,c,C,D,A; a point equal to A matches segment 0 and is inserted as a
	 * second copy after A.
	 */
	private Integer checkMatching(Coordinate[] poly_coords, Point queryPoint) {
		GeometryFactory gf = new GeometryFactory();

		for (int i = 0; i < poly_coords.length - 1; i++) {
			Coordinate[] linecoords = new Coordinate[2];
			linecoords[0] = poly_coords[i]; 
			linecoords[1] = poly_coords[i+1];
			LineString line = gf.createLineString(linecoords);
			double d = line.distance(queryPoint);
			if(d < eps) {
				return i+1;
			}
		}
		return null;
	}

	private class PolyObject {
		private Polygon data = null;

		public PolyObject(Polygon poly) {
			this.data = poly;
		}

		public Polygon getData() {
			return data;
		}

		public void setData(Polygon data) {
			this.data = data;
		}
	}
}
