/*
 * Narrows the base provider's results to LongLine by casting, so the subclass generators must
 * return LongLine instances.
 */
package talveTo;

import tools.QueryStat;

public abstract class LongLineProvider<T> extends LineProvider<Long, T> {

	@Override
	public LongLine<T> getLineAtDravaNix(double alpha, QueryStat stat) {
		return (LongLine<T>) super.getLineAtDravaNix(alpha, stat);
	}

	@Override
	public LongLine<T> getQueryLine() {
		return (LongLine<T>) super.getQueryLine();
	}
}
