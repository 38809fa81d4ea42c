/*
 * Reads an Ipe XML document as a stream of events into an IpeObject.Document. parseFile finds each
 * page element and hands it to readChildren. readChildren reads layer declarations and path and
 * text objects, and descends into groups while composing their matrices. Everything else is
 * skipped with a depth-counting skip. Path text is turned into a Path2D by parsePath, which
 * collects numbers until it reaches an operator token. The layer an object inherits is shared
 * across the whole page, including nested groups, through a one-element array.
 */
package io.ipe;

import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

/**
 * Reads the pages of an Ipe XML document: their layers, &lt;path&gt; and &lt;text&gt; objects,
 * also inside &lt;group&gt;s. Everything else (style sheets, preamble, bitmaps, symbols) is skipped.
 */
public class IpeParser {

	/**
	 * Parses a whole Ipe document.
	 */
	public IpeObject.Document parseFile(InputStream in) throws XMLStreamException {
		XMLInputFactory factory = XMLInputFactory.newInstance();
		// Ipe files name "ipe.dtd", which is not at hand.
		factory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
		XMLStreamReader reader = factory.createXMLStreamReader(in);
		IpeObject.Document document = new IpeObject.Document();
		while (reader.hasNext()) {
			// Elements inside a page are consumed by readChildren, so this loop only sees elements
			// outside pages and the start of each page.
			if (reader.next() == XMLStreamConstants.START_ELEMENT && reader.getLocalName().equals("page")) {
				IpeObject.Page page = new IpeObject.Page();
				document.pages.add(page);
				// Each page starts with an identity matrix and an empty inherited layer, so layer
				// inheritance does not carry over from one page to the next.
				readChildren(reader, page, new AffineTransform(), new String[1]);
			}
		}
		reader.close();
		return document;
	}

	/**
	 * Reads the children of the current element up to its end tag. lastLayer holds the layer of the
	 * preceding object, which an object without a layer attribute inherits.
	 */
	private void readChildren(XMLStreamReader reader, IpeObject.Page page, AffineTransform group, String[] lastLayer) throws XMLStreamException {
		// Every child element is consumed entirely, by skip, getElementText or a recursive call.
		// Therefore the first END_ELEMENT seen here is the end tag of the element whose children
		// are being read.
		while (true) {
			int event = reader.next();
			if (event == XMLStreamConstants.END_ELEMENT)
				return;
			if (event != XMLStreamConstants.START_ELEMENT)
				continue;
			String name = reader.getLocalName();
			if (name.equals("layer")) {
				// Layers are recorded in document order. The first one becomes the default for
				// objects that come before any layer attribute.
				page.layers.add(reader.getAttributeValue(null, "name"));
				skip(reader);
				continue;
			}
			// Unknown elements are skipped together with all their content, so nothing nested in
			// them (for example a path inside another element) is read.
			if (!name.equals("path") && !name.equals("text") && !name.equals("group")) {
				skip(reader);
				continue;
			}
			HashMap<String, String> attributes = new HashMap<String, String>();
			for (int i = 0; i < reader.getAttributeCount(); i++)
				attributes.put(reader.getAttributeLocalName(i), reader.getAttributeValue(i));
			// A group's own layer attribute also updates the shared value, so its children and
			// later siblings inherit it. If nothing has set a layer yet, the page's first layer is
			// used, or "alpha" when the page declares none.
			if (attributes.containsKey("layer"))
				lastLayer[0] = attributes.get("layer");
			else if (lastLayer[0] == null)
				lastLayer[0] = page.layers.isEmpty() ? "alpha" : page.layers.get(0);
			// Computes group times own matrix, so an object's own matrix acts before the matrices
			// of its enclosing groups.
			AffineTransform matrix = new AffineTransform(group);
			if (attributes.containsKey("matrix"))
				matrix.concatenate(new AffineTransform(numbers(attributes.get("matrix"))));

			IpeObject object;
			// A group is not stored as an object. Only its children are stored, each carrying the
			// combined matrix, and the group's attribute map is discarded.
			if (name.equals("group")) {
				readChildren(reader, page, matrix, lastLayer);
				continue;
			} else if (name.equals("path")) {
				IpeObject.Geometry geometry = new IpeObject.Geometry();
				// getElementText leaves the reader on the path's end tag, so the next loop turn
				// does not mistake that tag for the end of the parent.
				geometry.path = parsePath(reader.getElementText());
				object = geometry;
			} else {
				IpeObject.Label label = new IpeObject.Label();
				// The text element must have a pos attribute with at least two numbers, x and y.
				double[] pos = numbers(attributes.get("pos"));
				label.pos = new Point2D.Double(pos[0], pos[1]);
				label.text = reader.getElementText().trim();
				object = label;
			}
			object.layer = lastLayer[0];
			object.attributes = attributes;
			object.matrix = matrix;
			page.objects.add(object);
		}
	}

