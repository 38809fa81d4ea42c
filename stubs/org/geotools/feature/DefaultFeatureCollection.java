// Stand-in for GeoTools' org.geotools.feature.DefaultFeatureCollection (GeoTools is not served by any registry).
package org.geotools.feature;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.opengis.feature.simple.SimpleFeature;

/**
 * Features in the order they were added.
 */
public class DefaultFeatureCollection implements Iterable<SimpleFeature> {

	private final List<SimpleFeature> features = new ArrayList<SimpleFeature>();

	public boolean add(SimpleFeature feature) {
		// Features stay in insertion order here, and duplicates are allowed. GeoTools keys
		// features by id and rejects a duplicate id.
		return features.add(feature);
	}

	@Override
	public Iterator<SimpleFeature> iterator() {
		return features.iterator();
	}
}
