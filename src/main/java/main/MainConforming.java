/*
 * Runs the full pipeline for one dataset: it parses and checks the options, reads the shapefile,
 * snaps, unions and simplifies its polygons, and splits the area with a Triangulator or
 * Rectangulator according to the method option. After exporting the neighbourhood graph, it either
 * runs AlphaEvaluator once per epsilon when no lambda is given, or computes the single solution
 * for the given lambda and writes WKB files plus a shapefile of the buildings. Visualization is
 * switched off, so layers are built but no window is shown.
 */
package main;

import classification.AggrClassificator;
import classification.ClassificationLineProvider;

import data.AlphaEvaluator;
import data.DataOrganizer;
import data.Rectangulator;
import data.Triangulator;

import io.shp.FeatureReader;
import io.structures.Feature;

import java.awt.Color;
import java.awt.Dimension;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JFrame;

import logger.GeometryLogger;
import logger.ResultWrapper;
import logger.ShapeDumper;

import org.geotools.feature.DefaultFeatureCollection;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.MultiPolygon;
import org.locationtech.jts.geom.Polygon;
import org.locationtech.jts.operation.union.UnaryUnionOp;
import org.locationtech.jts.simplify.DouglasPeuckerSimplifier;
import org.opengis.feature.simple.SimpleFeatureType;

import tools.QueryStat;

import viewer.base.ListLayer;
import viewer.base.MapPanel;
import viewer.symbols.CustomSymbolFactory;

public class MainConforming {

	public static void main(String[] args) {
		// checkParameters needs dataset, method, data path and at least one epsilon; ArgParser
		// always sets a method, and epsilons default to {0.0}.
		if (!Parameter.argParse(args) || !Parameter.checkParameters()) {
			return;
		}
		Parameter.setVisualize(false);

		JFrame frame = null;
		MapPanel panel = null;

		if (Parameter.visualize()) {
			frame = initPainting();
			panel = new MapPanel();

		}

		List<Feature> geometries = null;
		try {
			geometries = FeatureReader.readFeaturesFromShapefile(new File(Parameter.getDataPath() + "data"
					+ File.separator + Parameter.getDataset() + File.separator + Parameter.getDataset() + ".shp"));

		} catch (IOException e) {
			e.printStackTrace();
			return;
		}

		Geometry multipolygon = preProcess(geometries);
		ListLayer l1 = new ListLayer(new CustomSymbolFactory(Color.BLACK, new Color(130, 130, 130), 5f));
		l1.add(new Feature(multipolygon));

		if (Parameter.visualize()) {
			frame.add(panel);

			panel.getMap().addLayer(l1, 1);
		}

		DataOrganizer data = null;

		// After checkParameters the method is non-null, and ArgParser stores only tri or rect, so
		// one of these two branches is taken.
		if (Parameter.getMethod().compareTo("tri") == 0) {
			data = new Triangulator(multipolygon);
		} else if (Parameter.getMethod().compareTo("rect") == 0) {
			data = new Rectangulator(multipolygon);
		}
		else
		{
			return;
		}

		data.processData();

		System.out.println("Inner geometries: " + data.getInnerGeometries().size());
		System.out.println("Outer geometries: " + data.getOuterGeometries().size());
		System.out.println("Hole geometries: " + data.getHoleGeometries().size());

		// The graph is written to <resultPath>/<dataset>/, built from the parsed result folder.
		data.exportNeighborhoodGraph(Parameter.getResultPath() + File.separator + Parameter.getDataset() + File.separator);

		ListLayer outerLayer = new ListLayer(new CustomSymbolFactory(Color.RED, null, 1));
		ListLayer innerLayer = new ListLayer(new CustomSymbolFactory(Color.GREEN, null, 1));
		ListLayer holeLayer = new ListLayer(new CustomSymbolFactory(Color.ORANGE, null, 1));

		data.addOuterGeometriesToMap(outerLayer);
		data.addInnerGeometriesToMap(innerLayer);
		data.addHoleGeometriesToMap(holeLayer);

		if (Parameter.visualize()) {

			panel.getMap().addLayer(outerLayer, 2);
			panel.getMap().addLayer(innerLayer, 4);
			panel.getMap().addLayer(holeLayer, 5);
		}

		ResultWrapper.setPolys(data.getGeometriesWithHoles());


		if (Parameter.getLambda() == null) {
			// Each epsilon in the set runs a separate AlphaEvaluator pass over the same organized
			// data and result folder.
			for (double epsilon : Parameter.getEpsilons()) {
				AlphaEvaluator.run(data, new AggrClassificator(), Parameter.getDataset(), epsilon, Parameter.getResultPath());
			}
		} else {
			ClassificationLineProvider lp = new ClassificationLineProvider(data, new AggrClassificator());

			// Computes the solution for the given lambda, which is then read from the solutions map
			lp.getLineAtDravaNix(Parameter.getLambda(), new QueryStat());

			// The map is keyed by the lambda Double, so the lookup uses the same value that was
			// just computed.
			ResultWrapper rw = lp.getSolutions().get(Parameter.getLambda());

			Geometry geom = rw.getResult();

			geom = UnaryUnionOp.union(geom);

			ListLayer resultArea = new ListLayer(new CustomSymbolFactory(null, new Color(200, 200, 200), 0f));
			ListLayer resultBorder = new ListLayer(new CustomSymbolFactory(new Color(150, 0, 0), null, 5f));
			
			resultArea.add(new Feature(geom));
			resultBorder.add(new Feature(geom));

			if (Parameter.visualize()) {
				panel.getMap().addLayer(resultArea, 0);
				panel.getMap().addLayer(resultBorder, 10);
			}

			GeometryLogger log = new GeometryLogger(Parameter.getResultPath(), Parameter.getDataset());

			GeometryFactory gf = new GeometryFactory();

			Geometry triangles = gf.createMultiPolygon(data.getOuterGeometriesWithHoles().toArray(new Polygon[0]));
			Geometry buildings = gf.createMultiPolygon(data.getInnerGeometries().toArray(new Polygon[0]));

			log.writeWKBFile(triangles, 0);
			log.writeWKBFile(buildings, 1);
			log.addData(rw);
			log.write();

			// Prints the area of each building below 0.000001 in the data's units; nothing else is
			// done with those buildings.
			for (int i = 0; i < buildings.getNumGeometries(); i++) {
				if (buildings.getGeometryN(i).getArea() < 0.000001) {
					System.out.println(buildings.getGeometryN(i).getArea());
				}
			}

			String filename = Parameter.getResultPath() + File.separator + Parameter.getDataset() + File.separator
					+ Parameter.getDataset() + ".shp";
			System.out.println(filename);

			// buildings comes from createMultiPolygon, so the cast to MultiPolygon holds; the
			// shapefile holds the inner geometries, not the lambda solution.
			SimpleFeatureType type = ShapeDumper.createFeatureType(null);
			DefaultFeatureCollection coll = ShapeDumper.createFeatureCollection(type, (MultiPolygon) buildings);

			ShapeDumper.writeToFile(Parameter.getResultPath(), Parameter.getDataset(), type, coll);

		}

		if (Parameter.visualize()) {
			frame.setVisible(true);
		}

	}

