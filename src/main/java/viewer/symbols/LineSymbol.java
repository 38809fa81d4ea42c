/*
 * Draws a feature's lines in its own colour and stroke, setting both on the graphics before each
 * draw.
 */
package viewer.symbols;

import io.structures.Feature;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Stroke;

import viewer.Transformation;

/**
 * Draws a LineString or MultiLineString.
 *
 */
public class LineSymbol extends Symbol
{
	/**
	 * Line colour, null draws nothing.
	 */
	private Color color;

	/**
	 * Line stroke (width in pixels).
	 */
	private Stroke stroke;

	/**
	 * @param feature the feature drawn
	 * @param color line colour, null draws nothing
	 * @param stroke line stroke
	 */
	public LineSymbol(Feature feature, Color color, Stroke stroke)
	{
		super(feature);
		this.color = color;
		this.stroke = stroke;
	}

	@Override
	public void draw(Graphics2D graphics, Transformation trans)
	{
		// Without a colour, neither the colour nor the stroke of graphics is touched.
		if (color == null)
		{
			return;
		}
		graphics.setColor(color);
		graphics.setStroke(stroke);
		// Lines are added to the path open, so their end points are not joined.
		graphics.draw(trans.transform(toPath()));
	}
}
