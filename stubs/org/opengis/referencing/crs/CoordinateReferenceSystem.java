// Stand-in for GeoAPI's org.opengis.referencing.crs.CoordinateReferenceSystem as GeoTools 2x uses it (GeoTools is not served by any registry).
package org.opengis.referencing.crs;

/**
 * A coordinate reference system, known here only by its WKT.
 */
public interface CoordinateReferenceSystem {

	/**
	 * @return the system as one line of WKT, as a .prj file holds it
	 */
	String toWKT();
}
