package app.graph.cache

import app.mapcache.ServiceState
import gi.g0_2
import kotlinx.coroutines.sync.withLock
import vi.c_2

internal suspend fun MaxSpeedManager.executeMapMatching() {
    // Checked again under the lock because importData sets isMatched to false while it holds the
    // same mutex.
    if (!isMatched) return
    mutex.withLock {
        if (!isMatched) return
        try {
            val locationSeq = recentLocations.map { c_2(it.latitude, it.longitude) }
            val gpsList = locationSeq.map {
                g0_2(it)
            }

            val result = mapMatching.c(gpsList)
            // An empty match pauses the service and clears the current features and speed limit.
            if (result.a.isNotEmpty()) {
                dispatchRouteRequest(locationSeq, result)
                onMatchResult(result)
            } else {
                currentFeatures = null
                callback.onManagerState(ServiceState.PausedState)
                this.logAsync(
                    "No match. Location size: ${recentLocations.size}, match result: $result\n" +
                            "Last location: ${recentLocations.lastOrNull()}"
                )
                routeTracker.logSpeedLimit(null, null, null)
            }
        } catch (err: Throwable) {
            routeTracker.logError(err, -4000)
            // Dropping the stored locations lets the next attempt start a new sequence.
            if (err.message?.contains("Sequence is broken") == true) {
                recentLocations.clear()
            }
            callback.onManagerState(ServiceState.StoppedState)
            this.logAsync("Error ${err.message}\n")
        }
    }

}
