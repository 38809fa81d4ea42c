/*
 * Wraps one world-coordinate segment so a layer can size and draw it like other map objects.
 */
package viewer;

import geometry.Envelope;

import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

/**
 * A straight line segment, drawn in the colour and stroke the graphics surface has.
 *
 */
public class LineMapObject implements MapObject
{
	/**
	 * The segment in world coordinates.
	 */
	private Line2D line;

	/**
	 * Create a segment.
	 * 
	 * @param from first end point
	 * @param to second end point
	 */
	public LineMapObject(Point2D from, Point2D to)
	{
		line = new Line2D.Double(from, to);
	}

	@Override
	public Envelope getBoundingBox()
	{
		// The ends may come in any order, so each bound takes the min or max of both.
		return new Envelope(Math.min(line.getX1(), line.getX2()), Math.max(line.getX1(), line.getX2()),
				Math.min(line.getY1(), line.getY2()), Math.max(line.getY1(), line.getY2()));
	}

	@Override
	public void draw(Graphics2D graphics, Transformation trans)
	{
		// The whole segment is mapped to view coordinates before it is drawn.
		graphics.draw(trans.transform(line));
	}
}
