/*
 * Reads a stored contraction hierarchy from a fixed file, runs one query from node 0 to node 40
 * and prints the resulting distance. Any exception while reading or querying is caught and
 * printed.
 */
package tests;

import graph.algorithms.shortestPath.ContractionHierarchy;
import graph.generic.DoubleWeight;

import io.CHGraphReader;

import java.awt.geom.Point2D;

public class CHio_Test{

    public static void main(String[] args)
    {
        CHGraphReader<Point2D, DoubleWeight> reader = new CHGraphReader<>();

        try {
           ContractionHierarchy<Point2D,DoubleWeight> ch =reader.readCH("testdata/io/bonn.ch",
                    new CHGraphReader.Factory<Point2D, DoubleWeight>() {
                        @Override
                        public Point2D createNode(double lat, double lon) {
                            // Points are built as (lon, lat), the reverse of the order CH_Test
                            // uses when it reads road graphs.
                            return new Point2D.Double(lon, lat);
                        }


                        @Override
                        public DoubleWeight createEdge(double length, boolean bidirected, String category) {
                            // Only the edge length is kept; the bidirected flag and category are
                            // ignored.
                            return new DoubleWeight(length);
                        }
                    });
            ch.run(0,40);

            System.out.println("Dist:" +ch.getD());

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
