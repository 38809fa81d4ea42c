package viewer.symbols;

import io.structures.Feature;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Stroke;

/**
 * A custom symbol factory that creates a different symbol for each type of geometry.
 * 
 */
public class CustomSymbolFactory implements SymbolFactory
{
	/**
	 * Color for features' outline (points, polylines, polygones).
	 */
	private Color strokeColor;

	/**
	 * Color for polygon filling.
	 */
	private Color fillColor;

	/**
	 * An optional stroke for lines.
	 */
	private Stroke stroke = null;

	/**
	 * Full constructor with stroke color and fill color.
	 * 
	 * @param strokeColor color for features' outline (points, lines, polygons)
	 * @param fillColor color for polygon filling
	 */
	public CustomSymbolFactory(Color strokeColor, Color fillColor)
	{
		this.strokeColor = strokeColor;
		this.fillColor = fillColor;

		// Without an explicit width, lines and outlines are 3 units wide.
		this.stroke = new BasicStroke(3.0f);
	}

	/**
	 * Full constructor with stroke color, fill color and stroke width.
	 * 
	 * @param strokeColor color for features' outline (points, lines, polygons)
	 * @param fillColor color for polygon filling
	 * @param width stroke width
	 */
	public CustomSymbolFactory(Color strokeColor, Color fillColor, float width)
	{
		this.strokeColor = strokeColor;
		this.fillColor = fillColor;

		this.stroke = new BasicStroke(width);
	}

	/**
	 * A null geometry type makes the string switch throw NullPointerException. Matching is exact
	 * and case-sensitive.
	 */
	@Override
	public Symbol createSymbol(Feature feature)
	{
		//Depending on the feature's geometry type, make an appropriate symbol.
		switch(feature.getGeometryType())
		{
		case "Point":
		case "MultiPoint":
			// Points use only the stroke color, and the stroke and fill are not passed.
			return new PointSymbol(feature, strokeColor);
		case "LineString":
		case "MultiLineString":
			return new LineSymbol(feature, strokeColor, stroke);
		case "Polygon":
		case "MultiPolygon":
			return new PolygonSymbol(feature, strokeColor, stroke, fillColor);
		}
		// Any other type, for example "GeometryCollection", reaches this line, and the caller gets
		// null instead of a symbol.
		System.err.println("Unknown geometry type! (" + feature.getGeometryType() + ")");
		return null;
	}
}
