/*
 * Loads an Ipe drawing, keeps the selected geometry and labels, and shows them in a view. main
 * parses the file and mirrors y with a scale of (1, -1). It collects the filtered shapes from page
 * 0 and the filtered labels, both under the same transform. Both lists go to the constructor,
 * which adds them and centres the view.
 */
package gui.tests;

import gui.SimpleGraphicsView;

import io.ipe.IpeObject;
import io.ipe.IpeParser;

import java.awt.Dimension;
import java.awt.Shape;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import javax.swing.JFrame;
import javax.xml.stream.XMLStreamException;

public class IpeView extends JFrame
{
  private static final long serialVersionUID = 1L;
  
  public SimpleGraphicsView view = new SimpleGraphicsView();
  
  public IpeView(List<Shape> shapes, List<Map.Entry<String,Point2D>> labels)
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
    System.out.println("found "+labels.size()+" labels");
    for (Shape shape : shapes)
    {
      view.addShape(shape);
    }
    
    for (Map.Entry<String,Point2D> label : labels)
    {
      view.addText(label.getKey(), label.getValue());
    }
    
    // Centring is skipped when no shape was collected, so a drawing with only labels keeps the
    // default view.
    if (!shapes.isEmpty())
      view.moveToCenter();
  }
  
  public static void main(String[] args) throws IOException, XMLStreamException
  {
    IpeParser parser = new IpeParser();
    final IpeObject.Document document;
    try (FileInputStream in = new FileInputStream("/home/jdoe/objects.ipe"))
    {
      document = parser.parseFile(in);
    }
    
    // Applying the same transform to shapes and labels keeps each label aligned with its geometry.
    AffineTransform trans = new AffineTransform();
    trans.scale(1, -1);
    
    List<Shape> shapes = document.collectShapesFromPages(trans, new IpeObject.ObjectFilter()
    {
      @Override
      public boolean collectGeometry(IpeObject.Geometry object)
      {
        // A geometry is kept only if it belongs to "alpha" and its stroke attribute is black.
        if (object.belongsTo("alpha") && object.hasAttribute("stroke", "black"))
          return true;
        return false;
      }
      
      @Override
      public boolean excludePage(IpeObject.Page page, int index)
      {
        // Every page except index 0 is excluded.
        return index != 0;
      }
    });
    
    List<Map.Entry<String,Point2D>> labels = document.collectLabels(trans, new IpeObject.ObjectFilter()
    {
      @Override
      public boolean collectLabel(IpeObject.Label label)
      {
        // A label is kept whenever it belongs to "alpha", whatever its attributes.
        return label.belongsTo("alpha");
      }
    });
    
    new IpeView(shapes, labels);
  }
}
