// Stand-in for GeoTools' org.geotools.referencing.crs.DefaultGeographicCRS (GeoTools is not served by any registry).
package org.geotools.referencing.crs;

import org.opengis.referencing.crs.CoordinateReferenceSystem;

/**
 * A geographic (longitude, latitude) system.
 */
public class DefaultGeographicCRS implements CoordinateReferenceSystem {

	/** WGS84 in degrees, longitude first. */
	public static final DefaultGeographicCRS WGS84 = new DefaultGeographicCRS("GEOGCS[\"WGS84\",DATUM[\"WGS84\","
			+ "SPHEROID[\"WGS84\",6378137.0,298.257223563]],PRIMEM[\"Greenwich\",0.0],UNIT[\"degree\",0.017453292519943295],"
			+ "AXIS[\"Geodetic longitude\",EAST],AXIS[\"Geodetic latitude\",NORTH]]");

	private final String wkt;

	private DefaultGeographicCRS(String wkt) {
		this.wkt = wkt;
	}

	@Override
	public String toWKT() {
		// Returns the fixed one-line string; GeoTools formats its WKT over indented lines.
		return wkt;
	}
}
