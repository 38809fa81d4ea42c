package tools;

import java.util.HashMap;

/**
 * Process visualization for debug mode with the detail of each query. Count for all queries (and point on lifeline) 
 * the number of each optimization method. Also, follow the time which indicate that the query has reached the optimality.
 *
 */
public class QueryStat 
{

	private int countNoMethod;
	private int countPointOnLE;
	private int countBounds;
	private int countIsOptimal;
	private int countPrecompute;

	private HashMap<Double, Integer> alphas;

	private long time;

	/**
	 * Default constructor. Nothing done yet so all fields are defaulted.
	 */
	public QueryStat()
	{
		// All five counters and the time start at zero, and the alpha map starts empty.
		this(0, 0, 0, 0, 0, 0);
	}

	/**
	 * Constructor which can give the value for each field. 
	 * 
	 * @param countNoMethod
	 * @param countPointOnLE
	 * @param countBounds
	 * @param countIsOptimal
	 * @param countPrecompute
	 * @param time
	 */
	public QueryStat(int countNoMethod, int countPointOnLE, int countBounds, int countIsOptimal, int countPrecompute, long time) 
	{
		this.countNoMethod = countNoMethod;
		this.countPointOnLE = countPointOnLE;
		this.countBounds = countBounds;
		this.countIsOptimal = countIsOptimal;
		this.countPrecompute = countPrecompute;
		this.time = time;
		
		// The map always starts empty, even when nonzero counts are passed in, so those counts
		// have no matching alpha entries.
		this.alphas = new HashMap<>();
	}

	/**
	 * Methods which permit to count for each different alpha the optimization method applied.
	 * 
	 * @param alpha
	 */
	public synchronized void incrementAlpha(double alpha)
	{
		// The key is a boxed Double, so equality follows Double.equals: NaN matches NaN, while 0.0
		// and -0.0 are counted as separate alphas.
		int val = alphas.containsKey(alpha) ? alphas.get(alpha) : 0;
		alphas.put(alpha, val+1);
	}

	/**
	 * Method called when no assumption could be deduced. 
	 * Increment the no assumption counter. 
	 * 
	 * @param double alpha, real coeffecient in query
	 */
	public void newCallNoMethod(double alpha){
		// Each newCall method bumps exactly one counter and one alpha entry. On a fresh object the
		// alpha values therefore sum to getTotalCount(), as long as incrementAlpha is not also
		// called directly.
		this.countNoMethod += 1;
		incrementAlpha(alpha);
	}

	/**
	 * Method called when the point was among main road. 
	 * Increment the corresponding counter. 
	 * 
	 * @param double alpha, real coeffecient in query
	 */
	public void newCallPointOnLE(double alpha){
		this.countPointOnLE += 1;
		incrementAlpha(alpha);
	}

	/**
	 * Method called when the point is too far of the optimizer to contain necessary informations.
	 * Increment the corresponding counter. 
	 * 
	 * @param double alpha, real coeffecient in query
	 */
	public void newCallBounds(double alpha){
		this.countBounds += 1;
		incrementAlpha(alpha);
	}

	/**
	 * Method called when the point is optimal.
	 * Increment the corresponding counter. 
	 * 
	 * @param double alpha, real coeffecient in query
	 */
	public void newCallIsOptimal(double alpha){
		this.countIsOptimal += 1;
		incrementAlpha(alpha);
	}

	/**
	 * Method called when the point access to the await built pre-computation to optimize results.
	 * Increment the corresponding counter. 
	 * 
	 * @param double alpha, real coeffecient in query
	 */
	public void newCallPrecompute(double alpha){
		this.countPrecompute += 1;
		incrementAlpha(alpha);
	}

	/**
	 * Set the time where the query has reached the optimum. 
	 * @param time
	 */
	public void setTime(long time){
		// Overwrites any earlier value, so the last call wins.
		this.time = time;
	}

	/**
	 * Get the time where the optimum has been reached.
	 * @return long time (ms)
	 */
	public long getTime(){
		return this.time;
	}

	/**
	 * Return the number of optimization method "no method".
	 * @return int countNoMethod
	 */
	public int getCountNoMethod() {
		return countNoMethod;
	}


	/**
	 * Return the number of optimization method "point among main road".
	 * @return int countPointOnLE
	 */
	public int getCountPointOnLE() {
		return countPointOnLE;
	}


	/**
	 * Return the number of optimization method "bounds".
	 * @return int countBounds
	 */
	public int getCountBounds() {
		return countBounds;
	}


	/**
	 * Return the number of optimization method "point as optimal".
	 * @return int countIsOptimal
	 */
	public int getCountIsOptimal() {
		return countIsOptimal;
	}


	/**
	 * Return the number of optimization method "pre-computation".
	 * @return int countPrecompute
	 */
	public int getCountPrecompute() {
		return countPrecompute;
	}


	/**
	 * Return the number of calls for the optimization method.
	 * @return int totalCount
	 */
	public int getTotalCount() {
		// The sum is computed in int and wraps negative once the counters together pass
		// Integer.MAX_VALUE.
		return countNoMethod+countPointOnLE+countBounds+countIsOptimal+countPrecompute;
	}




}
