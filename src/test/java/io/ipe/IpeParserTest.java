/*
 * Parses an Ipe XML document held in a string and checks what IpeObject.Document collects from it.
 * Shapes and labels are chosen by layer, attribute and page through an ObjectFilter, and each
 * object's own matrix and its group's matrix are applied before the caller's transform. The test
 * then intersects two collected shapes as simple polygons. A second test checks that parsePath
 * turns the arc and ellipse operators into paths with the right bounds.
 */
package io.ipe;

import static org.junit.jupiter.api.Assertions.assertEquals;

import geometry.GeoUtils;
import geometry.SimplePolygon;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class IpeParserTest {
	/**
	 * Two pages. In the first, the square has no layer attribute yet is collected as alpha, and
	 * the group follows an alpha object; the beta objects and the red line are there to be
	 * filtered out.
	 */
	private static final String DOC = "<?xml version=\"1.0\"?>\n<!DOCTYPE ipe SYSTEM \"ipe.dtd\">\n<ipe version=\"70218\">"
			+ "<ipestyle><symbol name=\"s\"><path stroke=\"black\">0 0 m 1 1 l</path></symbol></ipestyle>"
			+ "<page><layer name=\"alpha\"/><layer name=\"beta\"/>"
			// the square (0,0)-(4,4), moved by its matrix to (10,0)-(14,4)
			+ "<path stroke=\"black\" matrix=\"1 0 0 1 10 0\">0 0 m 4 0 l 4 4 l 0 4 l h</path>"
			+ "<path layer=\"beta\" stroke=\"black\">0 0 m 1 0 l</path>"
			+ "<path stroke=\"red\" layer=\"alpha\">0 0 m 1 0 l</path>"
			// inherits alpha; the triangle (12,2) (16,2) (12,6) once the group's matrix is applied
			+ "<group matrix=\"1 0 0 1 2 2\"><path stroke=\"black\">10 0 m 14 0 l 10 4 l h</path>"
			+ "<text pos=\"1 2\" type=\"label\">in group</text></group>"
			+ "<text layer=\"beta\" pos=\"0 0\">beta</text></page>"
			+ "<page><layer name=\"alpha\"/><path stroke=\"black\">0 0 m 9 9 l</path><text pos=\"5 6\">second</text></page></ipe>";

	@Test
	void collectsAsIpeViewAndPolygonViewDo() throws Exception {
		IpeObject.Document document = new IpeParser().parseFile(new ByteArrayInputStream(DOC.getBytes(StandardCharsets.UTF_8)));
		// Flipping y turns the square's (10,0)-(14,4) into x 10..14 and y -4..0, which is the
		// first expected rectangle.
		AffineTransform trans = AffineTransform.getScaleInstance(1, -1);
		List<Shape> shapes = document.collectShapesFromPages(trans, new IpeObject.ObjectFilter() {
			@Override
			public boolean collectGeometry(IpeObject.Geometry object) {
				// Only black-stroked geometry in alpha passes: the square and the group's
				// triangle, not the red alpha line or the black beta line.
				return object.belongsTo("alpha") && object.hasAttribute("stroke", "black");
			}

			@Override
			public boolean excludePage(IpeObject.Page page, int index) {
				// Only page 0 is read, so the black path on the second page is left out.
				return index != 0;
			}
		});
		assertEquals(2, shapes.size());
		// The triangle spans (12,2)-(16,6) after the group's matrix; with y flipped that becomes y
		// -6..-2.
		assertEquals(new Rectangle2D.Double(10, -4, 4, 4), shapes.get(0).getBounds2D());
		assertEquals(new Rectangle2D.Double(12, -6, 4, 4), shapes.get(1).getBounds2D());

		// This filter overrides no page test, and the label on the second page is collected as
		// well. "in group" sits at (1,2) plus the group's (2,2), which is (3,4), flipped to
		// (3,-4).
		List<Map.Entry<String, Point2D>> labels = document.collectLabels(trans, new IpeObject.ObjectFilter() {
			@Override
			public boolean collectLabel(IpeObject.Label label) {
				return label.belongsTo("alpha");
			}
		});
		assertEquals(2, labels.size());
		assertEquals("in group", labels.get(0).getKey());
		assertEquals(new Point2D.Double(3, -4), labels.get(0).getValue());
		assertEquals("second", labels.get(1).getKey());

		// PolygonView: the overlap of the square and the triangle is the square (12,-4)-(14,-2).
		SimplePolygon overlap = GeoUtils.toSimplePolygon((Path2D) shapes.get(0)).intersection(GeoUtils.toSimplePolygon((Path2D) shapes.get(1)));
		assertEquals(4, overlap.size());
		assertEquals(new Rectangle2D.Double(12, -4, 2, 2), overlap.toPath().getBounds2D());
	}

	@Test
	void pathOperatorsForCurves() {
		// A half circle of radius 2 about (0,0) from (2,0) counterclockwise to (-2,0), then a cubic.
		Path2D arc = IpeParser.parsePath("2 0 m\n2 0 0 2 0 0 -2 0 a");
		assertEquals(-2, arc.getBounds2D().getMinX(), 1e-9);
		assertEquals(2, arc.getBounds2D().getMaxY(), 1e-9);
		assertEquals(0, arc.getBounds2D().getMinY(), 1e-9);
		// The matrix 3 0 0 1 5 5 maps the unit circle to x' = 3x + 5 and y' = y + 5, so the bounds
		// run over x 2..8 and y 4..6.
		Rectangle2D ellipse = IpeParser.parsePath("3 0 0 1 5 5 e").getBounds2D();
		assertEquals(new Rectangle2D.Double(2, 4, 6, 2), ellipse);
	}
}
