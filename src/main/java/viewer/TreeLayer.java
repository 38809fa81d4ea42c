/*
 * Collects map objects that share one colour and keeps their combined bounding box up to date as
 * they are added, so Map can fit the view to them.
 */
package viewer;

import geometry.Envelope;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;

/**
 * A layer of map objects drawn in one colour. The objects are kept in a plain list.
 *
 */
public class TreeLayer implements Layer
{
	/**
	 * Colour of all objects of this layer.
	 */
	private Color color;

	/**
	 * The objects, in the order they were added.
	 */
	private List<MapObject> objects = new ArrayList<MapObject>();

	/**
	 * Bounding box of all objects, null while there are none.
	 */
	private Envelope box = null;

	/**
	 * Create an empty layer.
	 * 
	 * @param color colour in which the objects are drawn
	 */
	public TreeLayer(Color color)
	{
		this.color = color;
	}

	/**
	 * Add an object to this layer.
	 * 
	 * @param o the object to add
	 */
	public void add(MapObject o)
	{
		objects.add(o);
		// The box only grows, since objects are never removed.
		box = Layer.union(box, o.getBoundingBox());
	}

	@Override
	public Envelope getBoundingBox()
	{
		return box;
	}

	@Override
	public void draw(Graphics2D graphics, Transformation trans)
	{
		// Set once before the loop; an object that changes the colour changes it for the objects
		// after it.
		graphics.setColor(color);
		for (MapObject o : objects)
		{
			o.draw(graphics, trans);
		}
	}
}
