/*
 * Holds three public mutable coordinates, with no behaviour.
 */
package geometry.shapes3D;

/**
 * A point in space with public, mutable coordinates.
 */
public class Point3D {
	public double x, y, z;

	public Point3D(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}
}
