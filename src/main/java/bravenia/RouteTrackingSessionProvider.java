/*
 * Supplies RouteTrackingLogHandler's GpsFilter lazily, so the filter is only built when the first
 * location fix is processed.
 */
package bravenia;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import gpsfilter.GpsFilter;

public final class RouteTrackingSessionProvider extends Lambda implements Function0 {
    public final boolean enabled;
    public final long timestamp;

    public RouteTrackingSessionProvider(long timestamp) {
        super(0);
        this.enabled = true;
        this.timestamp = timestamp;
    }

    @Override
    public final Object invoke() {
        // enabled is always true here, so a filter is always returned, built from the handler's
        // timestamp and Long.MAX_VALUE.
        return this.enabled ? new GpsFilter(this.timestamp, Long.MAX_VALUE) : null;
    }
}
