// Stand-in for GeoTools' org.geotools.feature.simple.SimpleFeatureTypeBuilder (GeoTools is not served by any registry).
package org.geotools.feature.simple;

import java.util.ArrayList;
import java.util.List;

import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.referencing.crs.CoordinateReferenceSystem;

/**
 * Builds a SimpleFeatureType from a coordinate system and attributes added in order.
 */
public class SimpleFeatureTypeBuilder {

	private CoordinateReferenceSystem crs;
	private final List<Class<?>> bindings = new ArrayList<Class<?>>();

	/**
	 * The type's name is not written to shapefiles here, so it is not kept.
	 */
	public void setName(String name) {
	}

	/**
	 * Kept for the whole type whatever the call order; GeoTools applies it only to geometries
	 * added after.
	 */
	public void setCRS(CoordinateReferenceSystem crs) {
		this.crs = crs;
	}

	/**
	 * Adds an attribute of the given class. Only geometry attributes are written to shapefiles
	 * here, and those have no column name, so the name is not kept.
	 */
	public void add(String name, Class<?> binding) {
		bindings.add(binding);
	}

	public SimpleFeatureType buildFeatureType() {
		return new SimpleFeatureType(crs, new ArrayList<Class<?>>(bindings));
	}
}
