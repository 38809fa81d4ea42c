/*
 * Base of the symbols: ties a map object to one feature and gives its bounding box for layer
 * fitting. It also turns line and polygon geometry into one world-coordinate path that subclasses
 * transform and draw. Points add nothing to the path; PointSymbol reads their coordinates itself.
 */
package viewer.symbols;

import geometry.Envelope;
import io.structures.Feature;

import java.awt.geom.Path2D;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.geom.Polygon;

import viewer.MapObject;

/**
 * The drawing of one feature's geometry. A null colour leaves out the part it is for.
 *
 */
public abstract class Symbol implements MapObject
{
	/**
	 * The feature drawn.
	 */
	protected Feature feature;

	/**
	 * @param feature the feature drawn
	 */
	protected Symbol(Feature feature)
	{
		this.feature = feature;
	}

	/**
	 * The bounding box of the feature's geometry, null for an empty geometry.
	 */
	@Override
	public Envelope getBoundingBox()
	{
		// Converts the JTS box into the project Envelope, whose constructor takes xMin, xMax, yMin
		// and yMax in that order.
		org.locationtech.jts.geom.Envelope e = feature.getGeometry().getEnvelopeInternal();
		if (e.isNull())
		{
			return null;
		}
		return new Envelope(e.getMinX(), e.getMaxX(), e.getMinY(), e.getMaxY());
	}

	/**
	 * The lines and polygons of the geometry (also of Multi* geometries) as one path in world
	 * coordinates. Rings are closed, and the path fills even-odd, so holes stay empty.
	 * 
	 * @return the path
	 */
	protected Path2D toPath()
	{
		Geometry g = feature.getGeometry();
		Path2D path = new Path2D.Double(Path2D.WIND_EVEN_ODD);
		// In JTS, a single Polygon or LineString is one part, itself, so this loop handles plain
		// and Multi* geometries alike; Point parts match neither branch.
		for (int i = 0; i < g.getNumGeometries(); i++)
		{
			Geometry part = g.getGeometryN(i);
			if (part instanceof Polygon)
			{
				Polygon p = (Polygon) part;
				addLine(path, p.getExteriorRing(), true);
				for (int j = 0; j < p.getNumInteriorRing(); j++)
				{
					addLine(path, p.getInteriorRingN(j), true);
				}
			}
			else if (part instanceof LineString)
			{
				addLine(path, (LineString) part, false);
			}
		}
		return path;
	}

	/**
	 * Append a line string to a path.
	 */
	private static void addLine(Path2D path, LineString line, boolean close)
	{
		Coordinate[] c = line.getCoordinates();
		// An empty line string has no first point for moveTo, so it adds nothing.
		if (c.length == 0)
		{
			return;
		}
		// Each line starts a new subpath, so separate parts are not joined.
		path.moveTo(c[0].x, c[0].y);
		for (int i = 1; i < c.length; i++)
		{
			path.lineTo(c[i].x, c[i].y);
		}
		if (close)
		{
			path.closePath();
		}
	}
}
