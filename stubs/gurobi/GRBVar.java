// Stand-in for Gurobi's GRBVar (package gurobi as FlowAlgorithmLP imports it).
package gurobi;

/**
 * A variable of a {@link GRBModel} with its bounds, type and, after optimizing, its value.
 */
public class GRBVar {
	int index;
	String name;
	double lb, ub;
	char type;
	double x;

	GRBVar(int index, double lb, double ub, char type, String name) {
		this.index = index;
		this.lb = lb;
		this.ub = ub;
		this.type = type;
		this.name = name;
	}

	/**
	 * @return the value X of the last optimum (the only attribute kept)
	 */
	public double get(GRB.DoubleAttr attr) {
		return x;
	}
}
