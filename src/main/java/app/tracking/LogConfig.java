/*
 * Immutable pair of limits for LogTracker: the interval in milliseconds, used by TimeWindow, and
 * the count, used by LogCounter. Equality and hashing cover both fields.
 */
package app.tracking;

public final class LogConfig {
    public final long intervalTime;
    public final int maxSize;

    /**
     * The constructor takes the count first and then the interval, the reverse of the field order
     * and of toString.
     */
    public LogConfig(int maxSize, long intervalTime) {
        this.intervalTime = intervalTime;
        this.maxSize = maxSize;
    }

    @Override
    public final String toString() {
        return "SPLogConfig(intervalTime=" + this.intervalTime + ", maxSize=" + this.maxSize + ')';
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LogConfig)) {
            return false;
        }
        LogConfig logConfig = (LogConfig) obj;
        long otherIntervalTime = logConfig.intervalTime;
        long intervalTime = this.intervalTime;
        return intervalTime == otherIntervalTime && this.maxSize == logConfig.maxSize;
    }

    @Override
    public final int hashCode() {
        long interval = this.intervalTime;
        // Folds the long into an int by XORing its two halves, then combines it with maxSize using
        // the usual times-31 step.
        return ((int) (interval ^ (interval >>> 32))) * 31 + this.maxSize;
    }
}
