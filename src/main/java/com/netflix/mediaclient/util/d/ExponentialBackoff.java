package com.netflix.mediaclient.util.d;

/**
 * An implementation of {@link AuthFailureError} that uses an exponential backoff for successive delay requests.
 */
public final class ExponentialBackoff implements AuthFailureError {
    /**
     * The initial delay in milliseconds. Defaults to 1000.
     */
    private int initialDelay = 1000;

    /**
     * The value for jittering the requested time. For example, a value of 0.5
     * means the exponential backoff value may vary by +/- 50%. Defaults to 0.5.
     */
    private double jitter = 0.5;

    /**
     * The amount of growth for the exponential backoff. For example a value of
     * 2.0 means that the delay will increase by a factor of 2 for each
     * iteration. Defaults to 1.5.
     */
    private double multiplier = 1.5;

    /**
     * The maximum delay in milliseconds. If the exponential backoff exceeds
     * this value, this value will be used as the delay. Defaults to 60,000.
     */
    private int maxDelay = 60000;

    /**
     * The maximum cumulative time to spend in milliseconds. If this value is
     * exceeded, {@link #isWithinTotalTime()} returns false. Defaults to 120,000.
     */
    private int maxTotalTime = 120000;

    /**
     * The current delay.
     */
    private int currentDelay = 1000;

    /**
     * The start time in nano seconds.
     */
    private long startTime;
    
    /**
     * Uses multiplier 2.0 and a total budget of 900,000 ms (15 minutes) in place of the field
     * defaults 1.5 and 120,000. The byte argument is not read.
     */
    public ExponentialBackoff(byte i) {
        this.initialDelay = 1000;
        this.jitter = 0.5;
        this.multiplier = 2.0;
        this.maxDelay = 60000;
        this.maxTotalTime = 60000 * 15;
        this.currentDelay = 1000;
        this.startTime = System.nanoTime();
    }
    
    /**
     * Keeps the field defaults. The total-time budget counts from construction.
     */
    public ExponentialBackoff() {
    	this.currentDelay = 1000;
        this.startTime = System.nanoTime();
	}

	@Override
    public final long getNextDelayMs() {
        if (!isWithinTotalTime()) {
            return -1;
        }

        // get the jitter factor
        double j = this.jitter;
        double r = Math.random();

        // Compute a bounding range based on the actual request time.
        double delay = this.currentDelay;
        // Example with jitter 0.5 and current delay 1000: the range is 500 to 1500. A jitter of
        // zero or less gives no range.
        double rangeMin = (j <= 0.0) ? delay : (delay - (j * delay));
        double rangeMax = (j <= 0.0) ? delay : (delay + (j * delay));

        // pick a random delay within this range.

        int returnDelay = (int) (rangeMin + (r * ((rangeMax - rangeMin) + 1)));

        // keep track of the next request time and increase the time for next
        // call
        if (this.currentDelay >= this.maxDelay / this.multiplier) {
            // Comparing against maxDelay / multiplier keeps growth from overshooting. With the
            // defaults, any current delay of 40,000 or more becomes exactly 60,000.
            this.currentDelay = this.maxDelay;
        } else {
            this.currentDelay = (int) (this.currentDelay * this.multiplier);
        }

        return returnDelay;
    }

    @Override
    public final boolean isWithinTotalTime() {
        long currentTime = System.nanoTime();

        // nanoTime is monotonic, so wall-clock changes do not affect the budget. The elapsed time
        // is converted to milliseconds before comparing.
        return (currentTime - this.startTime) / 1000000L <= this.maxTotalTime;
    }
}
