package dravaNix;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import talveTo.DoubleLine;
import talveTo.DoubleLineProvider;
import talveTo.Line;
import tools.QueryStat;

class CompleteEnvelopeFinderTest {

	/** N tangents to the concave 2 - a^2 at (i + 0.5) / N: each one lies on the lower envelope. */
	static final int N = 1500;

	static class Tangents extends DoubleLineProvider<Integer> {
		@Override
		protected Line<Double, Integer> generateLineAtDravaNix(double alpha, QueryStat stat) {
			DoubleLine<Integer> min = null;
			for (int i = 0; i < N; i++) {
				double t = (i + 0.5) / N;
				DoubleLine<Integer> l = new DoubleLine<>(2 + t * t, 1 + (1 - t) * (1 - t), i);
				if (min == null || l.getValue(alpha) < min.getValue(alpha))
					min = l;
			}
			return min;
		}

		@Override
		protected Line<Double, Integer> generateQueryLine() {
			return null;
		}
	}

	static int alphas(int threads) {
		CompleteEnvelopeFinder<Double, Integer> f = new CompleteEnvelopeFinder<>(new Tangents(), threads);
		f.findCompleteDravaNix(0, 1, new QueryStat());
		return f.getAlphas().size();
	}

	@Test
	void fourThreadsFindAllBreakpointsAsOneDoes() {
		assertEquals(N, alphas(1));
		for (int run = 0; run < 50; run++)
			assertEquals(N, alphas(4));
	}
}
