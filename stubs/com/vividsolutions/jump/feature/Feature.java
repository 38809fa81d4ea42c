// Stand-in for OpenJUMP 1.x's com.vividsolutions.jump.feature.Feature (not served by any registry).
package com.vividsolutions.jump.feature;

import java.util.Map;

import com.vividsolutions.jts.geom.Geometry;

/**
 * One record of a shapefile: its geometry and its .dbf values by column name.
 */
public class Feature {

	private final Geometry geometry;
	private final Map<String, Object> attributes;

	/**
	 * Feature is a class here; in OpenJUMP it is an interface backed by a FeatureSchema.
	 */
	public Feature(Geometry geometry, Map<String, Object> attributes) {
		this.geometry = geometry;
		this.attributes = attributes;
	}

	public Geometry getGeometry() {
		return geometry;
	}

	/**
	 * @param name the column name, case-sensitive
	 * @return the value (String, Integer, Double or Date), null for an unreadable date
	 * @throws IllegalArgumentException for a name that is not a column
	 */
	public Object getAttribute(String name) {
		if (!attributes.containsKey(name)) {
			throw new IllegalArgumentException("Unrecognized attribute name: " + name);
		}
		return attributes.get(name);
	}
}
