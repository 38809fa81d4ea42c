/*
 * Gives layers a shared way to grow a bounding box as objects are added, with null standing for no
 * objects yet.
 */
package viewer;

import geometry.Envelope;

/**
 * A set of map objects that a map draws together at one z level. Its bounding box spans all its
 * objects, and is null while it has none.
 *
 */
public interface Layer extends MapObject
{
	/**
	 * The smallest box that spans both boxes; a null box counts as empty.
	 * 
	 * @param a first box or null
	 * @param b second box or null
	 * @return the union, null when both are null
	 */
	public static Envelope union(Envelope a, Envelope b)
	{
		// When one box is null, the other is returned as the same object, not a new box.
		if (a == null)
		{
			return b;
		}
		if (b == null)
		{
			return a;
		}
		return new Envelope(Math.min(a.getxMin(), b.getxMin()), Math.max(a.getxMax(), b.getxMax()),
				Math.min(a.getyMin(), b.getyMin()), Math.max(a.getyMax(), b.getyMax()));
	}
}
