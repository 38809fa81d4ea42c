package gui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.geom.Point2D;

import org.junit.jupiter.api.Test;

class WebMercartorProjectionTest
{
  @Test
  void projectsLonLatToPixelsYDownAndBack()
  {
    LevelBasedProjection p = LevelBasedProjection.WEBMERCATOR;
    assertEquals(new Point2D.Double(128, 128), p.fromLLtoPixel(new Point2D.Double(0, 0), 0));
    // The north-east corner of the square world at level 1 (512 pixels).
    Point2D ne = p.fromLLtoPixel(new Point2D.Double(180, 85.0511287798), 1);
    assertEquals(512, ne.getX(), 1e-6);
    assertEquals(0, ne.getY(), 1e-6);
    // Bonn at level 17, as the map windows use it: tile 68121 / 44035.
    Point2D bonn = p.fromLLtoPixel(new Point2D.Double(7.1, 50.73), 17);
    assertEquals(17438984.0, bonn.getX(), 0.1);
    assertEquals(11273142.6, bonn.getY(), 0.1);
    Point2D back = p.fromPixelToLL(bonn, 17);
    assertEquals(7.1, back.getX(), 1e-9);
    assertEquals(50.73, back.getY(), 1e-9);
  }
}
