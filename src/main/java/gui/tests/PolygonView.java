/*
 * Loads shapes from an Ipe file, draws them, and overlays the intersection of the first two as a
 * filled blue polygon. main parses the file and mirrors y. It keeps geometry from page 0 that
 * belongs to "alpha" with a black stroke and passes the list to the constructor.
 */
package gui.tests;

import geometry.GeoUtils;
import geometry.SimplePolygon;

import gui.SimpleGraphicsView;

import io.ipe.IpeObject;
import io.ipe.IpeParser;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Shape;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Path2D;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

import javax.swing.JFrame;
import javax.xml.stream.XMLStreamException;

public class PolygonView extends JFrame
{
  private static final long serialVersionUID = 1L;

  public SimpleGraphicsView view = new SimpleGraphicsView();
  
  public PolygonView(List<Shape> shapes)
  {
    setMinimumSize(new Dimension(800, 600));
    setVisible(true);
    add(view);
    
    addKeyListener(new KeyAdapter()
    {
      @Override
      public void keyPressed(KeyEvent e)
      {
        if (e.getKeyCode() == KeyEvent.VK_PLUS)
        {
          System.out.println("zoom in");
          view.zoomIn();
        }
        
        if (e.getKeyCode() == KeyEvent.VK_MINUS)
        {
          System.out.println("zoom out");
          view.zoomOut();
        }
      }
    });

    System.out.println("found "+shapes.size()+" objects");
    for (Shape shape : shapes)
    {
      view.addShape(shape);
    }
    
    // Needs at least two shapes, and the first two must be Path2D instances for GeoUtils to
    // convert them to SimplePolygon. Otherwise get or the cast throws before the emptiness check
    // below is reached.
    SimplePolygon poly1 = GeoUtils.toSimplePolygon((Path2D)shapes.get(0));
    SimplePolygon poly2 = GeoUtils.toSimplePolygon((Path2D)shapes.get(1));
    SimplePolygon intersection = poly1.intersection(poly2);
    // The intersection is turned back into a path and added after the input shapes.
    view.addShape(intersection.toPath(), Color.blue, 1.0, true);
    
    if (!shapes.isEmpty())
      view.moveToCenter();
  }
  
  public static void main(String[] args) throws IOException, XMLStreamException
  {
    IpeParser parser = new IpeParser();
    final IpeObject.Document document;
    try (FileInputStream in = new FileInputStream("/home/jdoe/objects2.ipe"))
    {
      document = parser.parseFile(in);
    }
    
    // scale(1, -1) mirrors every y coordinate; for example, (10, 20) becomes (10, -20).
    AffineTransform trans = new AffineTransform();
    trans.scale(1, -1);
    
    List<Shape> shapes = document.collectShapesFromPages(trans, new IpeObject.ObjectFilter()
    {
      @Override
      public boolean collectGeometry(IpeObject.Geometry object)
      {
        if (object.belongsTo("alpha") && object.hasAttribute("stroke", "black"))
          return true;
        return false;
      }
      
      @Override
      public boolean excludePage(IpeObject.Page page, int index)
      {
        return index != 0;
      }
    });

    new PolygonView(shapes);
  }
}
