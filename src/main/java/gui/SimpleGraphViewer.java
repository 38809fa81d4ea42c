/*
 * Windows that draw a graph whose node data are points. One constructor walks every arc of a
 * DiGraph. The other visits the arcs of a StaticGraph, where per-arc flags choose the colour or
 * skip the arc. Both add the view, make plus and minus zoom it, add one line per drawn arc and
 * then centre the view.
 */
package gui;

import graph.generic.DiGraph;
import graph.generic.StaticGraph;
import graph.generic.VisitableGraph;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.geom.Point2D;

import javax.swing.JFrame;

public class SimpleGraphViewer<E> extends JFrame
{
  private static final long serialVersionUID = 1L;
  
  public SimpleGraphicsView view = new SimpleGraphicsView();
  
  /**
   * Draws each arc as a default-styled line from source point to target point. Closing this window
   * exits the program.
   */
  public SimpleGraphViewer(final DiGraph<Point2D, E> graph)
  {
    setMinimumSize(new Dimension(800, 600));
    setVisible(true);
    setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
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
    
    for (DiGraph.DiGraphArc<Point2D, E> edge : graph.getArcs())
    {
      view.addLine(edge.getSource().getNodeData(), edge.getTarget().getNodeData());
    }
    
    view.moveToCenter();
  }
  
  /**
   * Unlike the other constructor, this one keeps JFrame's default close operation, which hides the
   * window without exiting. When projection is true, both endpoints are projected with Web
   * Mercator at the fixed zoom level 17, so node data must then be in the projection's input form.
   */
  public SimpleGraphViewer(final StaticGraph<Point2D, E> graph, final boolean projection)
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
    
    graph.visitArcs(new VisitableGraph.ArcVisitorData<Point2D, E>()
    {
      @Override
      public void visit(int source, Point2D sourceData, int target, Point2D targetData, byte flags, E data)
      {
        // Flags select the style: 1 skips the arc entirely, 2 draws it green, 3 draws it blue, and
        // any other value draws it black, always with width 1.0.
        Color color = new Color(0, 0, 0);
        if (flags == 1)
        {
          return;
        }
        if (flags == 2)
        {
          color = new Color(0, 255, 0);
        }
        if (flags == 3)
        {
          color = new Color(0, 0, 255);
        }
        
        if (projection)
        {
          view.addLine(LevelBasedProjection.WEBMERCATOR.fromLLtoPixel(sourceData, 17),LevelBasedProjection.WEBMERCATOR.fromLLtoPixel(targetData, 17), color, 1.0);          
        }
        else
        {
          view.addLine(sourceData, targetData, color, 1.0);
        }
      }
    });
    
    view.moveToCenter();
  }
}
