/*
 * Reads the road map into a StaticGraph whose nodes are raw (longitude, latitude) points and whose
 * arcs carry their lengths as weights. The graph is shown in SimpleGraphViewer with projection on,
 * so Web Mercator at level 17 is applied to each arc as it is drawn. Any exception from reading or
 * display is printed, and main then returns.
 */
package gui.tests;

import graph.generic.DoubleWeight;
import graph.generic.StaticGraph;

import gui.SimpleGraphViewer;

import io.RoadGraphReader;

import java.awt.geom.Point2D;

import javax.swing.JFrame;

public class MapWindow extends JFrame
{
  private static final long serialVersionUID = -477889918956706383L;
  
  public static void main(String[] args)
  {
    RoadGraphReader<Point2D, DoubleWeight> reader = new RoadGraphReader<Point2D, DoubleWeight>();
    try
    {
      StaticGraph<Point2D, DoubleWeight> graph = reader.readGraph("testdata/bonn.map", new RoadGraphReader.Factory<Point2D, DoubleWeight>()
      {
        @Override
        public Point2D createNode(double lat, double lon)
        {
          return new Point2D.Double(lon, lat);
        }
        
        @Override
        public DoubleWeight createEdge(double length, boolean bidirected, String category)
        {
          return new DoubleWeight(length);
        }
      }, true, true);

      new SimpleGraphViewer<DoubleWeight>(graph, true);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }

  }
}
