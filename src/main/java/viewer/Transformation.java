/*
 * Maps world coordinates to view pixels and back, for drawing and for reading the mouse position.
 * It cannot change once built, so Map makes a new one each time it refits.
 */
package viewer;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;

/**
 * The world to view transformation of a map: a uniform scale, the y axis turned to point up, and
 * a shift.
 *
 */
public class Transformation
{
	/**
	 * View pixels per world unit.
	 */
	private final double scale;

	/**
	 * View position of the world origin.
	 */
	private final double offsetX, offsetY;

	/**
	 * Create the transformation (x, y) to (scale * x + offsetX, offsetY - scale * y).
	 * 
	 * @param scale view pixels per world unit (not 0)
	 * @param offsetX horizontal view position of the world origin
	 * @param offsetY vertical view position of the world origin
	 */
	public Transformation(double scale, double offsetX, double offsetY)
	{
		this.scale = scale;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
	}

	/**
	 * Transform a world point into view coordinates.
	 * 
	 * @param world point in world coordinates
	 * @return the point in view coordinates
	 */
	public Point2D transform(Point2D world)
	{
		return new Point2D.Double(scale * world.getX() + offsetX, offsetY - scale * world.getY());
	}

	/**
	 * Transform a world shape into view coordinates.
	 * 
	 * @param world shape in world coordinates
	 * @return the shape in view coordinates
	 */
	public Shape transform(Shape world)
	{
		// The matrix (scale, 0, 0, -scale, offsetX, offsetY) is the same formula as the point
		// method, applied to every vertex of the shape.
		return new AffineTransform(scale, 0, 0, -scale, offsetX, offsetY).createTransformedShape(world);
	}

	/**
	 * Transform a view point back into world coordinates.
	 * 
	 * @param view point in view coordinates
	 * @return the point in world coordinates
	 */
	public Point2D inverseTransform(Point2D view)
	{
		// Undoes transform: with scale 2 and offsets 10 and 100, world (3, 4) maps to (16, 92),
		// and (16, 92) comes back to (3, 4); a scale of 0 would divide by zero.
		return new Point2D.Double((view.getX() - offsetX) / scale, (offsetY - view.getY()) / scale);
	}
}
