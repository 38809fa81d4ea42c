/*
 * Exercises a point quad tree in two ways. A Swing view draws every stored point and the midpoint
 * cross of every visited cell. A check confirms that a rectangle query returns exactly the random
 * points lying inside that rectangle. Points come from Math.random, so each run differs.
 */
package tests;

import geometry.Envelope;

import gui.SimpleGraphicsView;

import java.awt.Dimension;
import java.awt.geom.Point2D;
import java.util.ArrayList;

import javax.swing.JFrame;

import structures.QuadTree;

public class QuadTreeTest {
	public static void main(String[] args) {
		// Showing the frame does not block, so the query check runs right after and prints true or
		// false.
		visualTest(1000, 1000, 10000);
		System.out.println(nodeCollectorTest(new Envelope(0,100,0,100), new Envelope(0,10,0,10), 5000));
	}
	
	public static void visualTest(double width, double height, int n) {
		QuadTree<Integer> qt = randomQuadTreeOne(width, height, n);
		System.out.println("size: " + qt.size() + " (depth: " + qt.depth() + ")");
		QuadTreeView<Integer> qtv = new QuadTreeView<Integer>(qt);
		new QuadTreeFrame<Integer>(qtv);
	}
	
	public static QuadTree<Integer> exampleQuadTreeOne() {
		double size = 100;
		int n = 100000;
		
		// create quad tree
		QuadTree<Integer> qt = new QuadTree<Integer>(new Envelope(0,size,0,size));
		
		// add elements
		for (int i = 0; i < n; i++) {
			double x = Math.random() * size;
			double y = Math.random() * size;
			
			qt.add(i, x, y);
		}
		
		return qt;
	}
	
	/**
	 * Integers 0 to n-1 are stored as payloads at coordinates drawn from [0,width) × [0,height),
	 * the same box the tree is created with.
	 */
	public static QuadTree<Integer> randomQuadTreeOne(double width, double height, int n) {
		// create quad tree
		QuadTree<Integer> qt = new QuadTree<Integer>(new Envelope(0,width,0,height));
		
		// add elements
		for (int i = 0; i < n; i++) {
			double x = Math.random() * width;
			double y = Math.random() * height;
			
			qt.add(i, x, y);
		}
		
		return qt;
	}
	
	public static QuadTree<Integer> randomQuadraticQuadTreeOne(double width, int n) {
		return randomQuadTreeOne(width, width, n);
	}

	
	private static class Pair {
		private double x,y;
		
		private Pair(double x, double y) {
			this.x = x;
			this.y = y;
		}
		
		@Override
		public String toString() {
			return "(" + x + "," + y + ")";
		}
	}
	
	public static boolean nodeCollectorTest(Envelope outer, Envelope inner, int n) {
		QuadTree<Pair> qt = new QuadTree<QuadTreeTest.Pair>(outer);
		ArrayList<Pair> input = new ArrayList<QuadTreeTest.Pair>();
		
		int j = 0;
		
		for (int i = 0; i < n; i++) {
			double x = (Math.random() * (outer.getxMax()- outer.getxMin())) + outer.getxMin();
			double y = (Math.random() * (outer.getyMax()- outer.getyMin())) + outer.getyMin();
			
			Pair p = new Pair(x,y);
			
			// Bounds are strict, so points exactly on the inner border are left out of the
			// expected list, and a query that returns border points fails the size check. With
			// outer 100×100 and inner 10×10, about 1% of points are expected, around 50 of 5000.
			if (inner.getxMin() < p.x && p.x < inner.getxMax() &&
					inner.getyMin() < p.y && p.y < inner.getyMax()) {
				input.add(p);
				System.out.println(++j + ": " + p);
			}
			
			// Every point goes into the tree, inside or not, so the query itself must filter out
			// the rest.
			qt.add(p, p.x, p.y);
		}
		
		ArrayList<Pair> result = qt.getNodes(inner);
		
		if (result.size() != input.size()) {
			return false;
		}
		else {
			System.out.println(result.size());
		}
		
		for (Pair p : result) {
			// Pair does not override equals, so contains only matches the very Pair objects
			// created here.
			if (!input.contains(p)) {
				return false;
			}
		}
		return true;
	}
	
	@SuppressWarnings("unused")
	private static class QuadTreeFrame<V> extends JFrame {
		private static final long serialVersionUID = 7580186881035423603L;

		private QuadTreeFrame(QuadTreeView<V> qtv) {
			this.setMinimumSize(new Dimension(800,600));
			
			add(qtv);
			
			this.setVisible(true);
			// EXIT_ON_CLOSE makes closing this window end the whole program.
			this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		}
	}
	
	private static class QuadTreeView<V> extends SimpleGraphicsView {
		private static final long serialVersionUID = -7875253874977457724L;
		
		private QuadTree<V> qt;
		
		private QuadTreeView(QuadTree<V> qt) {
			this.qt = qt;
			
			addQuadTree();
		}
		
		private void addQuadTree() {
			// add extent of quad tree
			double[] extent = qt.getExtent();
			// extent[0] and [1] are used as x bounds and [2] and [3] as y bounds; the four corners
			// are joined into a closed outline.
			Point2D nw = new Point2D.Double(extent[1], extent[3]);
			Point2D sw = new Point2D.Double(extent[0], extent[3]);
			Point2D ne = new Point2D.Double(extent[1], extent[2]);
			Point2D se = new Point2D.Double(extent[0], extent[2]);
			addLine(nw, sw);
			addLine(sw, se);
			addLine(se, ne);
			addLine(ne, nw);
			
			// add quad tree
			qt.visitQuadTree(new QuadTreeDrawVisitor(this));
		}
		
		private void addString(String s, double x, double y) {
			// labels are not drawn
		}
		
		private class QuadTreeDrawVisitor implements QuadTree.QuadTreeVertexEnvelopeVisitor<V> {
			private QuadTreeView<V> qtv;
			
			public QuadTreeDrawVisitor(QuadTreeView<V> quadTreeView) {
				this.qtv = quadTreeView;
			}
			
			@Override
			public boolean visit(V v, Envelope e, double x, double y) {
				// Cells without a value still get their cross below, so empty cells stay visible.
				if (v != null) {
					qtv.addPoint(new Point2D.Double(x, y));
					qtv.addString(v.toString(), x, y);
				}
				
				// These are the cell midpoints. For a cell spanning 0 to 1000 on both axes, the
				// two lines cross at 500 and split the cell into quadrants.
				double hx = (e.getxMin() + e.getxMax())/2;
				double hy = (e.getyMin() + e.getyMax())/2;
				
				qtv.addLine(new Point2D.Double(e.getxMin(), hy), new Point2D.Double(e.getxMax(), hy));
				qtv.addLine(new Point2D.Double(hx, e.getyMin()), new Point2D.Double(hx, e.getyMax()));
				
				return true;
			}
		}
	}
}
