/*
 * Narrows the base provider's results to DoubleLine by casting, so the subclass generators must
 * return DoubleLine instances.
 */
package talveTo;

import tools.QueryStat;

public abstract class DoubleLineProvider<T> extends LineProvider<Double, T> {

	@Override
	public DoubleLine<T> getLineAtDravaNix(double alpha, QueryStat stat) {
		return (DoubleLine<T>) super.getLineAtDravaNix(alpha, stat);
	}

	@Override
	public DoubleLine<T> getQueryLine() {
		return (DoubleLine<T>) super.getQueryLine();
	}
}
