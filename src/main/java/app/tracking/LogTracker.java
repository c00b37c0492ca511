/*
 * Decides when collected logs are due to be sent by combining a time window and a counter, both
 * built from one LogConfig. Each onAddedLog, onLogSent and startTracking call is fanned out to
 * both, in list order, through the shared function objects, and shouldSendLog reads their state.
 * Callers must report each added log and call onLogSent after every send; otherwise the counter
 * never resets and the window never restarts.
 */
package app.tracking;

import kotlin.jvm.functions.Function1;

import kotlin.collections.CollectionsKt;

import java.util.Iterator;
import java.util.List;

public final class LogTracker implements LogListener {
    public final LogCounter logCounter;
    public final List<LogListener> listeners;
    public final TimeWindow timeWindow;

    public LogTracker(LogConfig logConfig) {
        TimeWindow timeWindow = new TimeWindow(logConfig.intervalTime);
        this.timeWindow = timeWindow;
        LogCounter logCounter = new LogCounter(logConfig.maxSize);
        this.logCounter = logCounter;
        // A fixed two-element list, with the window first.
        this.listeners = CollectionsKt.listOf(new LogListener[]{timeWindow, logCounter});
        // Running this in the constructor sets the window's start to construction time; the
        // counter ignores the call.
        startTracking();
    }

    /**
     * The list and function are raw types, and each element is cast to LogListener, so any other
     * element type throws ClassCastException.
     */
    public static void forEachListener(List list, Function1 listenerAction) {
        Iterator it = list.iterator();
        while (it.hasNext()) {
            listenerAction.invoke((LogListener) it.next());
        }
    }

    // Logs are due once the interval has passed or the counter has reached its limit.
    public final boolean shouldSendLog() {
        TimeWindow timeWindow = this.timeWindow;
        boolean shouldSend = true;
        // Example with an interval of 60000 and a maxCount of 50: 30 s after the last send with 10
        // logs gives false, while 61 s, or 50 logs, gives true. An elapsed time exactly equal to
        // the interval still counts as inside the window.
        if (System.currentTimeMillis() - timeWindow.lastTimestamp <= timeWindow.intervalMillis) {
            LogCounter logCounter = this.logCounter;
            if (logCounter.count < logCounter.maxCount) {
                shouldSend = false;
            }
        }
        return shouldSend;
    }

    @Override
    public final void onLogSent() {
        forEachListener(this.listeners, LogSentAction.INSTANCE);
    }

    @Override
    public final void onAddedLog() {
        forEachListener(this.listeners, AddedLogAction.INSTANCE);
    }

    @Override
    public final void startTracking() {
        forEachListener(this.listeners, StartTrackingAction.INSTANCE);
    }
}
