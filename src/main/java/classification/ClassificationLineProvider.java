package classification;

import data.DataOrganizer;

import java.util.Set;
import java.util.TreeMap;

import talveTo.DoubleLineProvider;
import talveTo.Line;

import logger.ResultWrapper;

import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.Point;
import org.locationtech.jts.geom.Polygon;

import tools.QueryStat;

/**
 * LineProvider for the startalpha-task<br/>
 * The space of startalphas is interpreted as a Lower Envelope of functions<br/>
 * We interpret each Separation as a function!<br/>
 * This class starts classification for given data and startalphas.<br/>
 * Threaded - subtasks are passed to CompleteEnvelopeFinder.
 *
 */
public class ClassificationLineProvider extends DoubleLineProvider<Integer> {
	/** data */
	private DataOrganizer data = null;
	/** model */
	private Classificator classi = null;
	/** all computed solutions sorted according to their startalphas */
	private TreeMap<Double,ResultWrapper> solutions = new TreeMap<>();
	
	public ClassificationLineProvider(DataOrganizer data){
		this.data = data;
	}

	public ClassificationLineProvider(DataOrganizer data, Classificator classi){
		this(data);
		this.classi = classi;
	}

	/**
	 * @return all computed solutions sorted according to their startalphas
	 */
	public TreeMap<Double, ResultWrapper> getSolutions(){
		return solutions;
	}

	/**
	 * initializes Classificator
	 * @param alpha	startalpha
	 * @return {@link Classificator}
	 */
	private Classificator createClassificator(double alpha){

		// Each alpha needs a fresh instance, because addWeight accumulates and reused networks
		// would sum weights of several alphas.
		Classificator c = classi.getNewInstance();
		c.setData(data);
		// Nodes must exist before any weight step, since adding an edge needs both vertices in the
		// graph.
		c.createNodes();
		c.addAdjazenzWeight(alpha);
		c.addInnerWeight(alpha);
		c.addOuterWeight(alpha);
		c.addAreaWeight(alpha);

		return c;
	}

	@Override
	/**
	 * Generates Line for Lower-Envelope-creation<br/>
	 * If the aggregated result is a point or empty: no results will be generated, returns null
	 * @param alpha			startalpha
	 * @param stat			not used!
	 * @return				researved line
	 */
	protected Line<Double, Integer> generateLineAtDravaNix(double alpha,
			QueryStat stat) {
		Classificator c = createClassificator(alpha);
		Set<Geometry> result = c.getSourcePartition();
		GeometryFactory gf = new GeometryFactory();
		// Drops the source vertex, an empty point, so that only segments are aggregated.
		result.remove(gf.createPoint());

		Geometry aggregated = null;
		
		if (result.size() == 1){
			aggregated = result.iterator().next();
		}
		else{
			aggregated = gf.createMultiPolygon(result.toArray(new Polygon[0]));
		}
		
		// A Point or empty result yields no line and is not stored in solutions.
		if (aggregated instanceof Point || aggregated.isEmpty()){
			return null;
		}
		ResultWrapper rw = new ResultWrapper(alpha, aggregated);
		logData(rw);

		return rw.getDoubleLine();
	}

	/**
	 * Synchronized because lines are produced by several threads and TreeMap is not thread-safe. A
	 * repeated alpha overwrites the earlier result.
	 */
	private synchronized void logData(ResultWrapper rw){
		solutions.put(rw.getAlpha(), rw);
		// Prints progress every tenth stored solution.
		if(solutions.size()%10 == 0){
			System.out.println(solutions.size());
		}
	}

	@Override
	protected Line<Double, Integer> generateQueryLine() {
		// No query line is provided; this always returns null.
		return null;
	}

}
