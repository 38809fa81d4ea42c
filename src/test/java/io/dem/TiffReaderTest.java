/*
 * Writes a 3x2 grayscale TIFF into a temporary folder and reads it back through TiffReader into a
 * DiGraph. It then checks the grid graph that results: one node per pixel, in row order, with
 * column, row and sample as x, y and z, and arcs both ways between pixels that share a side.
 */
package io.dem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import geometry.shapes3D.Point3D;
import graph.generic.DiGraph;

class TiffReaderTest {

	@Test
	void gridGraphOfA3x2Tiff(@TempDir Path dir) throws Exception {
		BufferedImage img = new BufferedImage(3, 2, BufferedImage.TYPE_BYTE_GRAY);
		// Pixel i gets column i % 3, row i / 3 and value 10 * i, so pixel 5 is (2, 1) with 50,
		// which node 5 must hold below.
		for (int i = 0; i < 6; i++)
			img.getRaster().setSample(i % 3, i / 3, 0, 10 * i);
		File f = dir.resolve("dem.tif").toFile();
		assertTrue(ImageIO.write(img, "tiff", f));
		DiGraph<Point3D, Object> g = new DiGraph<Point3D, Object>();
		new TiffReader<Point3D>(g).readTiff(f.getPath());
		assertEquals(6, g.n());
		// A 3x2 grid has seven pairs of side neighbours, four across and three down; joined both
		// ways they give 14 arcs.
		assertEquals(14, g.m());
		Point3D p = g.getNode(5).getNodeData();
		assertEquals(2, p.x);
		assertEquals(1, p.y);
		assertEquals(50, p.z);
		// A corner pixel has two neighbours and the middle pixel of the bottom row has three.
		assertEquals(2, g.getNode(0).outDegree());
		assertEquals(3, g.getNode(4).outDegree());
		assertTrue(g.getArc(g.getNode(1), g.getNode(4)) != null);
	}
}
