/*
 * Loads a road graph picked by the hard-coded name in file, answers one source-to-target query
 * with a ContractionHierarchy and again with Dijkstra on the same graph, then prints both
 * distances side by side. After that it writes the hierarchy to a fixed output file. The switch
 * supplies the path, extension and query nodes; any other name keeps an empty path and extension
 * and nodes 0 and 0. Any exception from reading, querying or writing is caught and its stack trace
 * printed.
 */
package tests;

import graph.algorithms.shortestPath.ContractionHierarchy;
import graph.algorithms.shortestPath.Dijkstra;
import graph.generic.DoubleWeight;
import graph.generic.StaticGraph;

import io.CHGraphWriter;
import io.RoadGraphReader;

import java.awt.geom.Point2D;

public class CH_Test
{
    public static void main(String[] args)
    {
        RoadGraphReader<Point2D, DoubleWeight> reader = new RoadGraphReader<>();

        String file = "bonn";
        String path = "";
        String extension = "";
        int source = 0;
        int target = 0;


        switch (file) {
            case "bonn":
                extension = ".map";
                path = "testdata/";
                source = 40;
                target = 100;
                break;
            case "test2":
                extension = ".cmap";
                path = "testdata/tests/";
                source = 2;
                target = 24;
                break;
            default:
                System.out.println("unknown file, inserted parameters are used");
        }

        try {
            // The node factory stores latitude as x and longitude as y, and the edge factory keeps
            // only the length, so the bidirected flag and category are dropped before the graph is
            // built.
            StaticGraph<Point2D, DoubleWeight> graph = reader.readGraph(path + file + extension,
                    new RoadGraphReader.Factory<Point2D, DoubleWeight>() {
                        @Override
                        public Point2D createNode(double lat, double lon) {
                            return new Point2D.Double(lat, lon);
                        }
                        @Override
                        public DoubleWeight createEdge(double length, boolean bidirected, String category) {
                            return new DoubleWeight(length);
                        }
                    }, true, true);
            ContractionHierarchy<Point2D, DoubleWeight> ch =
                    new ContractionHierarchy<>(graph, ContractionHierarchy.IN_ORDER);

           ch.run(source,target);

           // Dijkstra runs on the same graph object the hierarchy was built from, so both results
           // answer the same query on the same data.
           Dijkstra<Point2D, DoubleWeight> di =
                   new Dijkstra<>(graph);

           di.run(source,target);
           // Nothing compares the two numbers; they are only printed so they can be checked by
           // eye.
           System.out.println(ch.getD() + " " +di.getDistance(target));

           CHGraphWriter<Point2D, DoubleWeight> chWriter = new CHGraphWriter<>();
           // The output path stays the same whichever input file was read; the provider unwraps
           // each DoubleWeight to its raw double and passes node data through unchanged.
           chWriter.writeCH("testdata/io/bonn_IO.ch", ch, new CHGraphWriter.DataProvider<Point2D, DoubleWeight>() {
               @Override
               public double getWeight(DoubleWeight data) {
                   return data.getValue();
               }

               @Override
               public Point2D getNodeData(int source, Point2D sourceData) {
                   return sourceData;
               }
           });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