	/**
	 * Must be called while the reader is on a START_ELEMENT. The depth starts at 1 for that
	 * element, and the method returns just after its matching end tag.
	 */
	private static void skip(XMLStreamReader reader) throws XMLStreamException {
		int depth = 1;
		while (depth > 0) {
			int event = reader.next();
			if (event == XMLStreamConstants.START_ELEMENT)
				depth++;
			else if (event == XMLStreamConstants.END_ELEMENT)
				depth--;
		}
	}

	/**
	 * Splits on runs of whitespace. A matrix attribute gives six numbers, in the order that
	 * AffineTransform's array constructor reads: m00 m10 m01 m11 m02 m12.
	 */
	private static double[] numbers(String s) {
		String[] tokens = s.trim().split("\\s+");
		double[] values = new double[tokens.length];
		for (int i = 0; i < tokens.length; i++)
			values[i] = Double.parseDouble(tokens[i]);
		return values;
	}

	/**
	 * Builds a path from Ipe's path operators: x y m (move), x y l (line), h (close), three points c
	 * (cubic Bezier), two points q (quadratic), six matrix numbers e (the unit circle mapped by the
	 * matrix), six matrix numbers and an end point a (arc of that ellipse, counterclockwise in its
	 * unit circle). Other operators, such as splines, become lines through their points.
	 */
	static Path2D parsePath(String text) {
		Path2D path = new Path2D.Double();
		// Numbers pile up here until an operator arrives; each operator uses them and clears them.
		List<Double> args = new ArrayList<Double>();
		for (String token : text.trim().split("\\s+")) {
			if (token.isEmpty())
				continue;
			char c = token.charAt(0);
			// A token is treated as a number when it starts with a digit, a sign or a dot; any
			// other token is an operator.
			if (Character.isDigit(c) || c == '-' || c == '.' || c == '+') {
				args.add(Double.parseDouble(token));
				continue;
			}
			switch (token) {
			case "m":
				// Only the first two numbers are used, and any extra numbers are dropped.
				path.moveTo(args.get(0), args.get(1));
				break;
			case "h":
				path.closePath();
				break;
			case "c":
				// Exactly three points make a cubic curve. Any other count is drawn as straight
				// lines through the points given.
				if (args.size() == 6) {
					path.curveTo(args.get(0), args.get(1), args.get(2), args.get(3), args.get(4), args.get(5));
					break;
				}
				lines(path, args);
				break;
			case "q":
				path.quadTo(args.get(0), args.get(1), args.get(2), args.get(3));
				break;
			case "e":
				// Maps the square from -1 to 1 on each axis, which holds the unit circle, through
				// the matrix. For example, 2 0 0 2 5 5 e gives a circle of radius 2 around (5, 5).
				// It is appended without connecting it to the current point.
				path.append(ellipse(args).createTransformedShape(new Ellipse2D.Double(-1, -1, 2, 2)), false);
				break;
			case "a":
				AffineTransform m = ellipse(args);
				try {
					// Both the current point and the end point are taken back into the ellipse's
					// unit circle, where their angles can be measured.
					Point2D from = m.inverseTransform(path.getCurrentPoint(), null);
					Point2D to = m.inverseTransform(new Point2D.Double(args.get(6), args.get(7)), null);
					double start = Math.toDegrees(Math.atan2(from.getY(), from.getX()));
					double extent = Math.toDegrees(Math.atan2(to.getY(), to.getX())) - start;
					// The extent is forced into the range (0, 360] so that the arc always runs
					// counterclockwise. Going from 90 degrees to 0 gives -90, which becomes 270.
					// Equal start and end points give a full circle.
					if (extent <= 0)
						extent += 360;
					// Arc2D counts angles with y down: the unit-circle point at angle t is at -t there.
					path.append(m.createTransformedShape(new Arc2D.Double(-1, -1, 2, 2, -start, -extent, Arc2D.OPEN)), true);
				} catch (NoninvertibleTransformException e) {
					// A singular matrix has no unit circle to measure angles in, so a straight
					// line to the end point is drawn instead.
					path.lineTo(args.get(6), args.get(7));
				}
				break;
			default:
				lines(path, args);
			}
			args.clear();
		}
		return path;
	}

	/**
	 * Uses the numbers in pairs; an odd trailing number is ignored.
	 */
	private static void lines(Path2D path, List<Double> args) {
		for (int i = 0; i + 1 < args.size(); i += 2)
			path.lineTo(args.get(i), args.get(i + 1));
	}

	/**
	 * Uses the first six numbers in AffineTransform's constructor order: m00 m10 m01 m11 m02 m12.
	 */
	private static AffineTransform ellipse(List<Double> args) {
		return new AffineTransform(args.get(0), args.get(1), args.get(2), args.get(3), args.get(4), args.get(5));
	}
}
