/*
 * Draws, in one Swing panel, a list of items that each paint themselves from the current
 * model-to-pixel transform. The add methods store an item and grow a bounding box. Zooming changes
 * the transform about the panel centre. moveToCenter only sets a flag, and the fit to the bounding
 * box happens at the next paint or zoom, once the panel has a size. The items, bounds, transform
 * and flag are read and changed only while holding the lock on items. Each item transforms its
 * geometry into pixels before stroking, so line widths stay in pixels.
 */
package gui;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

/**
 * A Swing component that keeps the points, lines, shapes and texts added to it and draws them in
 * the order they were added, in screen orientation (y down). Line widths and point sizes are in
 * pixels and stay the same when zooming.
 */
public class SimpleGraphicsView extends JPanel
{
  private static final long serialVersionUID = 1L;
  
  private static final double ZOOM_FACTOR = 1.5;
  private static final double MARGIN = 20;
  
  /**
   * An item receives the current transform and turns its model coordinates into pixels itself,
   * instead of the Graphics being transformed.
   */
  private interface Item
  {
    void paint(Graphics2D g, AffineTransform t);
  }
  
  private final List<Item> items = new ArrayList<Item>();
  /** Bounding box of everything added, null while nothing is. */
  private Rectangle2D bounds;
  /** From added coordinates to pixels. */
  private AffineTransform transform = new AffineTransform();
  /** Set by moveToCenter; the fit is done once the component has a size. */
  private boolean fit;
  
  public SimpleGraphicsView()
  {
    setBackground(Color.WHITE);
  }
  
  /**
   * Adds a black point.
   */
  public void addPoint(Point2D p)
  {
    addPoint(p, Color.BLACK, 1.0, 2.0);
  }
  
  /**
   * Adds a point drawn as a disc of radius size with an outline of the given width (pixels).
   */
  public void addPoint(Point2D p, Color color, double width, double size)
  {
    // The point is cloned, so later changes to the caller's point do not move the drawn disc.
    final Point2D point = (Point2D) p.clone();
    // A point's bounding box has zero size, so it widens the bounds without adding any area.
    addItem(new Rectangle2D.Double(point.getX(), point.getY(), 0, 0), (g, t) -> {
      Point2D q = t.transform(point, null);
      Ellipse2D disc = new Ellipse2D.Double(q.getX() - size, q.getY() - size, 2 * size, 2 * size);
      g.setColor(color);
      g.fill(disc);
      g.setStroke(new BasicStroke((float) width));
      g.draw(disc);
    });
  }
  
  /**
   * Adds a black line of width 1.
   */
  public void addLine(Line2D line)
  {
    addShape(line);
  }
  
  /**
   * Adds a black line of width 1 from p1 to p2.
   */
  public void addLine(Point2D p1, Point2D p2)
  {
    addShape(new Line2D.Double(p1, p2));
  }
  
  /**
   * Adds a line from p1 to p2 with the given color and width (pixels).
   */
  public void addLine(Point2D p1, Point2D p2, Color color, double width)
  {
    addShape(new Line2D.Double(p1, p2), color, width, false);
  }
  
  /**
   * Adds the outline of a shape, black with width 1.
   */
  public void addShape(Shape shape)
  {
    addShape(shape, Color.BLACK, 1.0, false);
  }
  
  /**
   * Adds a shape, filled with the color if fill is set, otherwise its outline with the given width
   * (pixels).
   */
  public void addShape(Shape shape, Color color, double width, boolean fill)
  {
    // The shape itself is kept, not copied, so changing it later changes what is drawn. Only its
    // bounds are taken now.
    addItem(shape.getBounds2D(), (g, t) -> {
      Shape s = t.createTransformedShape(shape);
      // The stroke is set only for outlines, and filled shapes ignore the width.
      g.setColor(color);
      if (fill)
      {
        g.fill(s);
      }
      else
      {
        g.setStroke(new BasicStroke((float) width));
        g.draw(s);
      }
    });
  }
  
