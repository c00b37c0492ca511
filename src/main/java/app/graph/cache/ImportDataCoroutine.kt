/*
 * Loads a road graph from a directory and builds a map matcher on it, switching the manager to the
 * new graph only after it has loaded. The work runs under the manager's mutex, which
 * executeMapMatching also takes, so matching never runs against a graph that is being swapped.
 * isMatched is false during the import and becomes true only once the new matcher is set, and the
 * function returns it.
 */
package app.graph.cache

import app.routing.weighting.RoadCostWeighting
import app.routing.EncodedValueHolder
import com.graphhopper.config.LMProfile
import com.graphhopper.config.Profile
import matching.MapMatcher
import kotlinx.coroutines.sync.withLock
import com.graphhopper.util.PMap

internal suspend fun MaxSpeedManager.importData(path: String): Boolean {
    // Already init
    if (path == getGraphHopperSource() && isMatched) {
        return false
    }
    mutex.withLock {
        // Already init
        if (path == getGraphHopperSource() && isMatched) {
            return false
        }
        var loading: EncodedValueHolder? = null
        try {
            logAsync("Import data $path")
            // Set map matching inactive
            isMatched = false
            // Init GraphHopper
            val hopper = EncodedValueHolder()
            loading = hopper
            val profile = Profile("kiki").apply {
                this.vehicle = "car"
                this.weighting = "fastest"
            }
            hopper.setProfiles(profile)
            hopper.lmPreparationHandler.lmProfiles.clear()
            hopper.lmPreparationHandler.lmProfiles.addAll(listOf(LMProfile("kiki")))
            if (hopper.fullyLoaded) {
                throw IllegalStateException("No configuration changes are possible after loading the graph")
            }
            hopper.graphHopperLocation = path
            val loadResult = hopper.load()
            if (!loadResult) {
                throw Exception("Load fail")
            }
            hopper.source = path
            // The previous graph is closed only after the new one has loaded, and a failing close
            // is ignored.
            runCatching { graphHopper.close() }
            graphHopper = hopper
            // Init Map Matcher
            val queryBlock = PMap().apply {
                this.putObject("profile", "kiki")
                this.putObject("max_visited_nodes", slConfig.maxVisitedNode())
                this.putObject("filter_subnetwork", false)
            }
            val newMatcher = MapMatcher.fromGraphHopper(graphHopper, queryBlock).apply {
                this.weighting = RoadCostWeighting(graphHopper)
                this.measurementErrorSigma = 20.0
            }
            matcher = newMatcher
            isMatched = true
            logAsync("Import success")
        } catch (err: Throwable) {
            logAsync("Import fail: ${err.message}")
            // On failure isMatched stays false, so the function returns false, and the graph being
            // built is closed.
            runCatching { loading?.close() }
            braveNiaHandler.logError(err, -3000)
        }

    }
    return isMatched
}
