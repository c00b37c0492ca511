package app.graph.cache;

import android.location.Location;

import model.SLState;

/**
 * Receives location updates, manager state changes and speed changes.
 */
public interface SpeedLimitListener {
    void onLocationChanged(Location location);

    void onManagerState(SLState sLState);

    void onSpeedChanged(int i);
}
