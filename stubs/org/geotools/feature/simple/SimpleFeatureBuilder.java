// Stand-in for GeoTools' org.geotools.feature.simple.SimpleFeatureBuilder (GeoTools is not served by any registry).
package org.geotools.feature.simple;

import java.util.ArrayList;
import java.util.List;

import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;

/**
 * Builds features of one type from values added in attribute order.
 */
public class SimpleFeatureBuilder {

	private final SimpleFeatureType type;
	private List<Object> values = new ArrayList<Object>();

	public SimpleFeatureBuilder(SimpleFeatureType type) {
		this.type = type;
	}

	/**
	 * Sets the next attribute's value.
	 */
	public void add(Object value) {
		// There is no check or conversion against the type's attribute bindings here, which
		// GeoTools' builder performs.
		values.add(value);
	}

	/**
	 * Builds a feature from the values added so far and starts a new one.
	 *
	 * @param id the feature's id, not kept here
	 */
	public SimpleFeature buildFeature(String id) {
		SimpleFeature feature = new SimpleFeature(type, values);
		values = new ArrayList<Object>();
		return feature;
	}
}
