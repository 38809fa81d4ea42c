package graph.algorithms.flows;

import graph.generic.DiGraph;
import graph.generic.DiGraph.DiGraphArc;
import graph.generic.DiGraph.DiGraphNode;

/**
 * Abstract class for Flow networks.
 *
 * @param <V> Node value type
 * @param <E> Arc value type
 */
public abstract class FlowAlgorithm<V, E>
{

	/**
	 * Objective function type.
	 */
	public enum ObjectiveType {MIN_COST_FLOW, MAX_COST_FLOW};

	/**
	 * Node type in a flow graph.
	 */
	public enum NodeType {SINK, SOURCE, INTERNAL_NODE};

	/**
	 * Type of flow in the network.
	 */
	public enum FlowType {CONTINUOUS, DISCRETE};

	private DiGraph<V, E> graph;

	/**
	 * Package-private, so only subclasses in this package can call it.
	 */
	FlowAlgorithm(DiGraph<V, E> graph)
		{
		this.graph = graph;
		}

	public DiGraph<V, E> getGraph()
	{
		return graph;
	}

	/**
	 * Execute the flow algorithm
	 * @param provider Data provider.
	 * @return True when a flow could be calculated, false otherwise.
	 */
	public abstract boolean run(DataProvider<V, E> provider);

	/**
	 * Flow on one arc, as left by the last run.
	 */
	public abstract double getFlow(DiGraphArc<V, E> arc);


	/**
	 * Data provider for flow graphs.
	 *
	 * @param <V> Node value type
	 * @param <E> Arc value type
	 */
	public interface DataProvider<V, E>
	{
		/**
		 * Lower bound for the flow on a given arc.
		 */
		double getLowerBound(DiGraphArc<V, E> arc);

		/**
		 * Upper bound for the flow on a given arc.
		 */
		double getUpperBound(DiGraphArc<V, E> arc);


		/**
		 * The cost of a flow on a given arc.
		 */
		double getCost(DiGraphArc<V, E> arc);

		/**
		 * In FlowAlgorithmLP, positive means a source, negative a demand, and zero means inflow
		 * equals outflow.
		 */
		double getSupply(DiGraphNode<V, E> node);

		/**
		 * True makes each demand node meet its demand exactly. False makes it a lower bound only.
		 */
		boolean satisfyAllSinks();

		/**
		 * True makes each source ship exactly its supply. False makes it an upper bound only.
		 */
		boolean satisfyAllSources();

		ObjectiveType getType();

		FlowType getFlowType();

		boolean isBlocked(DiGraphArc<V, E> arcKey);
	}

	/**
	 * Defaults are unit capacity, unit cost, zero supply, continuous flow and exact balance.
	 * Subclasses override what they need, typically getSupply.
	 */
	public abstract static class MinCostFlowDataProvider<V, E> implements DataProvider<V, E>
	{

		@Override
		public ObjectiveType getType()
		{
			return ObjectiveType.MIN_COST_FLOW;
		}

		@Override
		public FlowType getFlowType()
		{
			return FlowType.CONTINUOUS;
		}

		@Override
		public boolean satisfyAllSinks()
		{
			return true;
		}

		@Override
		public boolean satisfyAllSources()
		{
			return true;
		}

		@Override
		public double getLowerBound(DiGraphArc<V, E> arc)
		{
			return 0;
		}

		@Override
		public double getUpperBound(DiGraphArc<V, E> arc)
		{
			return 1;
		}

		@Override
		public double getCost(DiGraphArc<V, E> arc)
		{
			return 1;
		}

		@Override
		public double getSupply(DiGraphNode<V, E> node)
		{
			return 0;
		}
		@Override
		public boolean isBlocked(DiGraphArc<V, E> arc)
		{
			return false;
		}


	}

	/**
	 * getType and getSupply are final, so subclasses shape the network only through getType(node).
	 */
	public abstract static class MaxFlowDataProvider<V, E> implements DataProvider<V, E>
	{




		@Override
		public final ObjectiveType getType()
		{
			// getCost counts only the net flow leaving sources, so maximizing the objective maximizes the flow value.
			return ObjectiveType.MAX_COST_FLOW;
		}

		@Override
		public FlowType getFlowType()
		{
			return FlowType.CONTINUOUS;
		}


		@Override
		public double getLowerBound(DiGraphArc<V, E> arc)
		{
			return 0;
		}

		@Override
		public double getUpperBound(DiGraphArc<V, E> arc)
		{
			return 1;
		}

		/**
		 * False so that sinks and sources need not exhaust their supply or demand.
		 */
		@Override
		public boolean satisfyAllSinks()
		{
			return false;
		}

		@Override
		public boolean satisfyAllSources()
		{
			return false;
		}

		@Override
		public double getCost(DiGraphArc<V, E> arc)
		{
			return (getType(arc.getSource()) == NodeType.SOURCE ? 1 : 0) - (getType(arc.getTarget()) == NodeType.SOURCE ? 1 : 0);
		}

		@Override
		public final double getSupply(DiGraphNode<V, E> node)
		{
			switch(getType(node))
				{
				case SINK : return Double.MIN_VALUE;
				// A huge supply, with satisfyAllSources false, leaves a source's outflow limited
				// only by arc bounds.
				case SOURCE: return Double.MAX_VALUE;
				case INTERNAL_NODE: return 0;
				default: return 0;
				}
		}

		/**
		 * Decides each node's supply through getSupply.
		 */
		public abstract NodeType getType(DiGraphNode<V,E> node);

		@Override
		public boolean isBlocked(DiGraphArc<V, E> arc)
		{
			return false;
		}


	}

}
