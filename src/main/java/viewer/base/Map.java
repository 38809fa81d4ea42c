/*
 * Draws all added layers in z order into a Swing component and keeps the world-to-view
 * transformation that both drawing and the mouse position readout use. Until a fit succeeds, every
 * paint tries to fit the view to the union of all layer boxes. After that the view only changes
 * when fitMapToDisplay is called again, so later layers or resizes do not refit it.
 */
package viewer.base;

import geometry.Envelope;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import javax.swing.JComponent;

import viewer.Layer;
import viewer.Transformation;

/**
 * A component that draws layers of map objects, fitted to its size. The y axis of the world
 * points up.
 *
 */
public class Map extends JComponent
{
	/**
	 * Auto-generated
	 */
	private static final long serialVersionUID = -3538413046478574813L;

	/**
	 * The layers by z level; lower levels are drawn first, layers of one level in the order added.
	 */
	private TreeMap<Integer, List<Layer>> layers = new TreeMap<Integer, List<Layer>>();

	/**
	 * Part of the data's width and height left free on each side when fitting.
	 */
	private double frameRatio = 0;

	/**
	 * The current world to view transformation.
	 */
	private Transformation trans = new Transformation(1, 0, 0);

	/**
	 * Whether the map has been fitted to data at a non-zero size; until then it fits itself
	 * when painted.
	 */
	private boolean fitted = false;

	/**
	 * Create an empty map.
	 * 
	 * @param panel the panel that shows the world position of the mouse
	 */
	public Map(final MapPanel panel)
	{
		setOpaque(true);
		setBackground(Color.WHITE);
		addMouseMotionListener(new MouseMotionAdapter()
		{
			@Override
			public void mouseMoved(MouseEvent e)
			{
				// Reads trans when the mouse moves, so it always inverts the transformation set
				// last.
				Point2D p = trans.inverseTransform(e.getPoint());
				panel.setXYLabelText(p.getX(), p.getY());
			}
		});
	}

	/**
	 * Set the free margin used when fitting.
	 * 
	 * @param r part of the data's extent left free on each side (0.1 = 10%)
	 */
	public void setFrameRatio(double r)
	{
		frameRatio = r;
	}

	/**
	 * Add a layer.
	 * 
	 * @param l the layer
	 * @param z its level; higher levels are drawn on top
	 */
	public void addLayer(Layer l, int z)
	{
		layers.computeIfAbsent(z, k -> new ArrayList<Layer>()).add(l);
		repaint();
	}

	/**
	 * Scale and move the view so that all layers fit into the component, with the frame ratio
	 * as margin. Does nothing while there is no data or the component has no size.
	 */
	public void fitMapToDisplay()
	{
		Envelope box = null;
		for (List<Layer> level : layers.values())
		{
			for (Layer l : level)
			{
				box = Layer.union(box, l.getBoundingBox());
			}
		}
		int w = getWidth();
		int h = getHeight();
		if (box == null || w <= 0 || h <= 0)
		{
			return;
		}
		double factor = 1 + 2 * frameRatio;
		// Example: a 10 by 5 box in a 400 by 300 view with frameRatio 0.1 gives factor 1.2 and
		// min(400/12, 300/6) = 33.3 pixels per unit, so the width limits the scale.
		double scale = Math.min(w / ((box.getxMax() - box.getxMin()) * factor), h / ((box.getyMax() - box.getyMin()) * factor));
		// With a positive factor, only a box of zero width and zero height gives infinity; a zero
		// in one direction leaves the other, finite ratio as the minimum.
		if (Double.isInfinite(scale))
		{
			// The data is a single point.
			scale = 1;
		}
		double cx = (box.getxMin() + box.getxMax()) / 2;
		double cy = (box.getyMin() + box.getyMax()) / 2;
		// Puts the box centre at the view centre: in the example, cx = 5 and cy = 2.5 give offsets
		// 33.3 and 233.3, and (5, 2.5) maps to (200, 150).
		trans = new Transformation(scale, w / 2.0 - scale * cx, h / 2.0 + scale * cy);
		fitted = true;
		repaint();
	}

	@Override
	protected void paintComponent(Graphics g)
	{
		if (!fitted)
		{
			fitMapToDisplay();
		}
		g.setColor(getBackground());
		// Clears the whole area first, since setOpaque(true) tells Swing that every pixel gets
		// painted.
		g.fillRect(0, 0, getWidth(), getHeight());
		for (List<Layer> level : layers.values())
		{
			for (Layer l : level)
			{
				// Each layer starts from the same colour, stroke and hints.
				Graphics2D g2 = (Graphics2D) g.create();
				g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
				l.draw(g2, trans);
				g2.dispose();
			}
		}
	}
}
