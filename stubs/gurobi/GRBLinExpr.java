// Stand-in for Gurobi's GRBLinExpr (package gurobi as FlowAlgorithmLP imports it).
package gurobi;

import java.util.ArrayList;

/**
 * A linear expression: a sum of coefficient times variable terms plus a constant.
 */
public class GRBLinExpr {
	ArrayList<Double> coeffs = new ArrayList<Double>();
	ArrayList<GRBVar> vars = new ArrayList<GRBVar>();
	double constant;

	/**
	 * Adds the term coeff * var.
	 */
	public void addTerm(double coeff, GRBVar var) {
		coeffs.add(coeff);
		vars.add(var);
	}

	/**
	 * Adds c to the constant.
	 */
	public void addConstant(double c) {
		constant += c;
	}

	/**
	 * Adds sign times this expression's coefficients into a, indexed by variable.
	 */
	void addTo(double[] a, double sign) {
		for (int i = 0; i < vars.size(); i++)
			a[vars.get(i).index] += sign * coeffs.get(i);
	}
}