	/**
	 * EXIT_ON_CLOSE ends the program when the window is closed; with visualization off the frame
	 * is never created.
	 */
	static JFrame initPainting() {
		JFrame frame = new JFrame("Adopt Merge");

		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setBackground(Color.WHITE);
		Dimension size = new Dimension(1680, 1025);
		frame.setSize(size);
		frame.setPreferredSize(size);
		return frame;

	}

	/**
	 * Only members of MultiPolygon features are snapped in place to Parameter's precision model,
	 * which leaves coordinates unchanged under the default floating model. Plain Polygon features
	 * are added as read, and other geometry types are dropped.
	 */
	private static Geometry preProcess(List<Feature> geometries) {

		List<Geometry> polyList = new LinkedList<>();
		for (Feature feature : geometries) {

			if (feature.getGeometry() instanceof MultiPolygon) {
				MultiPolygon mp = (MultiPolygon) feature.getGeometry();

				for (int i = 0; i < mp.getNumGeometries(); i++) {
					Polygon p = (Polygon) mp.getGeometryN(i);
					Arrays.stream(p.getCoordinates()).forEach(Parameter.getPm()::makePrecise);
					polyList.add(p);
				}
			} else if (feature.getGeometry() instanceof Polygon) {
				polyList.add(feature.getGeometry());
			}
		}

		Geometry mp = UnaryUnionOp.union(polyList, Parameter.getGF());

		DouglasPeuckerSimplifier simplify = new DouglasPeuckerSimplifier(mp);
		// Douglas-Peucker removes vertices that deviate less than 0.001 coordinate units from the
		// simplified outline.
		simplify.setDistanceTolerance(0.001);

		return simplify.getResultGeometry();

	}

}
