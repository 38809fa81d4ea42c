// Stand-in for OpenJUMP 1.x's com.vividsolutions.jump.feature.FeatureCollection (not served by any registry).
package com.vividsolutions.jump.feature;

import java.util.Iterator;
import java.util.List;

/**
 * The features read from one file, in record order.
 */
public class FeatureCollection {

	private final List<Feature> features;

	public FeatureCollection(List<Feature> features) {
		this.features = features;
	}

	/**
	 * Only iterator exists here; OpenJUMP's FeatureCollection interface has many more methods.
	 */
	public Iterator<Feature> iterator() {
		return features.iterator();
	}
}
