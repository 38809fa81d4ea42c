package gui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class SimpleGraphicsViewTest
{
  private static int paint(SimpleGraphicsView view, int x, int y)
  {
    BufferedImage image = new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB);
    view.paint(image.getGraphics());
    return image.getRGB(x, y) & 0xffffff;
  }
  
  @Test
  void moveToCenterFitsOnceSizedAndZoomsAboutTheCentre()
  {
    SimpleGraphicsView view = new SimpleGraphicsView();
    view.addShape(new Rectangle2D.Double(1000, 1000, 10, 10), Color.BLUE, 1.0, true);
    view.addPoint(new Point2D.Double(1000, 1000));
    // Called before the component has a size, as IpeView does.
    view.moveToCenter();
    view.setSize(200, 100);
    // The square becomes 60 x 60 pixels in the middle; the point sits on its top-left corner.
    assertEquals(0x0000ff, paint(view, 100, 50));
    assertEquals(0x0000ff, paint(view, 128, 78));
    assertEquals(0xffffff, paint(view, 133, 50));
    assertEquals(0x000000, paint(view, 70, 20));
    view.zoomOut();
    assertEquals(0xffffff, paint(view, 128, 78));
    assertEquals(0x0000ff, paint(view, 115, 65));
  }
}
