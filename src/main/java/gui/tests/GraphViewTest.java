/*
 * Windows that draw a DiGraph whose node data are points and whose arcs carry weights with string
 * info. One constructor can also highlight a route given as a list of points. Each constructor
 * adds the view, makes plus and minus zoom it, and draws every arc as a line. It then centres the
 * view and registers a listener that ends the program when the window is closing.
 */
package gui.tests;

import graph.generic.DiGraph;
import graph.generic.DoubleWeightWithInfo;

import gui.SimpleGraphicsView;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.geom.Point2D;
import java.util.ArrayList;

import javax.swing.JFrame;

public class GraphViewTest extends JFrame
{
  private static final long serialVersionUID = 1L;
  
  public SimpleGraphicsView view = new SimpleGraphicsView();
  
  public GraphViewTest(final DiGraph<Point2D, DoubleWeightWithInfo<String>> graph)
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
    
    for (DiGraph.DiGraphArc<Point2D, DoubleWeightWithInfo<String>> edge : graph.getArcs())
    {
      view.addLine(edge.getSource().getNodeData(), edge.getTarget().getNodeData());
    }
    
    view.moveToCenter();
    // The frame keeps the default hide-on-close behaviour, so this listener is what ends the JVM
    // once the window is closed.
    this.addWindowListener(new WindowAdapter()
    {
      @Override
      public void windowClosing(WindowEvent e)
      {
        System.exit(0);
      }
    });
  }
  
  public GraphViewTest(final DiGraph<Point2D, DoubleWeightWithInfo<String>> graph, ArrayList<Point2D> path)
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
    
    // Every arc endpoint gets a green point with arguments 0.7 and 2.0. A point shared by several
    // arcs is added once per arc.
    for (DiGraph.DiGraphArc<Point2D, DoubleWeightWithInfo<String>> edge : graph.getArcs())
    {
      Point2D p1 = edge.getSource().getNodeData();
      Point2D p2 = edge.getTarget().getNodeData();
      
      view.addPoint(p1, Color.GREEN, 0.7, 2.0);
      view.addPoint(p2, Color.GREEN, 0.7, 2.0);
      view.addLine(p1, p2);
    }
    
    // Joins consecutive route points; a route of zero or one point draws nothing. Example: three
    // points give two segments and four red point entries, with the middle point added twice.
    for (int i=0; i<path.size()-1; i++)
    {
      Point2D p1 = path.get(i);
      Point2D p2 = path.get(i+1);

      view.addPoint(p1, Color.RED, 0.7, 2.0);
      view.addPoint(p2, Color.RED, 0.7, 2.0);
      view.addLine(p1, p2);
    }
    
    view.moveToCenter();
    this.addWindowListener(new WindowAdapter()
    {
      @Override
      public void windowClosing(WindowEvent e)
      {
        System.exit(0);
      }
    });
  }
}
