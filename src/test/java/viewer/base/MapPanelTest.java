/*
 * Renders a fixed scene through MapPanel and checks it pixel by pixel. panel() builds layers from
 * WKT at distinct levels, including an empty layer and one holding a null geometry, then sizes and
 * lays out the panel. rgb() turns world points into pixels using the fit the map is expected to
 * apply, so each assertion names a world point rather than a pixel.
 */
package viewer.base;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.structures.Feature;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.locationtech.jts.io.WKTReader;

import viewer.symbols.CustomSymbolFactory;

class MapPanelTest
{
	static ListLayer layer(Color stroke, Color fill, String... wkt) throws Exception
	{
		ListLayer l = new ListLayer(new CustomSymbolFactory(stroke, fill, 1f));
		for (String s : wkt)
		{
			l.add(new Feature(new WKTReader().read(s)));
		}
		return l;
	}

	/** A panel of 400 x 380 whose map (400 x 300 below the labels) shows [0,15] x [0,10]. */
	static MapPanel panel() throws Exception
	{
		MapPanel p = new MapPanel();
		Map m = p.getMap();
		// Added first but on top of the green square: drawn by level.
		m.addLayer(layer(null, Color.BLUE, "POLYGON((0 0, 10 0, 10 10, 0 10, 0 0), (4 4, 6 4, 6 6, 4 6, 4 4))"), 5);
		m.addLayer(layer(Color.GREEN, Color.GREEN, "POLYGON((1 1, 3 1, 3 3, 1 3, 1 1))"), 3);
		// No fill colour: the inside stays white.
		m.addLayer(layer(Color.RED, null, "MULTIPOLYGON(((11 6, 14 6, 14 9, 11 9, 11 6)))"), 6);
		m.addLayer(layer(Color.BLACK, null, "LINESTRING(12 0, 12 4)", "MULTIPOINT((15 2))",
				"GEOMETRYCOLLECTION(POINT(30 30))"), 7);
		m.addLayer(layer(Color.BLACK, null), 8);
		ListLayer nulls = new ListLayer(new CustomSymbolFactory(Color.BLACK, Color.BLACK));
		nulls.add(new Feature(null));
		m.addLayer(nulls, 9);
		p.setSize(400, 380);
		// setSize alone does not place the children; doLayout gives the Map the 400 x 300 bounds
		// that the first test checks.
		p.doLayout();
		return p;
	}

	/** Pixel of world (x, y): 10% margin, scale min(400/18, 300/12) = 22.22, centred, y up. */
	static int rgb(BufferedImage img, double x, double y)
	{
		double s = 400 / 18.0;
		// Example: world (2, 2) gives x = 200 + (2 - 7.5) * 22.22 = 77.8 and y = 150 + 3 * 22.22 =
		// 216.7, truncated to pixel (77, 216). The mask drops the alpha byte so colours compare as
		// 0xRRGGBB.
		return img.getRGB((int) (200 + (x - 7.5) * s), (int) (150 - (y - 5) * s)) & 0xffffff;
	}

	@Test
	void paintsLayersFittedByLevel() throws Exception
	{
		Map m = panel().getMap();
		assertEquals(400, m.getWidth());
		assertEquals(300, m.getHeight());
		BufferedImage img = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
		m.paint(img.createGraphics());
		// (2, 2) lies in the green square, yet the level-5 blue polygon must cover it. (8, 8) is
		// plain blue and (5, 5) falls in its hole.
		assertEquals(0x0000ff, rgb(img, 2, 2));
		assertEquals(0x0000ff, rgb(img, 8, 8));
		assertEquals(0xffffff, rgb(img, 5, 5));
		// The red square is only stroked, so its interior (12.5, 7.5) stays white while its left
		// edge x = 11 is red.
		assertEquals(0xffffff, rgb(img, 12.5, 7.5));
		assertEquals(0xff0000, rgb(img, 11, 7.5));
		// (12, 2) lies on the line and (15, 2) on the multipoint, while (13, 2) between them must
		// stay background.
		assertEquals(0x000000, rgb(img, 12, 2));
		assertEquals(0x000000, rgb(img, 15, 2));
		assertEquals(0xffffff, rgb(img, 13, 2));

		// A move to pixel (200, 150), the centre, must map back to world (7.5, 5) through the
		// inverse of the same fit.
		m.dispatchEvent(new MouseEvent(m, MouseEvent.MOUSE_MOVED, 0, 0, 200, 150, 0, false));
		JPanel labels = (JPanel) m.getParent().getComponent(0);
		assertEquals(7.5, Double.parseDouble(((JLabel) labels.getComponent(0)).getText().substring(5)), 1e-9);
		assertEquals(5, Double.parseDouble(((JLabel) labels.getComponent(1)).getText().substring(5)), 1e-9);
	}

	@Test
	void printPanelWritesIntoDirectory(@TempDir Path tmp) throws Exception
	{
		// The out folder does not exist yet, so printPanel has to create it before writing
		// mapPanelTest.png.
		String dir = tmp.resolve("out").toString();
		panel().printPanel(dir, "mapPanelTest", "png");
		assertTrue(new File(dir, "mapPanelTest.png").isFile());
	}
}
