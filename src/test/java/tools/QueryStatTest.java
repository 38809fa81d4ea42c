/*
 * Calls newCallNoMethod on one QueryStat from four pool threads at once, for ten rounds with a new
 * QueryStat each. The test passes if no call throws and all finish within the timeout.
 */
package tools;

import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

class QueryStatTest {

	/**
	 * CompleteEnvelopeFinder shares one QueryStat among its pool threads. An unguarded HashMap
	 * threw here (NullPointerException) or looped forever while it grew.
	 */
	@Test
	@Timeout(20)
	void concurrentCallsDoNotThrow() throws Exception {
		ExecutorService pool = Executors.newFixedThreadPool(4);
		try {
			for (int run = 0; run < 10; run++) {
				QueryStat stat = new QueryStat();
				Callable<Void> calls = () -> {
					for (int i = 0; i < 100000; i++) {
						stat.newCallNoMethod(i / 7.0);
						stat.newCallNoMethod(0.5);
					}
					return null;
				};
				// f.get rethrows a task's exception inside an ExecutionException, so a failure in
				// any thread fails the test.
				for (Future<Void> f : pool.invokeAll(Collections.nCopies(4, calls)))
					f.get();
			}
		} finally {
			// shutdownNow stops the threads even when a round runs out of time.
			pool.shutdownNow();
		}
	}
}
