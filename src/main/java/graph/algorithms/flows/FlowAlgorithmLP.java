/*
 * Solves a flow problem as a Gurobi linear or integer program. run creates one variable per arc,
 * bounded by the provider, adds one balance constraint per node from its supply, and sets the sum
 * of arc costs as the objective. On an optimal solve it copies the variable values into
 * solvedVars, which getFlow reads by arc id. Arc ids serve as array indices, so they must run from
 * 0 to the arc count minus one.
 */
package graph.algorithms.flows;

import graph.generic.DiGraph;
import graph.generic.DiGraph.DiGraphArc;
import graph.generic.DiGraph.DiGraphNode;

import gurobi.GRB;
import gurobi.GRBEnv;
import gurobi.GRBException;
import gurobi.GRBLinExpr;
import gurobi.GRBModel;
import gurobi.GRBVar;

public class FlowAlgorithmLP<V, E> extends FlowAlgorithm<V, E>
{

	private GRBEnv env;
	private double[] solvedVars;

	public FlowAlgorithmLP(DiGraph<V, E> graph, GRBEnv env) throws GRBException
		{
		super(graph);
		this.env = env;
		// Sized once from the arc count at construction, so arcs added later have no slot.
		solvedVars = new double[graph.getArcs().size()];
		}

	@Override
	public boolean run(FlowAlgorithm.DataProvider<V, E> provider)
	{
		GRBVar[] vars = new GRBVar[solvedVars.length];
		GRBModel model = null;
		try
			{
			model = new GRBModel(env);

			char flowType;
			// DISCRETE and any unlisted value give integer variables; only CONTINUOUS gives a pure
			// LP.
			switch(provider.getFlowType())
				{

				case CONTINUOUS: flowType = GRB.CONTINUOUS;
					break;
				case DISCRETE: flowType = GRB.INTEGER;
					break;
				default: flowType = GRB.INTEGER;
					break;
				}

			char senseSource;
			// With LESS_EQUAL a source may ship less than its supply; with EQUAL it must ship all
			// of it.
			if(provider.satisfyAllSources())
				{
				senseSource = GRB.EQUAL;
				}
			else
				{
				senseSource = GRB.LESS_EQUAL;
				}

			char senseSink;
			if(provider.satisfyAllSinks())
				{
				senseSink = GRB.EQUAL;
				}
			else
				{
				senseSink = GRB.GREATER_EQUAL;
				}


			int i = 0;
			for(DiGraphArc<V, E> arc : super.getGraph().getArcs())
				{
				// Variables are stored in getArcs() order but looked up below by arc.getId(), so
				// the two orders must agree.
				vars[i] = model.addVar(provider.getLowerBound(arc), provider.getUpperBound(arc), 0.0, flowType, "x" + arc.getId());
				i++;
				}

			for(DiGraphNode<V, E> node : super.getGraph().getNodes())
				{
				GRBLinExpr linExpIn = new GRBLinExpr();
				GRBLinExpr linExpOut = new GRBLinExpr();



				for(DiGraphArc<V, E> arc : node.getIncomingArcs())
					{
					linExpIn.addTerm(1.0, vars[arc.getId()]);
					}

				for(DiGraphArc<V, E> arc : node.getOutgoingArcs())
					{
					linExpOut.addTerm(1.0, vars[arc.getId()]);
					}



				// For supply 3 and no incoming arcs this reads out = 3, or out <= 3 when sources
				// need not be satisfied.
				if(provider.getSupply(node) > 0.0)
					{
					linExpIn.addConstant(provider.getSupply(node));

					model.addConstr(linExpOut, senseSource, linExpIn, "Node" + node.getId());
					}
				else if(provider.getSupply(node) == 0.0)
					{
					model.addConstr(linExpOut, GRB.EQUAL, linExpIn, "Node" + node.getId());
					}
				else
					{
					// A negative supply is demand: for -2 and no outgoing arcs this reads 2 = in,
					// or in <= 2 when sinks need not be satisfied.
					linExpOut.addConstant(Math.abs(provider.getSupply(node)));

					model.addConstr(linExpOut, senseSink, linExpIn, "Node" + node.getId());
					}
				}

			GRBLinExpr obj = new GRBLinExpr();

			int j = 0;
			for(GRBVar var : vars)
				{
				obj.addTerm(provider.getCost(super.getGraph().getArc(j)), var);
				j++;
				}

			switch (provider.getType())
				{
				case MIN_COST_FLOW: model.setObjective(obj, GRB.MINIMIZE);
					break;
				case MAX_COST_FLOW: model.setObjective(obj, GRB.MAXIMIZE);
					break;
				}


			// Writes the model as an LP file into the working directory on every run.
			model.write("output.lp");


			model.optimize();
			int k = 0;

			int status = model.get(GRB.IntAttr.Status);

			// On any status other than optimal, solvedVars keeps its earlier values.
			if(status == GRB.Status.OPTIMAL)
				{
				for(GRBVar var : vars)
					{
					solvedVars[k] = var.get(GRB.DoubleAttr.X);
					k++;
					}

				model.dispose();

				return true;
				}
			else
				{
				System.out.println("Model not solved");

				model.dispose();

				return false;
				}


			}
		catch(Throwable e)
			{
			// Every failure, including GRBException, surfaces as an unchecked exception, after the
			// model is disposed.
			if(model != null)
				model.dispose();
			throw new RuntimeException(e);
			}
	}

	public double[] getSolvedVars()
	{
		return solvedVars;
	}

	@Override
	public double getFlow(DiGraphArc<V, E> arc)
	{
		return solvedVars[arc.getId()];
	}
}
