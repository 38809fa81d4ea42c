/*
 * Wraps a single org.locationtech JTS geometry; the geometry is set once in the constructor and
 * never replaced.
 */
package io.structures;

import org.locationtech.jts.geom.Geometry;

/**
 * A geometry read from or drawn on a map.
 */
public class Feature {

	private final Geometry geometry;

	/**
	 * @param geometry the feature's geometry
	 */
	public Feature(Geometry geometry) {
		this.geometry = geometry;
	}

	public Geometry getGeometry() {
		return geometry;
	}

	/**
	 * @return the JTS type name of the geometry ("Point", "MultiPolygon", ...)
	 */
	public String getGeometryType() {
		return geometry.getGeometryType();
	}
}
