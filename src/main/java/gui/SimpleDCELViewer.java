/*
 * Opens a window that draws a DCEL, labelling vertices, half-edges and faces by their position in
 * the respective lists. Every coordinate passes through transform, which mirrors y against the
 * frame height so that larger y values appear higher up. The frame is made visible before anything
 * is added, so the height is already set. Each face with outer vertices is filled translucently
 * and labelled at its polygon centroid. The view is centred once all items are in place.
 */
package gui;

import DCEL.Dcel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;

public class SimpleDCELViewer extends JFrame
{
  private static final long serialVersionUID = 1L;
  
  public SimpleGraphicsView view = new SimpleGraphicsView();
  
  public SimpleDCELViewer(final Dcel<Point2D, Line2D, ?> dcel)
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
    
    int index = 0;
    for (Dcel.Vertex<Point2D, Line2D, ?> v : dcel.getVertexList())
    {
      view.addPoint(transform(v.getVertexData()));
      view.addText("v"+index, transform(v.getVertexData()));
      index++;
    }
    
    index = 0;
    for (Dcel.HalfEdge<Point2D, Line2D, ?> e : dcel.getEdgeList())
    {
      view.addLine(transform(e.getEdgeData()));
      
      // place the edge label a third of the way from origin to target
      double xDiff = e.getTarget().getVertexData().getX() - e.getOrigin().getVertexData().getX();
      double yDiff = e.getTarget().getVertexData().getY() - e.getOrigin().getVertexData().getY();
      
      // Worked example: an edge from (0,0) to (3,6) gets its label at (1,2) before the y flip.
      Point2D location = new Point2D.Double(e.getOrigin().getVertexData().getX()+xDiff/3, e.getOrigin().getVertexData().getY()+yDiff/3);
      
      view.addText("e"+index, transform(location));
      index++;
    }

    index = 0;
    for (Dcel.Face<Point2D, Line2D, ?> f : dcel.getFaceList())
    {
      // A face with no outer vertices has no boundary to fill, so it is labelled at the fixed
      // point (0,0), which is not passed through transform.
      if (!f.getOuterVertices().isEmpty())
      {
      double area = 0;
      double xsum = 0;
      double ysum = 0;
      Path2D poly = new Path2D.Double();
      List<Point2D> pList = new ArrayList<Point2D>();
      int index2 = 0;
      for (Dcel.Vertex<Point2D, Line2D, ?> v : f.getOuterVertices())
      {
        Point2D p = transform(v.getVertexData());
        pList.add(p);
        if (index2 == 0)
        {
          poly.moveTo(p.getX(), p.getY());
        }
        else
        {
          poly.lineTo(p.getX(), p.getY());
        }
        index2++;
      }
      poly.closePath();
      view.addShape(poly, new Color(255, 204, 255, 50), 1, true);
      // Repeating the first point closes the ring, so the loop below also covers the edge from the
      // last vertex back to the first.
      pList.add(pList.get(0));
      // polygon centroid via the shoelace formula
      for(int i=0; i<pList.size()-1; i++)
      {
        double temp = pList.get(i).getX()*pList.get(i+1).getY()-pList.get(i).getY()*pList.get(i+1).getX();
        area += temp;
        xsum += (pList.get(i).getX()+pList.get(i+1).getX())*temp;
        ysum += (pList.get(i).getY()+pList.get(i+1).getY())*temp;
      }
      
      area *= 0.5;
      
      // Worked example: the square (0,0),(1,0),(1,1),(0,1) gives cross terms 0, 1, 1 and 0, so
      // area is 1 and xsum and ysum are both 3, giving centroid (0.5,0.5). The y flip reverses
      // orientation and therefore the sign of area, but xsum and ysum change sign with it, so the
      // centroid is unaffected. A face with zero area yields non-finite coordinates.
      double Cx = (1/(6*area))*xsum;
      double Cy = (1/(6*area))*ysum;
      
      view.addText("f"+index, new Point2D.Double(Cx, Cy));
      }
      else
      {
        view.addText("f"+index, new Point2D.Double(0, 0));
      }
      
      index++;
    }
    
    view.moveToCenter();
  }
  
  /**
   * Mirrors a point vertically using the frame's height at call time, so points transformed before
   * and after a resize do not line up.
   */
  public Point2D transform(Point2D p)
  {
    return new Point2D.Double(p.getX(), this.getHeight()-p.getY());
  }
  
  public Line2D transform(Line2D l)
  {
    Point2D p1 = transform(l.getP1());
    Point2D p2 = transform(l.getP2());
    return new Line2D.Double(p1, p2);
  }
}
