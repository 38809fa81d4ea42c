/*
 * Contract for 3D shapes that answer point and box containment and box intersection queries, and
 * give a bounding cuboid and a center point.
 */
package geometry.shapes3D;

public interface Shape3D {
	Cuboid getBounds3D();
	boolean contains(double x, double y, double z);

	boolean contains(Point3D p);

	boolean intersects(double x, double y, double z, double w, double h, double l);


	boolean intersects(Cuboid cuboid);

	boolean contains(double x, double y, double z, double w, double h, double l);


	boolean contains(Cuboid cuboid);

	Point3D center();
}
