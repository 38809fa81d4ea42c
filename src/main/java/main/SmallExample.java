/*
 * Asks a DravaNixFinder for an Interval for each of four elements. Each element is a pair of longs
 * (a, b), read as the line from a at alpha 0 to b at alpha 1. DemoLineProvider feeds the finder:
 * for a given alpha it returns the line lowest at that alpha, and as the query line it returns the
 * entry last passed to setQuery. The query is therefore set before each findBounds call.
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

public class SmallExample {

    public static void main(String[] args) {
        
        HashMap<String, Long[]> elements = new HashMap<>();
        elements.put("p1", new Long[]{2l, 14l});
        elements.put("p2", new Long[]{5l, 12l});
        elements.put("pi", new Long[]{9l, 10l});
        elements.put("p3", new Long[]{19l, 7l});
        
        DemoLineProvider prov = new DemoLineProvider(elements);
        DravaNixFinder<String> lef = new DravaNixFinder<>(prov);
        
        for(Map.Entry<String, Long[]> e : elements.entrySet()) {
            if(e.getKey().equals("pi")) {
                prov.setQuery(e);
            }
        }
        QueryStat stats = new QueryStat();
        Interval result = lef.findBounds(stats);
        System.out.println("pi: " + result + "\n");
        
        // A fresh QueryStat collects the loop's four queries separately from the single pi query
        // above.
        stats = new QueryStat();
        for(Map.Entry<String, Long[]> e : elements.entrySet()) {
            prov.setQuery(e);
            result = lef.findBounds(stats);
            System.out.println(e.getKey() + ": " + result);
        }
        
    }

    public static class DemoLineProvider extends LongLineProvider<String> {

        private HashMap<String, Long[]> input;
        private Map.Entry<String, Long[]> query;
        
        public DemoLineProvider(HashMap<String, Long[]> input) {
            this.input = input;
        }
        
        public void setQuery(Map.Entry<String, Long[]> query) {
            this.query = query;
        }
        
        @Override
        protected Line<Long, String> generateLineAtDravaNix(double alpha, QueryStat stat) {
            
            Map.Entry<String, Long[]> minElement = null;
            double minVal = Double.MAX_VALUE;
            for(Map.Entry<String, Long[]> currElement : input.entrySet()) {
                // This is the element's line evaluated at alpha. At alpha 0.5, p1 gives 0.5*2 +
                // 0.5*14 = 8, below p2's 8.5, pi's 9.5 and p3's 13, so p1 is chosen. The strict <
                // keeps the first of tied elements in HashMap iteration order.
                double currVal = (1 - alpha) * currElement.getValue()[0] + alpha * currElement.getValue()[1];
                if(currVal < minVal) {
                    minVal = currVal;
                    minElement = currElement;
                }
            }
            
            // An empty input map leaves minElement null here.
            return new LongLine<String>(minElement.getValue()[0], minElement.getValue()[1], minElement.getKey());
        }

        @Override
        protected Line<Long, String> generateQueryLine() {
            return new LongLine<String>(query.getValue()[0], query.getValue()[1], query.getKey());
        }
        
    }
    
}
