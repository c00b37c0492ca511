/*
 * Carries one dropped-video-frames report (frame count, elapsed time, event time) as a
 * listener-set event, and on invoke hands it to the listener's onDroppedVideoFrames with the
 * arguments reordered to event time, count, elapsed time. A separate static helper writes four int
 * values into a map under four keys.
 */
package app.bundle;

import java.util.HashMap;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

public final class EntryMapFiller implements ListenerSet.Event {

    public final int value;
    public final long longValue;
    public final AnalyticsListener.EventTime data;

    /**
     * The dropped-frames event: the count, the elapsed time and the event time it reports.
     */
    public EntryMapFiller(int value, long longValue, AnalyticsListener.EventTime data) {
        this.value = value;
        this.longValue = longValue;
        this.data = data;
    }

    @Override
    public void invoke(Object owner) {
        // The owner must be an AnalyticsListener; any other object makes this cast throw
        // ClassCastException.
        AnalyticsListener listener = (AnalyticsListener) owner;
        listener.onDroppedVideoFrames(this.data, this.value, this.longValue);
    }

    /**
     * Puts run in argument order, so if two keys are equal the later value wins.
     */
    public static void putEntries(int value1, HashMap map, String key, int value2, String key2,
            int value3, String key3, int value4, String key4) {
        map.put(key, value1);
        map.put(key2, value2);
        map.put(key3, value3);
        map.put(key4, value4);
    }
}
