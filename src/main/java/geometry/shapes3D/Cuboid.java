/*
 * Holds the corner and extents of a box in public mutable fields, with no checks.
 */
package geometry.shapes3D;

/**
 * An axis-parallel box: corner (x, y, z) with width w, height h and length l.
 */
public class Cuboid {
	public double x, y, z, w, h, l;

	public Cuboid(double x, double y, double z, double w, double h, double l) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.w = w;
		this.h = h;
		this.l = l;
	}
}
