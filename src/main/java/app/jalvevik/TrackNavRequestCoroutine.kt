package app.jalvevik

import ai.zalo.kiki.core.app.jalvevik.data.NavState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import timber.log.Timber
import app.jalvevik.model.MapNavigationData

class TrackNavRequestCoroutine(
    private val reporter: MapNavigationLogReporter,
    private val awaitNavigationStart: suspend () -> Pair<String, MapNavigationData>?,
    private val requestId: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run(scope)

    suspend fun run(
        scope: CoroutineScope
    ) {
        // Track if we've started navigation
        var hasStartedNavigation = false
        // Track the timestamp of navigation for this request
        var navigationTimestamp = 0L

        // Collection starts before awaiting the start so an Idle state that follows it is not
        // missed; earlier emissions are ignored while hasStartedNavigation is false.
        val navigationFlow = reporter.registerMapNavigationWithRequestId()
        // Set up collection of navigation state changes
        navigationFlow
            .onEach { navData ->
                Timber.tag("MapNavigation")
                Timber.i("Checking nav state...")
                // Check if the state matches our request and timestamp
                if (hasStartedNavigation && navData?.first == requestId &&
                    navData.second.startTimestamp == navigationTimestamp &&
                    navData.second.navState == NavState.Idle
                ) {
                    reporter.reportNavigation(
                        requestId,
                        navData.second,
                        "end"
                    )

                    // Stop collecting updates as navigation has ended
                    scope.cancel()
                } else if (hasStartedNavigation && navData?.first != requestId) {
                    // If this request was replaced by another one, stop collecting
                    scope.cancel()
                }
            }
            .launchIn(scope)
        val result = awaitNavigationStart.invoke()
        if (result == null) {
            // If no navigation was started, cancel the job
            Timber.tag("MapNavigation")
            Timber.i("No map navigation started by request $requestId")
            scope.cancel()
            return
        }

        // Mark that we've started navigation
        hasStartedNavigation = true
        val (_, navData) = result
        // Pinned here so the collector above can tell this navigation apart from a later one.
        navigationTimestamp = navData.startTimestamp
        reporter.reportNavigation(
            requestId,
            navData,
            "start"
        )

        // Set up periodic updates
        var updateCount = 0

        // At most three updates, 20 seconds apart, covering about one minute after start.
        // Finishing the loop does not cancel the scope, so the collector can still report "end".
        while (updateCount < 3) {
            // Wait for update interval
            delay(20.toDuration(DurationUnit.SECONDS).inWholeMilliseconds)
            val navData = navigationFlow.value
            if (navData != null) {
                val matchesRequest = navData.first == requestId
                val (_, data) = navData
                // Any other state for this request, or a different request, stops updates and the
                // end watcher.
                if (matchesRequest && data.navState == NavState.Active) {
                    reporter.reportNavigation(
                        requestId,
                        data,
                        "update"
                    )

                    updateCount++
                } else {
                    scope.cancel()
                    return
                }
            } else {
                scope.cancel()
                return
            }
        }
    }
}
