/*
 * Command-line viewer for a road graph read from DIMACS files. The arguments are the node file,
 * the arc file, then the bounds minX, minY, maxX, maxY. The reader builds nodes projected at zoom
 * level 12 and reports percentage progress for both phases through one shared printer. The
 * resulting graph is shown in a SimpleGraphViewer.
 */
package gui.tests;

import graph.generic.DiGraph;

import gui.LevelBasedProjection;
import gui.SimpleGraphViewer;

import io.DIMACSRoadGraphReader;

import java.awt.geom.Point2D;
import java.io.File;

public class DIMACSRoadGraphReaderTest
{
  public static void main(String[] args)
  {
    final File fileNodes = new File(args[0]);
    final File fileEdges = new File(args[1]);
    long minX = Long.parseLong(args[2]);
    long minY = Long.parseLong(args[3]);
    long maxX = Long.parseLong(args[4]);
    long maxY = Long.parseLong(args[5]);
    
    DIMACSRoadGraphReader<Point2D, Double> reader = new DIMACSRoadGraphReader<Point2D, Double>(); 
    // The bounds are passed to the reader in the order minX, maxX, minY, maxY, which differs from
    // the argument order.
    DiGraph<Point2D, Double> g = reader.readGraph(fileNodes, fileEdges, new DIMACSRoadGraphReader.Factory<Point2D, Double>()
    {
      @Override
      public Point2D createNode(long x, long y)
      {
        // Integer coordinates are divided by one million before projection; for example, 7100000
        // becomes 7.1.
        return LevelBasedProjection.WEBMERCATOR.fromLLtoPixel(new Point2D.Double(x / 1e6, y / 1e6), 12);
      }
      
      @Override
      public Double createEdge(double weight)
      {
        // Arcs carry no data, since the viewer only uses their endpoints.
        return null;
      }
    }, minX, maxX, minY, maxY, new DIMACSRoadGraphReader.Progress()
    {
      long progress = -1;
      
      void printProgress(long current, long max)
      {
        // Prints only when the whole percentage changes and lands on a multiple of ten, so a jump
        // from 19% to 21% prints nothing for 20%. At current == max the line is ended and progress
        // is reset to -1, so the next phase starts fresh. A max of zero throws ArithmeticException
        // from the integer division.
        if (current*100/max != progress)
        {
          progress = current*100/max;
          if (progress%10 == 0)
          {
            System.out.print(progress+"%");
            if (progress != 100)
              System.out.print("..");
          }
        }
        if (current == max)
        {
          System.out.println();
          progress = -1;
        }
      }
      
      @Override
      public void progressEdges(long current, long max)
      {
        printProgress(current, max);
      }
      
      @Override
      public void progressVertices(long current, long max)
      {
        printProgress(current, max);
      }
    });
    
    new SimpleGraphViewer<Double>(g);
  }
}
