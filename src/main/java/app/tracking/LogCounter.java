/*
 * Counts the logs added since the last send; LogTracker compares count with maxCount to decide
 * whether a send is due. A send resets the count to zero, and startTracking leaves it unchanged.
 */
package app.tracking;

public final class LogCounter implements LogListener {
    public int count;
    public final int maxCount;

    public LogCounter(int maxCount) {
        this.maxCount = maxCount;
    }

    @Override
    public final void onLogSent() {
        this.count = 0;
    }

    @Override
    public final void onAddedLog() {
        this.count++;
    }

    @Override
    public final void startTracking() {
    }
}
