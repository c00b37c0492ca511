package app.jalvevik

import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2
import ai.zalo.kiki.core.app.jalvevik.data.NavState
import ai.zalo.kiki.core.data.location.LocationService
import ai.zalo.kiki.core.data.sharedutils.timeoutOrNull
import timber.log.Timber
import app.jalvevik.model.MapNavigationData
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class MapNavigationLogReporter : KoinComponent, CoroutineScope {
    override val coroutineContext: CoroutineContext by lazy { Dispatchers.IO }
    private val navStateHolder: JalveVik by inject()
    val locationServiceLazy: Lazy<LocationService> = inject()
    val actionLogLazy: Lazy<ActionLogV2> = inject()
    private var requestId = ""
    private var lastRequestTime = 0L
    private var cachedNavStateFlow: StateFlow<Pair<String, MapNavigationData>?>? = null

    companion object {
        // Time in milliseconds after a request within which a navigation can still be matched to it
        val MAP_NAV_TIMEOUT_MS = FirebaseRemoteConfig.getInstance().getLong("map_navigation_by_kiki_timeout")
    }

    init {
        // Building the cached flow here starts its eager collection when the reporter is
        // constructed.
        registerMapNavigationWithRequestId()
            .filterNotNull()
            .let { UnspecifiedNavFlow(it) }
            .onEach(MatchedNavigationAction(this))
            .launchIn(this)
    }

    fun reportNavigation(
        action: String,
        navState: MapNavigationData,
        requestId: String
    ) {
        launch(
            block = ReportLogCoroutine(
                requestId,
                action,
                this@MapNavigationLogReporter,
                navState
            )
        )
    }

    fun assignNextMapDirectionRequestId(id: String) {
        // Both fields are set before collection is launched, so the shared scan can match the next
        // Idle start to this id.
        synchronized(this) {
            requestId = id
            lastRequestTime = System.currentTimeMillis()
        }

        val awaitRequest: suspend () -> Pair<String, MapNavigationData>? = {
            val flow = registerMapNavigationWithRequestId()
                .let { RequestIdFlow(it, requestId = id) }
            flow.timeoutOrNull(duration = { MAP_NAV_TIMEOUT_MS }).first()
        }
        launch(
            block = TrackNavRequestCoroutine(this@MapNavigationLogReporter,
                awaitNavigationStart = awaitRequest, requestId = id)
        )
    }

    fun registerMapNavigationWithRequestId(): StateFlow<Pair<String, MapNavigationData>?> {
        // The flow is built once and cached, so the init collector and every request share one
        // scan. The requestId is then consumed by a single match instead of by competing copies.
        cachedNavStateFlow?.let { return it }
        val newFlow = navStateHolder.navStateFlow
            .filterNotNull()
            .scan(null as Pair<String, MapNavigationData>?) { pendingRequestId, navState ->
                matchNavState(pendingRequestId, navState)
            }.onEach { it.logMatch() }
            .stateIn(
                scope = this,
                started = SharingStarted.Eagerly,
                initialValue = null
            )
        cachedNavStateFlow = newFlow
        return newFlow

    }

    /**
     * Go through the priority order to determine which requestId should be matched to the nav state
     * P1 : Keep the previously matched requestId while its nav state is not Active.
     * P2 : Match requestId (if available) if the navigation request has been received recently
     *      and the nav state is Idle with equal start timestamp and timestamp.
     *      Set requestId to "" and assign it to the navState.
     * P3 : Otherwise match "" to the navState
     */
    private fun matchNavState(
        pendingRequestId: Pair<String, MapNavigationData>?,
        navState: MapNavigationData
    ): Pair<String, MapNavigationData> {
        // Priority#1 keep the previously matched requestId
        if (!pendingRequestId?.first.isNullOrEmpty() && pendingRequestId != null
            && pendingRequestId.second.navState != NavState.Active) {
            // The matched id stays with each new nav state until the previous one was Active. The
            // following state then goes through P2 and P3.
            return pendingRequestId.first to navState
        }

        // Priority#2 match the requestId that has been assigned recently
        synchronized(this) {
        val navReqRecently = System.currentTimeMillis() - lastRequestTime <= MAP_NAV_TIMEOUT_MS
        if (requestId.isNotEmpty() && navState.navState == NavState.Idle
            && navState.startTimestamp == navState.timestamp
            && lastRequestTime in 0L..navState.startTimestamp && navReqRecently) {
            // The requestId and its time are cleared at the match, so one request is never paired
            // with a later navigation.
            return requestId.also {
                requestId = ""
                lastRequestTime = 0L
            } to navState
        }
        }

        // Priority#3 no requestId matches
        return "" to navState
    }

    /**
     * Log the mapping between requestId to navState
     */
    private fun Pair<String, MapNavigationData>?.logMatch() {
        Timber.tag("MapNavigation")
        Timber.i("Match requestId [${this?.first}] to ${this?.second?.navState?.javaClass?.simpleName}")
    }

    private class RequestIdFlow(
        private val source: Flow<Pair<String, MapNavigationData>?>,
        private val requestId: String
    ): Flow<Pair<String, MapNavigationData>?> {
        override suspend fun collect(collector: FlowCollector<Pair<String, MapNavigationData>?>) {
            val filteredCollector = RequestIdFilter(collector, requestId)
            source.collect(filteredCollector)
        }
    }

    private class RequestIdFilter(
        private val collector: FlowCollector<Pair<String, MapNavigationData>?>,
        private val requestId: String
    ): FlowCollector<Pair<String, MapNavigationData>?> {
        override suspend fun emit(value: Pair<String, MapNavigationData>?) {
            // Later states that carry this id through P1 are dropped, so only the Idle start of
            // the matched navigation reaches the collector.
            if (value?.first == requestId && value.second.let {
                    // Only an Idle state whose start timestamp equals its timestamp
                    (it.navState == NavState.Idle) && (it.startTimestamp == it.timestamp)
                }) {
                collector.emit(value)
            }
        }
    }
}
