/*
 * Converts between longitude/latitude in degrees and Web Mercator pixel coordinates for a given
 * zoom level. It supports zoom levels 0 to 18. The two conversion methods are inverses of each
 * other.
 */
package gui;

import java.awt.geom.Point2D;

/**
 * Web Mercator: the world is a square of 256 * 2^level pixels, x to the east from longitude -180,
 * y to the south from latitude 85.0511 (y down). Points are given as (x = longitude, y = latitude)
 * in degrees.
 */
public class WebMercartorProjection implements LevelBasedProjection
{
  private static final double TILE_SIZE = 256;
  
  @Override
  public Point2D fromLLtoPixel(Point2D p, int level)
  {
    // The world's side length in pixels doubles with each level: 256 at level 0 and 2048 at level
    // 3.
    double size = TILE_SIZE * Math.pow(2, level);
    double lat = Math.toRadians(p.getY());
    double x = (p.getX() + 180) / 360 * size;
    // The equator (latitude 0) gives ln(tan 0 + 1/cos 0) = ln 1 = 0, so y = size/2. At level 0,
    // the point (0, 0) maps to pixel (128, 128).
    double y = (1 - Math.log(Math.tan(lat) + 1 / Math.cos(lat)) / Math.PI) / 2 * size;
    return new Point2D.Double(x, y);
  }
  
  @Override
  public Point2D fromPixelToLL(Point2D p, int level)
  {
    double size = TILE_SIZE * Math.pow(2, level);
    double lon = p.getX() / size * 360 - 180;
    // This inverts the y formula. y = 0 gives atan(sinh(pi)), which is about 85.0511 degrees, and
    // y = size/2 gives 0.
    double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * p.getY() / size))));
    return new Point2D.Double(lon, lat);
  }
  
  @Override
  public int minZoomLevel()
  {
    return 0;
  }
  
  @Override
  public int maxZoomLevel()
  {
    return 18;
  }
}
