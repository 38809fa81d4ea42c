package viewer;

import geometry.Envelope;

import java.awt.Graphics2D;

/**
 * Implemented by objects that can be drawn onto a {@link Map} instance.
 *
 */
public interface MapObject 
{
	/**
	 * Return this map object's bounding box (the smallest box that spans all parts of this map object).
	 * 
	 * @return this object's bounding box
	 */
	public Envelope getBoundingBox();

	/**
	 * Draw this object onto the graphics surface.
	 * 
	 * @param graphics drawing surface
	 * @param trans world to view transformation
	 */
	public void draw(Graphics2D graphics, Transformation trans);
}
