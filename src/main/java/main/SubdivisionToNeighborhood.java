package main;

import io.shp.FeatureReader;
import io.structures.Feature;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.MultiPolygon;
import org.locationtech.jts.geom.Polygon;

/**
 * Small demo making a neighborhood graph from a subdivision.
 */
public class SubdivisionToNeighborhood {

    public static void main(String[] args) {
        String home = System.getProperty("user.home");
        String path = home + File.separator + "scieboMitarbeiter" + File.separator + "CircularityData" + File.separator;
        Parameter.setDataPath(path);
        Parameter.setDataset("issoire");
        List<Feature> geometries = null;
        try {
            // The shapefile is expected at <dataPath>/<dataset>/<dataset>.shp, here
            // .../issoire/issoire.shp.
            String filePath = Parameter.getDataPath() + Parameter.getDataset() + File.separator + Parameter.getDataset() + ".shp";
            File file = new File(filePath);
            System.out.println(filePath);
            geometries = FeatureReader.readFeaturesFromShapefile(file);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        Geometry geometry = featuresToMultipoly(geometries);
        
        Subdivision d = new Subdivision();
        d.processData(geometry);
        // The neighborhood graph is written into the same data path the shapefile was read from.
        d.exportNeighborhoodGraph(path);
    }

    /**
     * Extracts all polygons from all features and wraps them in one single
     * multipolygon object.
     *
     * @param data  features in the data set
     * @return  the multipolygon containing all polygons from all simple
     *          features
     */
    private static Geometry featuresToMultipoly(List<Feature> data) {

        GeometryFactory gf = new GeometryFactory();

        // the known geometries from the data set, no duplicates
        Set<Polygon> geoms = new HashSet<>();

        for (Feature f : data) {

            Geometry geom = f.getGeometry();

            // take apart multi polygons, else just use the geom
            if (geom instanceof MultiPolygon) {
                // Each part of a multipolygon is cast to Polygon and added separately.
                for (int i = 0; i < geom.getNumGeometries(); i++) {
                    geoms.add((Polygon) geom.getGeometryN(i));
                }
            } else if (geom instanceof Polygon) {
                geoms.add((Polygon) geom);
            }
        }

        // The set has no fixed order, so the order of parts in the result can change between runs;
        // no polygons gives an empty multipolygon.
        return gf.createMultiPolygon(geoms.toArray(new Polygon[geoms.size()]));
    }
    
}
