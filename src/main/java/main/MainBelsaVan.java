/*
 * Loads one shapefile dataset, unions its polygons, triangulates the result and builds an
 * AlphaStructure over the outer triangles with their holes. Without a lambda it writes a growing
 * series of WKB files, starting with the inner geometries alone and adding tiles in index order in
 * batches, with a radius and polygon count per file. With a lambda it unions the inner geometries
 * with that alpha solution and draws it. Visualization is switched on unconditionally, so the map
 * window opens at the end.
 */
package main;

import belsavan.AlphaStructure;

import data.Triangulator;

import io.shp.FeatureReader;
import io.structures.Feature;

import java.awt.Color;
import java.awt.Dimension;
import java.io.File;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JFrame;

import logger.GeometryLogger;
import logger.ResultWrapper;

import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.MultiPolygon;
import org.locationtech.jts.geom.Polygon;
import org.locationtech.jts.operation.union.UnaryUnionOp;

import viewer.base.ListLayer;
import viewer.base.MapPanel;
import viewer.symbols.CustomSymbolFactory;

public class MainBelsaVan {

	public static void main(String[] args) {

		String home = System.getProperty("user.home");
		String path = home + File.separator + "sciebo" + " - " + "Doe, Jane (jdoe@mail.example)"
				+ "@storage.example" + File.separator;
		// This value is replaced by the required -p value whenever parsing succeeds.
		Parameter.setDataPath(path);

		if (!Parameter.argParse(args) || Parameter.getDataset() == null || Parameter.getDataPath() == null) {
			System.out.println("Enter method, dataset and epsilon value.");
			System.out.println("Optional: relative resultpath and alpha value.");
			return;
		}

		Parameter.setVisualize(true);

		JFrame frame = null;
		MapPanel panel = null;

		if (Parameter.visualize()) {
			frame = initPainting();
			panel = new MapPanel();

		}

		List<Feature> geometries = null;
		try {
			// The file is expected at <dataPath>data/<dataset>/<dataset>.shp, so dataPath must end
			// with a separator.
			geometries = FeatureReader.readFeaturesFromShapefile(new File(Parameter.getDataPath() + "data"
					+ File.separator + Parameter.getDataset() + File.separator + Parameter.getDataset() + ".shp"));

		} catch (IOException e) {
			e.printStackTrace();
			return;
		}

		// Merges all polygon parts into one geometry that the triangulator and the background
		// layer share.
		Geometry multipolygon = preProcess(geometries);
		ListLayer l1 = new ListLayer(new CustomSymbolFactory(Color.BLACK, new Color(130, 130, 130), 5f));
		l1.add(new Feature(multipolygon));

		if (Parameter.visualize()) {
			frame.add(panel);

			panel.getMap().addLayer(l1, 1);
		}

		Triangulator data = new Triangulator(multipolygon);

		data.processData();

		System.out.println("Inner geometries: " + data.getInnerGeometries().size());
		System.out.println("Outer geometries: " + data.getOuterGeometries().size());
		System.out.println("Hole geometries: " + data.getHoleGeometries().size());

		ListLayer outerLayer = new ListLayer(new CustomSymbolFactory(Color.RED, null, 1));
		ListLayer innerLayer = new ListLayer(new CustomSymbolFactory(Color.GREEN, null, 1));
		ListLayer holeLayer = new ListLayer(new CustomSymbolFactory(Color.RED, null, 1));

		data.addOuterGeometriesToMap(outerLayer);
		data.addInnerGeometriesToMap(innerLayer);
		data.addHoleGeometriesToMap(holeLayer);

		if (Parameter.visualize()) {

			panel.getMap().addLayer(outerLayer, 2);
			panel.getMap().addLayer(innerLayer, 4);
			panel.getMap().addLayer(holeLayer, 3);
		}

		ResultWrapper.setPolys(data.getGeometriesWithHoles());

		List<Geometry> result = new LinkedList<>();
		// result starts with every inner geometry, so every count written below includes them.
		result.addAll(data.getInnerGeometries());

		AlphaStructure as = new AlphaStructure(data.getOuterGeometriesWithHoles());

		if (Parameter.getLambda() == null) {

			GeometryLogger log = new GeometryLogger(Parameter.getResultPath(), Parameter.getDataset());
			log.addHeader("radius,numberOfPolygons\n");

			// The first file holds only the inner geometries and is numbered by their count; its
			// data row records radius 0.
			Geometry buildings = Parameter.getGF().createMultiPolygon(data.getInnerGeometries().toArray(new Polygon[0]));
			log.writeWKBFile(buildings, data.getInnerGeometries().size());
			log.addData(new Double[] { 0.0, (double) result.size() });

			double tempArea = 0;
			List<Geometry> temp = new LinkedList<>();
			double area = 0.0;
			// Summing all tile areas first gives the total against which each batch is measured.
			for (int i = 0; i < as.numberOfTiles(); i++) {
				area += as.getTriangle(i).getArea();
			}

			for (int i = 0; i < as.numberOfTiles(); i++) {

				result.add(as.getTriangle(i));

				temp.add(as.getTriangle(i));

				tempArea += as.getTriangle(i).getArea();

				// Tiles are flushed in index order once the batch exceeds 0.1 % of the total tile
				// area, and at the last tile. With a total of 500, a file is written when the batch
				// passes 0.5. result keeps growing while temp holds only the current batch.
				if (tempArea > area * 0.001 || i == as.numberOfTiles() - 1) {
					MultiPolygon geom = Parameter.getGF().createMultiPolygon(temp.toArray(new Polygon[0]));
					temp.clear();
					log.writeWKBFile(geom, result.size());
					// Each row pairs the radius of the last tile in the batch with the number of
					// polygons gathered so far.
					log.addData(new Double[]{as.getTile(i).getRadius(), (double) result.size()});
					tempArea = 0;
				}
			}

			log.write();

		} else {
			// The geometries returned for this lambda join the inner geometries, and the union
			// below merges them into one shape.
			result.addAll(as.getAlphaSolution(Parameter.getLambda()));

			Geometry geom = Parameter.getGF().createMultiPolygon(result.toArray(new Polygon[0]));

			ListLayer resultLayer = new ListLayer(new CustomSymbolFactory(null, new Color(200, 200, 200), 0f));
			ListLayer resultBorder = new ListLayer(new CustomSymbolFactory(new Color(0, 0, 150), null, 5f));


			// Union dissolves shared edges, so the border layer traces only the outline of the
			// merged shape.
			geom = UnaryUnionOp.union(geom);

			resultLayer.add(new Feature(geom));
			resultBorder.add(new Feature(geom));

			if (Parameter.visualize()) {
				panel.getMap().addLayer(resultLayer, 0);
				panel.getMap().addLayer(resultBorder, 10);
			}
		}

		if (Parameter.visualize()) {
			frame.setVisible(true);
		}

	}

	/**
	 * EXIT_ON_CLOSE ends the whole program when the window is closed.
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
	 * Flattens MultiPolygon features into their member polygons, keeps Polygon features, skips
	 * every other geometry type, and unions the list into one Geometry, which may be a Polygon or
	 * a MultiPolygon.
	 */
	private static Geometry preProcess(List<Feature> geometries) {


		List<Geometry> polyList = new LinkedList<>();
		for (Feature feature : geometries) {

			if (feature.getGeometry() instanceof MultiPolygon) {



				MultiPolygon mp = (MultiPolygon) feature.getGeometry();

				for (int i = 0; i < mp.getNumGeometries(); i++) {
					Polygon p = (Polygon) mp.getGeometryN(i);
					polyList.add(p);
				}
			} else if (feature.getGeometry() instanceof Polygon) {


				polyList.add(feature.getGeometry());
			}
		}

		return UnaryUnionOp.union(polyList);
	}

}
