/*
 * Stores elements at points inside a fixed box, so lookups by exact point or by rectangle only
 * walk the cells that can match. A leaf keeps the elements of one point in values, with that point
 * in x and y. A second, different point turns the leaf into an inner cell with four equal
 * quadrants and pushes its old elements down. Points outside the extent are never stored, and size
 * counts every accepted element, including duplicates at one point.
 */
package structures;

import geometry.Envelope;

import java.util.ArrayList;

/**
 * Point quadtree over a fixed extent: a cell holds one element, or several at the very same
 * point, and splits into four quadrants when a second point arrives.
 * 
 * @param <T>
 *            element type
 */
public class QuadTree<T> {

	/**
	 * Visitor of the cells of a quadtree.
	 */
	public interface QuadTreeVertexEnvelopeVisitor<V> {
		/**
		 * Called once per cell, with each element of a leaf cell and with null for a cell that
		 * holds none.
		 * 
		 * @return whether to descend into the cell's quadrants
		 */
		boolean visit(V v, Envelope cell, double x, double y);
	}

	private class Cell {
		Envelope e;
		ArrayList<T> values = new ArrayList<T>();
		/**
		 * Point of the elements in values; an inner cell keeps the point it held before splitting,
		 * and a new empty cell has 0, 0.
		 */
		double x, y;
		/**
		 * Null for a leaf; otherwise the two low-y quadrants, left then right, followed by the two
		 * high-y ones.
		 */
		ArrayList<Cell> children;

		Cell(Envelope e) {
			this.e = e;
		}

		boolean contains(double px, double py) {
			return e.getxMin() <= px && px <= e.getxMax() && e.getyMin() <= py && py <= e.getyMax();
		}

		void add(T value, double px, double py) {
			if (children == null) {
				if (values.isEmpty() || (x == px && y == py)) {
					values.add(value);
					x = px;
					y = py;
					return;
				}
				// Splits at the centre; if both points fall in one quadrant, the next add splits
				// that quadrant again until they part.
				double hx = (e.getxMin() + e.getxMax()) / 2, hy = (e.getyMin() + e.getyMax()) / 2;
				children = new ArrayList<Cell>(4);
				children.add(new Cell(new Envelope(e.getxMin(), hx, e.getyMin(), hy)));
				children.add(new Cell(new Envelope(hx, e.getxMax(), e.getyMin(), hy)));
				children.add(new Cell(new Envelope(e.getxMin(), hx, hy, e.getyMax())));
				children.add(new Cell(new Envelope(hx, e.getxMax(), hy, e.getyMax())));
				for (T old : values)
					child(x, y).add(old, x, y);
				values.clear();
			}
			child(px, py).add(value, px, py);
		}

		/**
		 * Bounds are closed, so a point on a split line goes to the first matching quadrant: in
		 * [0,4]x[0,4], (2, 1) lies in both low-y quadrants and goes to the left one.
		 */
		Cell child(double px, double py) {
			for (Cell c : children)
				if (c.contains(px, py))
					return c;
			return null;
		}

		boolean intersects(Envelope q) {
			return q.getxMin() <= e.getxMax() && e.getxMin() <= q.getxMax()
					&& q.getyMin() <= e.getyMax() && e.getyMin() <= q.getyMax();
		}

		void collect(Envelope q, ArrayList<T> result) {
			if (!intersects(q))
				return;
			// Inner cells only prune by box overlap; the stored point itself is tested at the
			// leaf.
			if (children != null)
				for (Cell c : children)
					c.collect(q, result);
			else if (!values.isEmpty() && q.getxMin() <= x && x <= q.getxMax() && q.getyMin() <= y
					&& y <= q.getyMax())
				result.addAll(values);
		}

		void entries(ArrayList<Cell> leaves) {
			if (children != null)
				for (Cell c : children)
					c.entries(leaves);
			else if (!values.isEmpty())
				leaves.add(this);
		}

		int depth() {
			int d = 0;
			if (children != null)
				for (Cell c : children)
					d = Math.max(d, c.depth() + 1);
			return d;
		}

		void visit(QuadTreeVertexEnvelopeVisitor<T> visitor) {
			boolean descend = true;
			if (values.isEmpty())
				descend = visitor.visit(null, e, x, y);
			// Every element's visit must return true for the descent to go on.
			for (T v : values)
				descend &= visitor.visit(v, e, x, y);
			if (descend && children != null)
				for (Cell c : children)
					c.visit(visitor);
		}
	}

	private Cell root;
	private int size;

	public QuadTree(Envelope extent) {
		root = new Cell(extent);
	}

	/**
	 * Adds value at (x, y); a point outside the extent is ignored.
	 */
	public void add(T value, double x, double y) {
		if (!root.contains(x, y))
			return;
		root.add(value, x, y);
		size++;
	}

	/**
	 * @return an element at exactly (x, y), or null
	 */
	public T getNode(double x, double y) {
		if (!root.contains(x, y))
			return null;
		Cell c = root;
		// Follows the same first-match rule as add, so it reaches the leaf where an element at (x,
		// y) was put.
		while (c.children != null)
			c = c.child(x, y);
		return !c.values.isEmpty() && c.x == x && c.y == y ? c.values.get(0) : null;
	}

	/**
	 * @return the elements inside e (border included)
	 */
	public ArrayList<T> getNodes(Envelope e) {
		ArrayList<T> result = new ArrayList<T>();
		root.collect(e, result);
		return result;
	}

	/**
	 * @return whether the extent covers e
	 */
	public boolean handles(Envelope e) {
		return root.contains(e.getxMin(), e.getyMin()) && root.contains(e.getxMax(), e.getyMax());
	}

	/**
	 * Sets a new extent and adds the elements again; those outside it are dropped.
	 */
	public void reset(Envelope e) {
		ArrayList<Cell> leaves = new ArrayList<Cell>();
		// The leaves are gathered before the root is replaced, and add counts size up again.
		root.entries(leaves);
		root = new Cell(e);
		size = 0;
		for (Cell c : leaves)
			for (T v : c.values)
				add(v, c.x, c.y);
	}

	public int size() {
		return size;
	}

	/**
	 * @return the number of splits on the longest path from the root
	 */
	public int depth() {
		return root.depth();
	}

	/**
	 * @return {xMin, xMax, yMin, yMax} of the extent
	 */
	public double[] getExtent() {
		Envelope e = root.e;
		return new double[] { e.getxMin(), e.getxMax(), e.getyMin(), e.getyMax() };
	}

	/**
	 * Visits the cells from the root down.
	 */
	public void visitQuadTree(QuadTreeVertexEnvelopeVisitor<T> visitor) {
		root.visit(visitor);
	}
}
