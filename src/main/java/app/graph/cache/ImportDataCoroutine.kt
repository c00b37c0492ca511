package app.graph.cache

import app.routing.weighting.RoadCostWeighting
import bi.a_2
import bi.c_2
import app.layout.f_2
import gi.e0_2
import kotlinx.coroutines.sync.withLock
import si.x_2
import app.routing.r_2

internal suspend fun MaxSpeedManager.importData(path: String): Boolean {
    // Already init
    if (path == graphHopperSource && isMatched) {
        return false
    }
    mutex.withLock {
        // Already init
        if (path == graphHopperSource && isMatched) {
            return false
        }
        try {
            logAsync("Import data $path")
            // Set map matching inactive
            isMatched = false
            // Init GraphHopper
            val hopper = r_2()
            val profile = c_2(0).apply {
                this.b = "car"
                this.c = "fastest"
            }
            hopper.h(profile)
            hopper.q.a.clear()
            hopper.q.a.addAll(listOf(a_2(0)))
            // Configuration must be set before loading.
            if (hopper.l) {
                throw IllegalStateException("No configuration changes are possible after loading the graph")
            }
            hopper.g = path
            val loadResult = hopper.f()
            if (!loadResult) {
                throw Exception("Load fail")
            }
            hopper.t = f_2.a(path)
            // The previous graphHopper is replaced only after the new one loads; failures of its
            // b() are ignored.
            runCatching { graphHopper.b() }
            graphHopper = hopper
            // Init Map Matcher
            val queryBlock = x_2().apply {
                this.e("kiki", "profile")
                this.e(slConfig.maxVisitedNode(), "max_visited_nodes")
                this.e(false, "filter_subnetwork")
            }
            val newMatcher = e0_2.b(graphHopper, queryBlock).apply {
                this.g = RoadCostWeighting(graphHopper)
                this.d = 20.0
            }
            mapMatching = newMatcher
            isMatched = true
            logAsync("Import success")
        } catch (err: Throwable) {
            logAsync("Import fail: ${err.message}")
            runCatching { graphHopper.b() }
            routeTracker.logError(err, -3000)
        }

    }
    // Read after the lock is released, reflecting whether this import succeeded.
    return isMatched
}
