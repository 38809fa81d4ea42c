/*
 * Marks every coordinate of a feature's geometry with a dot of fixed size in view pixels.
 */
package viewer.symbols;

import io.structures.Feature;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;

import org.locationtech.jts.geom.Coordinate;

import viewer.Transformation;

/**
 * Draws each point of a Point or MultiPoint as a small filled dot.
 *
 */
public class PointSymbol extends Symbol
{
	/**
	 * Dot diameter in pixels.
	 */
	private static final double SIZE = 6;

	/**
	 * Dot colour, null draws nothing.
	 */
	private Color color;

	/**
	 * @param feature the feature drawn
	 * @param color dot colour, null draws nothing
	 */
	public PointSymbol(Feature feature, Color color)
	{
		super(feature);
		this.color = color;
	}

	@Override
	public void draw(Graphics2D graphics, Transformation trans)
	{
		if (color == null)
		{
			return;
		}
		graphics.setColor(color);
		// getCoordinates lists every point of a MultiPoint too.
		for (Coordinate c : feature.getGeometry().getCoordinates())
		{
			// The point is mapped first and the dot sized afterwards, so it stays 6 pixels across
			// at any zoom.
			Point2D p = trans.transform(new Point2D.Double(c.x, c.y));
			// The corner sits 3 pixels up and left of the point, centring the dot on it.
			graphics.fill(new Ellipse2D.Double(p.getX() - SIZE / 2, p.getY() - SIZE / 2, SIZE, SIZE));
		}
	}
}
