/*
 * Draws a road graph and overlays shortest paths computed by one reusable Dijkstra instance. run
 * fixes the source, and getPath then returns the node ids from that source to a target, so several
 * targets can be queried after one run. Each path is drawn as coloured segments between
 * consecutive nodes, on top of the plain arcs. main reads a map file, projecting coordinates with
 * Web Mercator at level 17 and wrapping arc lengths as weights. It then opens the window and
 * prints the node and arc counts.
 */
package gui.tests;

import graph.algorithms.shortestPath.Dijkstra;
import graph.generic.DiGraph;
import graph.generic.DoubleWeight;

import gui.LevelBasedProjection;
import gui.SimpleGraphicsView;

import io.RoadGraphReader;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.geom.Point2D;
import java.util.List;

import javax.swing.JFrame;

public class DijkstraTestWindow extends JFrame
{
  private static final long serialVersionUID = 1L;
  
  public SimpleGraphicsView view = new SimpleGraphicsView();
  
  public DijkstraTestWindow(final DiGraph<Point2D, DoubleWeight> graph)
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
    
    for (DiGraph.DiGraphArc<Point2D, DoubleWeight> edge : graph.getArcs())
    {
      view.addLine(edge.getSource().getNodeData(), edge.getTarget().getNodeData());
    }
    
    view.moveToCenter();


    // getNode is called with the fixed arguments 0, 40, 60, 100 and 120, so the graph must provide
    // nodes for all of them.
    Dijkstra<Point2D, DoubleWeight> dijkstra = new Dijkstra<Point2D, DoubleWeight>(graph);    

    dijkstra.run(graph.getNode(0).getId());
    List<Integer> path1 = dijkstra.getPath(graph.getNode(40).getId());

    // Segment i joins path entries i-1 and i, so a path with fewer than two ids draws nothing.
    for (int i=1; i<path1.size(); i++)
    {
      view.addLine(graph.getNode(path1.get(i-1)).getNodeData(), graph.getNode(path1.get(i)).getNodeData(), new Color(255,0,0), 6);
    }

    // Reads a second target from the same run from node 0, with no new run needed.
    List<Integer> path2 = dijkstra.getPath(graph.getNode(60).getId());
    for (int i=1; i<path2.size(); i++)
    {
      view.addLine(graph.getNode(path2.get(i-1)).getNodeData(), graph.getNode(path2.get(i)).getNodeData(), new Color(0,0,255), 4);
    }
    
    
    
    // Repeats the run from node 0 and draws the same path thinner in another colour, so where it
    // matches the red one both lines stay visible.
    dijkstra.run(graph.getNode(0).getId());
    List<Integer> path3 = dijkstra.getPath(graph.getNode(40).getId());

    for (int i=1; i<path3.size(); i++)
    {
      view.addLine(graph.getNode(path3.get(i-1)).getNodeData(), graph.getNode(path3.get(i)).getNodeData(), new Color(200,10,200), 2);
    }
    
    // A new run replaces the source before the last path is queried.
    dijkstra.run(graph.getNode(100).getId());
    List<Integer> path4 = dijkstra.getPath(graph.getNode(120).getId());

    for (int i=1; i<path4.size(); i++)
    {
      view.addLine(graph.getNode(path4.get(i-1)).getNodeData(), graph.getNode(path4.get(i)).getNodeData(), new Color(20,100,140), 4);
    }
  }
  
  public static void main(String[] args)
  {
    RoadGraphReader<Point2D, DoubleWeight> reader = new RoadGraphReader<Point2D, DoubleWeight>();
    DiGraph<Point2D, DoubleWeight> graph = reader.readGraph("testdata/bonn.map", new RoadGraphReader.Factory<Point2D, DoubleWeight>()
    {
      @Override
      public Point2D createNode(double lat, double lon)
      {
        // The factory receives latitude first but builds the point as (lon, lat), so x holds
        // longitude before projection.
        return LevelBasedProjection.WEBMERCATOR.fromLLtoPixel(new Point2D.Double(lon, lat), 17);
      }
      
      @Override
      public DoubleWeight createEdge(double weight, boolean bidirected, String category)
      {
        return new DoubleWeight(weight);
      }
    }, true);
    new DijkstraTestWindow(graph); 
    // The counts are printed only after the window has been built.
    System.out.println(graph.n());
    System.out.println(graph.m());
  }
}
