/*
 * Matches the manager's recent locations to the loaded road graph under the same mutex that
 * importData holds, and reports the outcome through callback.
 */
package app.graph.cache

import app.mapcache.ServiceState
import com.graphhopper.matching.Observation
import kotlinx.coroutines.sync.withLock
import com.graphhopper.util.shapes.GHPoint

internal suspend fun MaxSpeedManager.executeMapMatching() {
    if (!isMatched) return
    mutex.withLock {
        // Checked again under the lock because an import may have reset isMatched while this call
        // waited. This check also guards the matcher!! below.
        if (!isMatched) return
        try {
            val locationSeq = recentLocations.map { GHPoint(it.latitude, it.longitude) }
            val gpsList = locationSeq.map {
                Observation(it)
            }

            val result = matcher!!.match(gpsList)
            if (result.edgeMatches.isNotEmpty()) {
                dispatchRouteRequest(locationSeq, result)
                onMatchResult(result)
            } else {
                currentFeatures = null
                callback.onManagerState(ServiceState.PausedState.instance)
                this.logAsync(
                    "No match. Location size: ${recentLocations.size}, match result: $result\n" +
                            "Last location: ${recentLocations.lastOrNull()}"
                )
                braveNiaHandler.logSpeedLimit(null, null, null)
            }
        } catch (err: Throwable) {
            braveNiaHandler.logError(err, -4000)
            if (err.message?.contains("Sequence is broken") == true) {
                // A broken sequence clears the location history so the next match starts from
                // fresh points.
                recentLocations.clear()
            }
            callback.onManagerState(ServiceState.StoppedState.instance)
            this.logAsync("Error ${err.message}\n")
        }
    }

}
