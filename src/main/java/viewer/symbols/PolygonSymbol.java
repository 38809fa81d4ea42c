/*
 * Fills and outlines a feature's areas from one path built by Symbol; either part can be left out.
 */
package viewer.symbols;

import io.structures.Feature;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.Stroke;

import viewer.Transformation;

/**
 * Draws a Polygon or MultiPolygon: the inside (holes left out) in the fill colour, then all rings
 * in the stroke colour.
 *
 */
public class PolygonSymbol extends Symbol
{
	/**
	 * Outline colour, null draws no outline.
	 */
	private Color strokeColor;

	/**
	 * Outline stroke (width in pixels).
	 */
	private Stroke stroke;

	/**
	 * Fill colour, null leaves the inside empty.
	 */
	private Color fillColor;

	/**
	 * @param feature the feature drawn
	 * @param strokeColor outline colour, null draws no outline
	 * @param stroke outline stroke
	 * @param fillColor fill colour, null leaves the inside empty
	 */
	public PolygonSymbol(Feature feature, Color strokeColor, Stroke stroke, Color fillColor)
	{
		super(feature);
		this.strokeColor = strokeColor;
		this.stroke = stroke;
		this.fillColor = fillColor;
	}

	@Override
	public void draw(Graphics2D graphics, Transformation trans)
	{
		// Transformed once and used for both the fill and the outline.
		Shape s = trans.transform(toPath());
		// With both colours null nothing is drawn, though the path is still built.
		if (fillColor != null)
		{
			graphics.setColor(fillColor);
			graphics.fill(s);
		}
		// The outline is drawn after the fill, so it lies on top of it.
		if (strokeColor != null)
		{
			graphics.setColor(strokeColor);
			graphics.setStroke(stroke);
			graphics.draw(s);
		}
	}
}
