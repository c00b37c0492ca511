/*
 * Callback for location updates, manager state changes such as DoneState, and integer speed
 * values.
 */
package app.graph.cache;

import android.location.Location;

import app.mapcache.ServiceState;

public interface SpeedLimitListener {
    void onLocationChanged(Location location);

    void onManagerState(ServiceState sLState);

    void onSpeedChanged(int i);
}
