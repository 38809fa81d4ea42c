// Stand-in for GeoAPI's org.opengis.feature.simple.SimpleFeature as GeoTools 2x uses it (GeoTools is not served by any registry).
package org.opengis.feature.simple;

import java.util.List;

import org.locationtech.jts.geom.Geometry;

/**
 * One feature: a value for each attribute of its type.
 */
public class SimpleFeature {

	private final SimpleFeatureType type;
	private final List<Object> values;

	/**
	 * An interface in GeoAPI; here values are kept unchecked against the type's bindings.
	 */
	public SimpleFeature(SimpleFeatureType type, List<Object> values) {
		this.type = type;
		this.values = values;
	}

	public SimpleFeatureType getFeatureType() {
		return type;
	}

	/**
	 * @return the value of the first attribute whose type is a geometry, or null
	 */
	public Object getDefaultGeometry() {
		for (int i = 0; i < type.getAttributeCount() && i < values.size(); i++) {
			if (Geometry.class.isAssignableFrom(type.getBinding(i))) {
				return values.get(i);
			}
		}
		return null;
	}
}
