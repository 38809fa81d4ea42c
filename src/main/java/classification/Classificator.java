package classification;

import DCEL.Dcel;

import data.DataOrganizer;

import graph.generic.DiGraph;

import java.awt.geom.Point2D;
import java.util.Set;

import org.jgrapht.alg.flow.MaximumFlowAlgorithmBase;
import org.jgrapht.alg.flow.PushRelabelMFImpl;
import org.jgrapht.graph.DefaultUndirectedWeightedGraph;
import org.jgrapht.graph.DefaultWeightedEdge;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryFactory;

/**
 * generic class for model & classification
 * abstract methods are in use dependent on model (AD, Circle, AggregatedModel)
 * 
 * The graphs are implemented with the JGraphT library
 * 
 */
public abstract class Classificator {
	/**
	 * Capacity of a newly created edge; addWeight then adds onto it.
	 */
	private static final double DEFFAULT_WEIGHT = 0;
	public static double ADJ_SCALE = 1.0;
	private DefaultUndirectedWeightedGraph<Geometry, DefaultWeightedEdge> network = null;

	private Geometry source = null;
	private Geometry sink = null;
	private MaximumFlowAlgorithmBase<Geometry, DefaultWeightedEdge> mflow = null;

	private DataOrganizer data = null;

	public Classificator(){
		this.init();
	}

	public DefaultUndirectedWeightedGraph<Geometry, DefaultWeightedEdge> getNetwork() {
		return network;
	}
	public void setNetwork(
			DefaultUndirectedWeightedGraph<Geometry, DefaultWeightedEdge> network) {
		this.network = network;
	}
	public Geometry getSource() {
		return source;
	}
	public void setSource(Geometry source) {
		this.source = source;
	}
	public Geometry getSink() {
		return sink;
	}
	public void setSink(Geometry sink) {
		this.sink = sink;
	}
	public MaximumFlowAlgorithmBase<Geometry, DefaultWeightedEdge> getMflow() {
		return mflow;
	}
	public void setMflow(
			MaximumFlowAlgorithmBase<Geometry, DefaultWeightedEdge> mflow) {
		this.mflow = mflow;
	}

	public DataOrganizer getData() {
		return data;
	}

	public void setData(DataOrganizer data) {
		this.data = data;
	}



	private void init() {

		//create sink and source node
		GeometryFactory gf = new GeometryFactory(); 
		// Source and sink are empty geometries of different classes (point and line string), so
		// they stay two distinct vertices.
		source = gf.createEmpty(0);
		sink = gf.createEmpty(1);

		network = new DefaultUndirectedWeightedGraph<Geometry, DefaultWeightedEdge>(DefaultWeightedEdge.class);
		network.addVertex(source);
		network.addVertex(sink);

		mflow = null;
	}

	/**
	 * <b>Runs Classification!</b>
	 */
	public void run(){
		// Builds a new flow each call, so weights added earlier count only if run is called again.
		// 1e-9 is the tolerance for comparing flow values.
		mflow = new PushRelabelMFImpl<Geometry, DefaultWeightedEdge>(this.network, 1.E-9);
		mflow.calculateMinCut(source, sink);
	}

	/**
	 * 
	 * @return max-flow/min-cut solution
	 */
	public double getCutCost(){
		// Valid only after run or a partition getter; before that mflow is null and this throws
		// NullPointerException.
		return mflow.getCutCapacity();
	}

	/**
	 * Nodes, that got linked to source<br/>
	 * Nodes of the corresponding segment, which got selected by classification
	 * @return all selected segments
	 */
	public Set<Geometry> getSourcePartition(){
		// The cut is computed lazily on first access and then reused, even if weights change
		// later.
		if(mflow == null){
			this.run();
		}
		return mflow.getSourcePartition();
	}

	/**
	 * Nodes, that got linked to sink.<br/>
	 * Nodes of this set are not used in generated Polygon!
	 * @return other segments
	 */
	public Set<Geometry> getSinkPartition(){
		if(mflow == null){
			this.run();
		}
		return mflow.getSinkPartition();
	}

	/**
	 * edge with zero weight
	 * @param s		source node
	 * @param t		sink node
	 * @return {@link DefaultWeightedEdge}
	 */
	private DefaultWeightedEdge addDefaultEdge(Geometry s, Geometry t){
		DefaultWeightedEdge edge = network.addEdge(s, t);
		network.setEdgeWeight(edge, DEFFAULT_WEIGHT);
		return network.getEdge(s, t);
	}

	/**
	 * create network nodes
	 */
	public void createNodes(){
		// Nodes without data are not added; addAdjazenzWeight represents them by the sink.
		for(DiGraph.DiGraphNode<Geometry, Double> n: data.getNeighborhoodGraph().getNodes()){
			if (n.getNodeData() == null){
				continue;
			}
			network.addVertex(n.getNodeData());
		}
	}

	/**
	 * helper method: 
	 * increases weight for edge<br/>
	 * new edge will be generated if needed<br/>
	 * order of source and sink node does not play a role, because graph is undirected
	 * @param s		first node
	 * @param t		second node
	 * @param w		weight, UNSCALLED, so weight can be >1
	 */
	protected void addWeight(Geometry s, Geometry t, double w){
		//prevent parallel edges
		DefaultWeightedEdge edge = network.getEdge(s, t);
		if(edge == null){
			edge = this.addDefaultEdge(s, t);
		}

		// Repeated calls for the same pair, in either order, add onto one edge. Example: 2 then 3
		// give capacity 5.
		double currWeight = network.getEdgeWeight(edge);
		network.setEdgeWeight(edge, currWeight+w);
	}

	/**
	 * set weight of adjancency. 
	 * Weight is dependent on the alpha value
	 * @param alpha	startalpha
	 */
	public void addAdjazenzWeight(double alpha){
		this.addAdjazenzWeight(alpha,data.getDcel(), this.getSink());
	}

	/**
	 * outerGeometry stands in for neighbourhood nodes that carry no geometry.
	 */
	public void addAdjazenzWeight(double alpha, Dcel<Point2D, Double,Geometry> dcel, Geometry outerGeometry) {
		for(DiGraph.DiGraphArc<Geometry, Double> edge:DataOrganizer.getNeighborhoodGraph(dcel).getArcs()){
			Geometry g1 = edge.getSource().getNodeData();
			Geometry g2 = edge.getTarget().getNodeData();
			g1 = (g1 != null) ? g1: outerGeometry;
			g2 = (g2 != null) ? g2: outerGeometry;
			// Example: arc data 4 and alpha 0.25 add 0.75 × 2 = 1.5. At alpha 1 adjacency adds
			// nothing.
			this.addWeight(g1, g2, (1-alpha)*(edge.getArcData()/2.0));
		}
	}

	/**
	 * set weight of holes bound. 
	 * Weight is dependent on the alpha value
	 * @param alpha	startalpha
	 */
	public abstract void addHoles(double alpha);
	
	/**
	 * set weight of inner bound. 
	 * Weight is dependent on the alpha value
	 * @param alpha	startalpha
	 */
	public abstract void addInnerWeight(double alpha);
	/**
	 * set weight of outer bound. 
	 * Weight is dependent on the alpha value
	 * @param alpha	startalpha
	 */
	public abstract void addOuterWeight(double alpha);
	
	/**
	 * helper method to generate a new instance of the non-generic class that uses this method
	 * @return instance of Classificator
	 */
	public abstract Classificator getNewInstance();
	/**
	 * set weight dependent on the area of the segments. 
	 * Weight is dependent on the alpha value
	 * @param alpha	startalpha
	 */
	protected abstract void addAreaWeight(double alpha);
	
}
