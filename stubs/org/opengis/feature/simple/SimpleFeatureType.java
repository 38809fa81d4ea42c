// Stand-in for GeoAPI's org.opengis.feature.simple.SimpleFeatureType as GeoTools 2x uses it (GeoTools is not served by any registry).
package org.opengis.feature.simple;

import java.util.List;

import org.opengis.referencing.crs.CoordinateReferenceSystem;

/**
 * The coordinate system and attribute types of a kind of feature.
 */
public class SimpleFeatureType {

	private final CoordinateReferenceSystem crs;
	private final List<Class<?>> bindings;

	/**
	 * @param bindings the class of each attribute, in order
	 */
	public SimpleFeatureType(CoordinateReferenceSystem crs, List<Class<?>> bindings) {
		// An interface in GeoAPI; this stub keeps the caller's list, not a copy.
		this.crs = crs;
		this.bindings = bindings;
	}

	public CoordinateReferenceSystem getCoordinateReferenceSystem() {
		return crs;
	}

	/**
	 * @return the class of the attribute at index i
	 */
	public Class<?> getBinding(int i) {
		return bindings.get(i);
	}

	public int getAttributeCount() {
		return bindings.size();
	}
}
