/*
 * Hands out lines for an alpha: getLineAtDravaNix first counts the call in the QueryStat bucket
 * chosen by the static DravaNixFinder.current_method, then defers to the subclass generator.
 */
package talveTo;

import dravaNix.DravaNixFinder;

import tools.QueryStat;

public abstract class LineProvider<D extends Number, T> {

	public Line<D,T> getLineAtDravaNix(double alpha, QueryStat stat) {
		switch (DravaNixFinder.current_method) {
		case 0:
			stat.newCallNoMethod(alpha);
			break;
		case 1:
			stat.newCallPointOnLE(alpha);
			break;
		case 2:
			stat.newCallBounds(alpha);
			break;
		case 3:
			stat.newCallIsOptimal(alpha);
			break;
		// Any other method value only prints a warning; the line is still generated.
		default:
			System.err.println("Unknown method!");
			break;
		}
		return generateLineAtDravaNix(alpha, stat);
	}

	public Line<D,T> getQueryLine() {
		return generateQueryLine();
	}

	protected abstract Line<D,T> generateLineAtDravaNix(double alpha, QueryStat stat);

	protected abstract Line<D,T> generateQueryLine();

}