  /**
   * Adds a black text whose baseline starts at p.
   */
  public void addText(String text, Point2D p)
  {
    // The text adds only its anchor point to the bounds, not the extent of the text.
    final Point2D point = (Point2D) p.clone();
    addItem(new Rectangle2D.Double(point.getX(), point.getY(), 0, 0), (g, t) -> {
      Point2D q = t.transform(point, null);
      g.setColor(Color.BLACK);
      g.drawString(text, (float) q.getX(), (float) q.getY());
    });
  }
  
  /**
   * Enlarges the drawing about the centre of the component.
   */
  public void zoomIn()
  {
    zoom(ZOOM_FACTOR);
  }
  
  /**
   * Shrinks the drawing about the centre of the component.
   */
  public void zoomOut()
  {
    zoom(1 / ZOOM_FACTOR);
  }
  
  /**
   * Scales and moves the drawing so that everything added so far fits the component, centred.
   * If the component has no size yet, this happens when it is first painted.
   */
  public void moveToCenter()
  {
    synchronized (items)
    {
      fit = true;
    }
    repaint();
  }
  
  /**
   * Lays the parent out again: the windows add the view after setVisible, so nothing else would.
   */
  @Override
  public void addNotify()
  {
    super.addNotify();
    revalidate();
  }
  
  @Override
  protected void paintComponent(Graphics g)
  {
    super.paintComponent(g);
    // Working on a copy keeps the antialiasing hint, colours and strokes away from the Graphics
    // that Swing passes in. The copy is disposed at the end.
    Graphics2D g2 = (Graphics2D) g.create();
    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    synchronized (items)
    {
      // A fit that is pending is done before drawing, so the first paint after moveToCenter
      // already shows the fitted view.
      fitIfPending();
      for (Item item : items)
      {
        item.paint(g2, transform);
      }
    }
    g2.dispose();
  }
  
  private void addItem(Rectangle2D box, Item item)
  {
    synchronized (items)
    {
      // The first box becomes the bounds object, and each later box is merged into it.
      if (bounds == null)
        bounds = box;
      else
        bounds.add(box);
      items.add(item);
    }
    repaint();
  }
  
  private void zoom(double factor)
  {
    synchronized (items)
    {
      // A pending fit comes first, so a zoom before the first paint starts from the fitted view
      // rather than from the identity.
      fitIfPending();
      // The old transform is applied first, then the result is scaled about the panel centre.
      // Example: with width 400 and factor 1.5, pixel x = 300 becomes 200 + 1.5 * 100 = 350.
      AffineTransform zoom = AffineTransform.getTranslateInstance(getWidth() / 2.0, getHeight() / 2.0);
      zoom.scale(factor, factor);
      zoom.translate(-getWidth() / 2.0, -getHeight() / 2.0);
      zoom.concatenate(transform);
      transform = zoom;
    }
    repaint();
  }
  
  private void fitIfPending()
  {
    // The flag stays set while the panel has no size or nothing has been added, so the fit is
    // tried again later.
    if (!fit || bounds == null || getWidth() <= 0 || getHeight() <= 0)
      return;
    fit = false;
    // A zero extent gives an infinite factor in that direction; then the other one decides.
    double scale = Math.min(Math.max(getWidth() - 2 * MARGIN, 1) / bounds.getWidth(),
        Math.max(getHeight() - 2 * MARGIN, 1) / bounds.getHeight());
    // When both extents are zero, as with a single point, the scale stays infinite. Using 1 then
    // just centres that point.
    if (Double.isInfinite(scale))
      scale = 1;
    transform = AffineTransform.getTranslateInstance(getWidth() / 2.0, getHeight() / 2.0);
    transform.scale(scale, scale);
    // These steps move the centre of the bounds to the origin, scale, and then move it to the
    // panel centre.
    transform.translate(-bounds.getCenterX(), -bounds.getCenterY());
  }
}
