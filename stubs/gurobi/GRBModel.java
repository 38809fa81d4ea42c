// Stand-in for Gurobi's GRBModel (package gurobi as FlowAlgorithmLP imports it). It is a different solver,
// not Gurobi: optimize hands the LP to commons-math3's SimplexSolver. INTEGER variables are solved as
// their LP relaxation (for min-cost flow with integral data the simplex returns an integral vertex).
package gurobi;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.math3.exception.MathIllegalStateException;
import org.apache.commons.math3.optim.MaxIter;
import org.apache.commons.math3.optim.PointValuePair;
import org.apache.commons.math3.optim.linear.LinearConstraint;
import org.apache.commons.math3.optim.linear.LinearConstraintSet;
import org.apache.commons.math3.optim.linear.LinearObjectiveFunction;
import org.apache.commons.math3.optim.linear.NonNegativeConstraint;
import org.apache.commons.math3.optim.linear.Relationship;
import org.apache.commons.math3.optim.linear.SimplexSolver;
import org.apache.commons.math3.optim.nonlinear.scalar.GoalType;

/**
 * A linear program: variables with bounds, constraints lhs sense rhs and one objective.
 */
public class GRBModel {
	/** Constants of this size or more count as infinite. */
	private static final double INFINITE = 1e100;

	/** A constraint lhs sense rhs. */
	private static class Constr {
		GRBLinExpr lhs, rhs;
		char sense;
		String name;
	}

	private ArrayList<GRBVar> vars = new ArrayList<GRBVar>();
	private ArrayList<Constr> constrs = new ArrayList<Constr>();
	private GRBLinExpr objective = new GRBLinExpr();
	private int objSense = GRB.MINIMIZE;
	/** Anything but OPTIMAL until an optimum is found. */
	private int status = 1;

	public GRBModel(GRBEnv env) {
	}

	/**
	 * Adds a variable lb &lt;= x &lt;= ub with objective coefficient obj.
	 */
	public GRBVar addVar(double lb, double ub, double obj, char type, String name) {
		GRBVar var = new GRBVar(vars.size(), lb, ub, type, name);
		vars.add(var);
		objective.addTerm(obj, var);
		return var;
	}

	/**
	 * Adds the constraint lhs sense rhs, sense being GRB.EQUAL, LESS_EQUAL or GREATER_EQUAL.
	 */
	public void addConstr(GRBLinExpr lhs, char sense, GRBLinExpr rhs, String name) {
		Constr c = new Constr();
		c.lhs = lhs;
		c.rhs = rhs;
		c.sense = sense;
		c.name = name;
		constrs.add(c);
	}

	/**
	 * Replaces the objective; sense is GRB.MINIMIZE or GRB.MAXIMIZE.
	 */
	public void setObjective(GRBLinExpr expr, int sense) {
		objective = expr;
		objSense = sense;
	}

	/** Coefficients of lhs - rhs. */
	private double[] row(Constr c) {
		double[] a = new double[vars.size()];
		c.lhs.addTo(a, 1);
		c.rhs.addTo(a, -1);
		return a;
	}

	/**
	 * Solves the LP (the relaxation for INTEGER variables) and sets the status and each variable's X.
	 */
	public void optimize() {
		// Infeasible, unbounded and unsolved models all keep this one non-optimal status, where
		// Gurobi reports distinct codes such as INFEASIBLE and UNBOUNDED.
		status = 1;
		List<LinearConstraint> cons = new ArrayList<LinearConstraint>();
		boolean feasible = true;
		for (Constr c : constrs)
			feasible &= add(cons, row(c), c.sense, c.rhs.constant - c.lhs.constant);
		for (GRBVar v : vars) {
			double[] a = new double[vars.size()];
			a[v.index] = 1;
			feasible &= add(cons, a, GRB.GREATER_EQUAL, v.lb) & add(cons, a, GRB.LESS_EQUAL, v.ub);
		}
		if (!feasible)
			return;
		double[] c = new double[vars.size()];
		objective.addTo(c, 1);
		try {
			PointValuePair p = new SimplexSolver().optimize(MaxIter.unlimited(),
					new LinearObjectiveFunction(c, objective.constant), new LinearConstraintSet(cons),
					objSense == GRB.MAXIMIZE ? GoalType.MAXIMIZE : GoalType.MINIMIZE, new NonNegativeConstraint(false));
			for (GRBVar v : vars)
				v.x = p.getPoint()[v.index];
			status = GRB.Status.OPTIMAL;
		} catch (MathIllegalStateException e) {
			// infeasible or unbounded: the status stays non-optimal
		}
	}

	/**
	 * Adds a x sense r. An infinite r that always holds adds nothing.
	 * 
	 * @return false if an infinite r can never hold
	 */
	private static boolean add(List<LinearConstraint> cons, double[] a, char sense, double r) {
		if (Math.abs(r) >= INFINITE)
			return sense == (r > 0 ? GRB.LESS_EQUAL : GRB.GREATER_EQUAL);
		cons.add(new LinearConstraint(a, sense == GRB.EQUAL ? Relationship.EQ
				: sense == GRB.LESS_EQUAL ? Relationship.LEQ : Relationship.GEQ, r));
		return true;
	}

	/**
	 * @return the status; only Status is kept
	 */
	public int get(GRB.IntAttr attr) {
		return status;
	}

	/**
	 * Writes the model as LP text to the file filename.
	 */
	public void write(String filename) throws GRBException {
		// The output is always LP text, whatever the file name's extension, whereas Gurobi picks
		// the format (LP, MPS and others) from the extension.
		StringBuilder s = new StringBuilder(objSense == GRB.MAXIMIZE ? "Maximize\n" : "Minimize\n");
		double[] c = new double[vars.size()];
		objective.addTo(c, 1);
		s.append(" obj:").append(terms(c)).append("\nSubject To\n");
		for (Constr k : constrs)
			s.append(' ').append(k.name).append(':').append(terms(row(k)))
					.append(k.sense == GRB.EQUAL ? " = " : " " + k.sense + "= ")
					.append(num(k.rhs.constant - k.lhs.constant)).append('\n');
		s.append("Bounds\n");
		StringBuilder generals = new StringBuilder();
		for (GRBVar v : vars) {
			s.append(' ').append(num(v.lb)).append(" <= ").append(v.name).append(" <= ").append(num(v.ub)).append('\n');
			if (v.type == GRB.INTEGER)
				generals.append(' ').append(v.name);
		}
		if (generals.length() > 0)
			s.append("Generals\n").append(generals).append('\n');
		s.append("End\n");
		try {
			Files.writeString(Paths.get(filename), s);
		} catch (IOException e) {
			throw new GRBException(e.toString());
		}
	}

	private String terms(double[] a) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < a.length; i++)
			if (a[i] != 0)
				s.append(a[i] < 0 ? " - " : " + ").append(num(Math.abs(a[i]))).append(' ').append(vars.get(i).name);
		return s.toString();
	}

	private static String num(double d) {
		return d == (long) d ? Long.toString((long) d) : Double.toString(d);
	}

	/**
	 * Frees nothing; the stand-in holds no outside resources.
	 */
	public void dispose() {
	}
}
