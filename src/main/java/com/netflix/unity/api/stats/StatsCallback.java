/*
 * Receives the outcome of submitStatNow and getAggregatedStat as one Result: an int status, the
 * stat name, the submitted value and the aggregated value, all final.
 */
package com.netflix.unity.api.stats;

public interface StatsCallback {
    void onResult(Result result);

    class Result {
        public final int status;
        public final String name;
        public final long submittedValue;
        public final long aggregatedValue;

        public Result(int status, String name, long submittedValue, long aggregatedValue) {
            this.status = status;
            this.name = name;
            this.submittedValue = submittedValue;
            this.aggregatedValue = aggregatedValue;
        }
    }
}
