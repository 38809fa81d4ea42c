/*
 * Finds the alphas in a range at which the lowest line, as reported by the line provider, changes,
 * by bisecting at line crossings. The public range method queries the lines at both ends and, if
 * they differ, starts the recursion on their crossing. Each recursive step queries the line at the
 * crossing of its two boundary lines and records that alpha when a new identifier appears there.
 * It then recurses on both sides, either in place or as two parallel tasks. The recorded alphas
 * and the seen identifiers persist across searches on one instance.
 */
package dravaNix;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import talveTo.Line;
import talveTo.LineProvider;

import tools.QueryStat;

/**
 * Collects the alpha values at which the lines of the lower envelope of a line arrangement change,
 * by recursively querying the crossing points of envelope lines.
 *
 * @param <D> numeric type of the line values
 * @param <T> any type of identifier; this class works with any object that implements the equals().
 */
public class CompleteEnvelopeFinder<D extends Number, T> {
	/**
	 * Null means the recursion runs sequentially on the calling thread; it is set only by a
	 * constructor that asks for parallel work.
	 */
	private ExecutorService executor = null;
	private LineProvider<D, T> dlp = null;
	private int depthLimit = Integer.MAX_VALUE;
	/**
	 * The default of -1 makes the factor (1+minDiff) zero, so the improvement check then stops
	 * only where the lower line's value is at most zero.
	 */
	private double minDiff = -1;
	/**
	 * Never cleared, so a later search on this instance records no alpha for an identifier that an
	 * earlier search already found.
	 */
	private Set<T> identifiers = Collections.synchronizedSet(new HashSet<T>());
	private Collection<Double> detectedAlphas = null;
	
	public CompleteEnvelopeFinder(LineProvider<D, T> dlp) {
		this(dlp, false);
	}
	
	public CompleteEnvelopeFinder(LineProvider<D, T> dlp, boolean useMultithreading) {
		this.dlp = dlp;
		detectedAlphas = Collections.synchronizedSet(new HashSet<Double>());
		if (useMultithreading)
			executor = Executors.newWorkStealingPool();
	}
	
	public CompleteEnvelopeFinder(LineProvider<D, T> dlp, int maxThreads) {
		this.dlp = dlp;
		detectedAlphas = Collections.synchronizedSet(new HashSet<Double>());
		if (maxThreads > 1)
			executor = Executors.newWorkStealingPool(maxThreads);
	}

	
	public void setRecursiveLimit(int limit) {
		this.depthLimit = limit;
	}
	
	public void setMinimumImprovement(double improvement) {
		this.minDiff = improvement;
	}
	
	/**
	 * Call this only after all searches end: it shuts down the executor, and later parallel
	 * searches would have their tasks rejected.
	 */
	public Collection<Double> getAlphas() {
		if (executor != null)
			executor.shutdown();
		return detectedAlphas;
	}
	
	public void findCompleteDravaNix(QueryStat stat) {
		findCompleteDravaNix(0, 1, stat);
	}
	
	public void findCompleteDravaNix(double alphaLow, double alphaHigh, QueryStat stat) {
		Line<D,T> lower = dlp.getLineAtDravaNix(alphaLow, stat);
		Line<D,T> higher = dlp.getLineAtDravaNix(alphaHigh, stat);
		if (lower != null) {
			detectedAlphas.add(alphaLow);
			identifiers.add(lower.getIdentifier());
		} else if (higher != null) {
			detectedAlphas.add(alphaHigh);
			identifiers.add(higher.getIdentifier());
		}
		
		if (lower != null && higher != null) {
			// Equal identifiers at both ends stop the search with only the low alpha recorded.
			if (lower.getIdentifier().equals(higher.getIdentifier())) {
				return;
			}
			detectedAlphas.add(alphaHigh);
			identifiers.add(higher.getIdentifier());
		} else {
			System.err.println("One of the outer solutions is null.");
			return;
		}
		findCompleteDravaNix(lower, higher, stat, 1);
	}
	
	
	public void findCompleteDravaNix(Line<D, T> lower, Line<D, T> higher, QueryStat stat, int depth) {
		// The range search starts at depth 1, so a limit of 0 skips all recursion.
		if (depth > depthLimit) return;
		double alpha = lower.getAlphaCrossing(higher);
		Line<D,T> l = dlp.getLineAtDravaNix(alpha, stat);
		// A crossing that yields one of the two boundary lines holds no further change between
		// them.
		if (l.equals(lower) || l.equals(higher)) {
			return;
		}
		// Example: with minDiff 0.1, a lower-line value of 10.5 and a value of 10 for the found
		// line, 10.5 <= 11 holds and this branch is cut.
		if (lower.getValue(alpha) <= (1+minDiff) * l.getValue(alpha)) {
			return;
		}
		if (executor != null) {
			List<Callable<Void>> c = new LinkedList<Callable<Void>>();
			
			// An alpha is kept only for the first crossing at which an identifier appears; add
			// checks and inserts in one step, so two threads cannot both keep one identifier.
			if (identifiers.add(l.getIdentifier())) {
				detectedAlphas.add(alpha);
			}
			c.add(createRecursive(lower, l, stat, depth+1));
			c.add(createRecursive(l, higher, stat, depth+1));
			try {
				// Blocks until both halves finish; get() is called so that their exceptions
				// surface here.
				List<Future<Void>>f = executor.invokeAll(c);
				for (Future<Void> future : f)
					future.get();
			} catch (InterruptedException | ExecutionException e) {
				e.printStackTrace();
			}
		} else {
			// The left half is searched before this alpha is recorded, so an identifier first met
			// inside it keeps that earlier alpha.
			findCompleteDravaNix(lower, l, stat, depth+1);
			if (!identifiers.contains(l.getIdentifier())) {
				detectedAlphas.add(alpha);
				identifiers.add(l.getIdentifier());
			}
			findCompleteDravaNix(l, higher, stat, depth+1);
		}
	}
	
	
	
	private Callable<Void> createRecursive(final Line<D, T> lower, final Line<D, T> higher, final QueryStat stat, final int depth) {
		return new Callable<Void>() {
			@Override
			public Void call() throws Exception {
				findCompleteDravaNix(lower, higher, stat, depth);
				return null;
			}
			
		};
	}
}
