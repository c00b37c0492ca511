package app.jalvevik

import app.jalvevik.model.MapNavigationData

/**
 * Reports the start of a navigation that no request of the assistant started (its request id is
 * empty), in the argument order reportNavigation's other callers use: id, state, log type.
 */
class MatchedNavigationAction(
    private val reporter: MapNavigationLogReporter
) : suspend (Pair<String, MapNavigationData>) -> Unit {
    override suspend fun invoke(matched: Pair<String, MapNavigationData>) {
        reporter.reportNavigation(matched.first, matched.second, "start")
    }
}
