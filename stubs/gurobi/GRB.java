// Stand-in for Gurobi's GRB constants (package gurobi as FlowAlgorithmLP imports it); the served Gurobi jar
// uses another package and needs a licence, so this stand-in hands the LP to commons-math3 instead.
package gurobi;

/**
 * Constants for variable types, constraint senses, objective senses, attributes and status codes.
 */
public class GRB {
	public static final char CONTINUOUS = 'C';
	public static final char INTEGER = 'I';

	public static final char EQUAL = '=';
	public static final char LESS_EQUAL = '<';
	public static final char GREATER_EQUAL = '>';

	public static final int MINIMIZE = 1;
	public static final int MAXIMIZE = -1;

	/**
	 * Integer model attributes.
	 */
	public enum IntAttr {
		/**
		 * Only Status here, out of Gurobi's many integer attributes.
		 */
		Status
	}

	/**
	 * Double variable attributes.
	 */
	public enum DoubleAttr {
		X
	}

	/**
	 * Optimization status codes.
	 */
	public static class Status {
		public static final int OPTIMAL = 2;
	}
}
