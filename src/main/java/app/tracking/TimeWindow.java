/*
 * Records when the current send interval began; LogTracker treats the interval as elapsed once the
 * current time minus lastTimestamp exceeds intervalMillis. Sending or starting tracking restarts
 * the window, but adding logs does not.
 */
package app.tracking;

public final class TimeWindow implements LogListener {
    public final long intervalMillis;
    /**
     * Also set at construction, so the window has a start time even before startTracking runs.
     */
    public long lastTimestamp = System.currentTimeMillis();

    public TimeWindow(long intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    @Override
    public final void onLogSent() {
        this.lastTimestamp = System.currentTimeMillis();
    }

    @Override
    public final void onAddedLog() {
    }

    @Override
    public final void startTracking() {
        this.lastTimestamp = System.currentTimeMillis();
    }
}
