/*
 * Models a line over alpha by its values at 0 and 1 and an identifier; subclasses supply crossing
 * and ordering, while equality and hashing use the identifier alone.
 */
package talveTo;

public abstract class Line<P extends Number, T> {

	public static final double EPS = 2e-12;

	protected P valueZero;
	protected P valueOne;
	protected T identifier;

	public Line(P v0, P v1, T identifier) {
		this.valueZero = v0;
		this.valueOne = v1;

		this.identifier = identifier;
	}

	/**
	 * Linear interpolation: values 2 and 6 give 0.75 * 2 + 0.25 * 6 = 3 at alpha 0.25.
	 */
	public final double getValue(double alpha) {
		return (1-alpha) * valueZero.doubleValue() + alpha * valueOne.doubleValue();
	}

	public abstract int compareValueTo(Line<P,T> o, double alpha);

	public abstract double getAlphaCrossing(Line<P,T> o);

	public final P getPrimary() {
		return valueZero;
	}
	
	public final P getSecondary() {
		return valueOne;
	}
	
	public final T getIdentifier() {
		return identifier;
	}

	public String toString() {
		return "["+identifier+": "+valueZero+" - "+valueOne+"]";
	}

	public boolean equals(Object obj) {
		return identifier.equals(((Line<?,?>) obj).getIdentifier());
	}

	public int hashCode() {
		return identifier.hashCode();
	}

	public interface LineFactory<P extends Number,T> {
		Line<P,T> generateLine(T identifier);
	}
}
