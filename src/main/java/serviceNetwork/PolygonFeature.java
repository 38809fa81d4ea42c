/*
 * Pairs a JTS polygon with an attribute value of any type, and reads such pairs from a shapefile.
 * The static importer walks every feature of a .shp file, keeps those whose geometry reports type
 * "Polygon", and reads the named column as a Double, converting a String or Number value. Any
 * other filename gives an empty list. A read or parse failure prints a message and returns
 * whatever was collected before it.
 */
package serviceNetwork;

import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.Polygon;
import com.vividsolutions.jump.feature.Feature;
import com.vividsolutions.jump.feature.FeatureCollection;
import com.vividsolutions.jump.io.DriverProperties;
import com.vividsolutions.jump.io.ShapefileReader;

import java.util.Iterator;
import java.util.LinkedList;

public class PolygonFeature<I> {
	private Polygon p;
	private I info;

	public PolygonFeature(Polygon p, I info){
		this.p = p;
		this.info = info;
	}
	public Polygon getPolygon(){
		return this.p;
	}
	public I getInfo(){
		return this.info;
	}

	/**
	 * Features are added in the reader's collection order. A feature whose geometry type is not
	 * "Polygon", such as a MultiPolygon, is skipped with a printed message and not added.
	 */
	public static LinkedList<PolygonFeature<Double>> importPolygonsFromShapefile(String filename, String columnname){
        LinkedList<PolygonFeature<Double>> list = new LinkedList<PolygonFeature<Double>>();
        if(filename.endsWith(".shp")){    //if the given file is a shape file
            ShapefileReader shp_input;
            shp_input = new ShapefileReader();
            DriverProperties dp = new DriverProperties(filename);
            FeatureCollection myFeatureCollection = null;
            try {
                myFeatureCollection = shp_input.read(dp);
                Iterator<?> i = myFeatureCollection.iterator();
                while (i.hasNext()) {
                      Feature myFeature = (Feature)i.next();
                      Geometry myGeometry = myFeature.getGeometry();
                      if(myGeometry.getGeometryType()=="Polygon"){       //if a polygon is found
                    	  // Stays NaN unless the column holds a String or a number; a non-numeric
                    	  // String throws and ends the import.
                    	  Double attribute=Double.NaN;
	                      if(myFeature.getAttribute(columnname) instanceof String)
                    		  attribute = Double.parseDouble((String)myFeature.getAttribute(columnname));
	                      else if(myFeature.getAttribute(columnname) instanceof Number)
                    		  attribute = ((Number)myFeature.getAttribute(columnname)).doubleValue();
                    	  PolygonFeature<Double> pf = new PolygonFeature<Double>((Polygon)myGeometry,attribute);
                    	  list.add(pf);
                      }
                      else
    	      			  System.out.println("The shapefile does not contain a polyline but a "+myGeometry.getGeometryType());
                }
            }
            catch(Exception ex) { 
                // The exception is printed, not rethrown, so callers get a partial list and cannot
                // tell it from a complete one.
                System.out.println("shp_read: " + ex);
            }
        }
        return list;
	}
}
