/*
 * Holds the data parsed from an Ipe document: pages, each with layer names and a list of path and
 * text objects. Each object keeps its layer, its raw XML attributes and its accumulated matrix.
 * Document walks the pages and objects in order. It asks an ObjectFilter, whose methods callers
 * override, which pages to skip and which objects to keep. It then returns path shapes or label
 * positions in target coordinates, mapped first by each object's own matrix and then by the
 * caller's transform.
 */
package io.ipe;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * An object on a page of an Ipe document: its layer, its XML attributes and its matrix (including
 * the matrices of enclosing groups).
 */
public abstract class IpeObject {
	/**
	 * Holds the layer name assigned at parse time. An object without its own layer attribute takes
	 * the layer of the object before it.
	 */
	String layer;
	Map<String, String> attributes;
	AffineTransform matrix;

	/**
	 * Whether the object lies on the named layer.
	 */
	public boolean belongsTo(String layer) {
		// Compares by string equality with the stored layer name.
		return this.layer.equals(layer);
	}

	/**
	 * Whether the object's XML attribute name has exactly the given value, e.g. stroke="black".
	 */
	public boolean hasAttribute(String name, String value) {
		// Calls equals on value, so a missing attribute gives false for any non-null value.
		return value.equals(attributes.get(name));
	}

	/**
	 * A path object (&lt;path&gt;), in the page's coordinates before its matrix.
	 */
	public static class Geometry extends IpeObject {
		/**
		 * Holds the path in the object's own coordinates. collectShapesFromPages applies matrix
		 * and the caller's transform when shapes are collected.
		 */
		Path2D path;
	}

	/**
	 * A text object (&lt;text&gt;): its content and its position.
	 */
	public static class Label extends IpeObject {
		String text;
		/**
		 * Holds the position in the object's own coordinates, like Geometry.path.
		 */
		Point2D pos;
	}

	/**
	 * A page: its layer names and objects in document order.
	 */
	public static class Page {
		List<String> layers = new ArrayList<String>();
		List<IpeObject> objects = new ArrayList<IpeObject>();
	}

	/**
	 * Chooses pages and objects to collect; by default every object on every page.
	 */
	public static class ObjectFilter {
		/**
		 * Whether to collect this path.
		 */
		public boolean collectGeometry(Geometry object) {
			return true;
		}

		/**
		 * Whether to collect this text.
		 */
		public boolean collectLabel(Label label) {
			return true;
		}

		/**
		 * Whether to skip the whole page.
		 * 
		 * @param index the page's position in the document, from 0
		 */
		public boolean excludePage(Page page, int index) {
			return false;
		}
	}

	/**
	 * The pages of an Ipe document.
	 */
	public static class Document {
		/**
		 * Pages are kept in document order. The list index is the index passed to excludePage.
		 */
		List<Page> pages = new ArrayList<Page>();

		/**
		 * The paths the filter accepts on the pages it does not exclude, each mapped by its matrix
		 * and then by trans.
		 */
		public List<Shape> collectShapesFromPages(AffineTransform trans, ObjectFilter filter) {
			List<Shape> shapes = new ArrayList<Shape>();
			for (int i = 0; i < pages.size(); i++) {
				// The index counts every page, including excluded ones. If page 1 is excluded, the
				// next page is still page 2.
				if (filter.excludePage(pages.get(i), i))
					continue;
				for (IpeObject o : pages.get(i).objects) {
					// Only Geometry objects are considered here; labels on the same page are
					// ignored.
					if (o instanceof Geometry && filter.collectGeometry((Geometry) o))
						shapes.add(o.transform(trans).createTransformedShape(((Geometry) o).path));
				}
			}
			return shapes;
		}

		/**
		 * The texts the filter accepts on the pages it does not exclude, with their positions mapped
		 * by their matrix and then by trans.
		 */
		public List<Map.Entry<String, Point2D>> collectLabels(AffineTransform trans, ObjectFilter filter) {
			List<Map.Entry<String, Point2D>> labels = new ArrayList<Map.Entry<String, Point2D>>();
			for (int i = 0; i < pages.size(); i++) {
				if (filter.excludePage(pages.get(i), i))
					continue;
				for (IpeObject o : pages.get(i).objects) {
					if (o instanceof Label && filter.collectLabel((Label) o)) {
						Label l = (Label) o;
						// transform(l.pos, null) creates a new point, so the label's stored
						// position stays unchanged.
						labels.add(new AbstractMap.SimpleEntry<String, Point2D>(l.text, o.transform(trans).transform(l.pos, null)));
					}
				}
			}
			return labels;
		}
	}

	/**
	 * Builds trans times matrix. Because concatenate multiplies on the right, the object's matrix
	 * acts first and trans second. For example, if matrix shifts x by 10 and trans scales by 2,
	 * the point (1, 1) becomes (11, 1) and then (22, 2). Working on a copy leaves trans unchanged
	 * for the next object.
	 */
	private AffineTransform transform(AffineTransform trans) {
		AffineTransform t = new AffineTransform(trans);
		t.concatenate(matrix);
		return t;
	}
}
