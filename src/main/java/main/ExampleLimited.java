/*
 * Runs a small hand-made example in which four named weight pairs are scaled so that a weight mix
 * over alpha in [0, 1] equals the original mix over [MIN_ALPHA, 1 - MIN_ALPHA]. DravaNixFinder
 * then computes an interval for an element, and transformBack maps it to the original scale.
 * LimitedLineProvider supplies the lines: the minimum at a given alpha, and the current query
 * element, which setQuery must fix before each findBounds call.
 */
package main;

import java.util.HashMap;
import java.util.Map;

import talveTo.Line;
import talveTo.LongLine;
import talveTo.LongLineProvider;

import dravaNix.Interval;
import dravaNix.DravaNixFinder;

import tools.QueryStat;

public class ExampleLimited {

	/** Smallest alpha value; used to map computed intervals back to the original range. */
	private static double MIN_ALPHA = 1.0 / 10.0;

	public static void main(String[] args) {
		// Custom elements, with their weights
		HashMap<String, Long[]> elements = new HashMap<>();
		elements.put("p1", new Long[] { 2L, 14L });
		elements.put("p2", new Long[] { 5L, 12L });
		elements.put("pi", new Long[] { 9L, 10L });
		elements.put("p3", new Long[] { 19L, 7L });

		int multiplier = Integer.MAX_VALUE;

		if (MIN_ALPHA > 0.5) {
			return;
		}
		// For a non-positive alpha the multiplier stays Integer.MAX_VALUE.
		else if (MIN_ALPHA > 0) {
			// With MIN_ALPHA = 0.1, 1 / 0.1 = 10, so multiplier = 9.
			multiplier = ((int) (1 / MIN_ALPHA)) - 1;


		}

		// Scale all existing points.
		if (multiplier != Integer.MAX_VALUE) {
			for (Map.Entry<String, Long[]> element : elements.entrySet()) {
				// With m = multiplier, the mix (1 - a)(m w1 + w2) + a(w1 + m w2) equals (m + 1)((1
				// - b) w1 + b w2) with b = (1 + (m - 1) a) / (m + 1); for m = 9 that is b = 0.1 +
				// 0.8a, the mapping transformBack applies, and p1 (2, 14) becomes (32, 128).
				long scaledW1 = multiplier * element.getValue()[0] + (element.getValue()[1]);
				long scaledW2 = (element.getValue()[0]) + multiplier * element.getValue()[1];
				element.setValue(new Long[] { scaledW1, scaledW2 });
			}
		}

		LimitedLineProvider provider = new LimitedLineProvider(elements);
		DravaNixFinder<String> lef = new DravaNixFinder<>(provider);
		Interval result;

		// Compute intervals for pi only
		for (Map.Entry<String, Long[]> element : elements.entrySet()) {
			if (element.getKey().equals("pi")) {
				provider.setQuery(element);
			}
		}

		QueryStat stats = new QueryStat();
		result = transformBack(lef.findBounds(stats));
		System.out.println("pi: " + result + "\n");

		// Compute intervals for all
		stats = new QueryStat();
		for (Map.Entry<String, Long[]> element : elements.entrySet()) {
			provider.setQuery(element);
			result = transformBack(lef.findBounds(stats));
			System.out.println(element.getKey() + ": " + result);
		}

	}
	

	public static class LimitedLineProvider extends LongLineProvider<String> {

		private HashMap<String, Long[]> input;

		private Map.Entry<String, Long[]> query;

		public LimitedLineProvider(HashMap<String, Long[]> input) {
			this.input = input;
		}

		public void setQuery(Map.Entry<String, Long[]> query) {
			this.query = query;
		}

		/**
		 * Returns the element with the smallest (1 - alpha) w1 + alpha w2; the strict < keeps the
		 * first of equal values in HashMap order, and input must be non-empty because minElement
		 * is dereferenced.
		 */
		@Override
		protected Line<Long, String> generateLineAtDravaNix(double alpha, QueryStat stat) {
			Map.Entry<String, Long[]> minElement = null;
			double minVal = Double.MAX_VALUE;


				for (Map.Entry<String, Long[]> currElement : input.entrySet()) {

					double currVal = (1 - alpha) * currElement.getValue()[0] + alpha * currElement.getValue()[1];

					if (currVal < minVal) {
						minVal = currVal;
						minElement = currElement;

					}
				}
			

			return new LongLine<>(minElement.getValue()[0], minElement.getValue()[1], minElement.getKey());
		}

		@Override
		protected Line<Long, String> generateQueryLine() {
			return new LongLine<>(query.getValue()[0], query.getValue()[1], query.getKey());
		}
	}
	
	public static Interval transformBack(Interval i) {
		// At MIN_ALPHA = 0.1 the width is 0.8, so a bound of 0.5 maps to 0.5, 0 maps to 0.1 and 1
		// maps to 0.9.
		double rangeWidth = 1 - 2 * MIN_ALPHA;

		double lower = MIN_ALPHA == -1 ? i.getLowerBound() : i.getLowerBound() * rangeWidth + MIN_ALPHA;
		double upper = MIN_ALPHA == -1 ? i.getUpperBound() : i.getUpperBound() * rangeWidth + MIN_ALPHA;

		return new Interval(lower, upper);
	}
}
