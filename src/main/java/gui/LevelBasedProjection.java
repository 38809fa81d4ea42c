package gui;

import java.awt.geom.Point2D;

public interface LevelBasedProjection
{
  static public final LevelBasedProjection WEBMERCATOR = new WebMercartorProjection();
  
  /**
   * Map from latitude/longitude to pixel coordinates at the given zoom level
   * @param p the point to project
   * @param level the zoom level
   */
  public Point2D fromLLtoPixel(Point2D p, int level);
  /**
   * Inverse of fromLLtoPixel; pass the same level used when projecting.
   */
  public Point2D fromPixelToLL(Point2D p, int level);

  /**
   * Bounds of the zoom levels this projection works with.
   */
  public int minZoomLevel();
  public int maxZoomLevel();
}
