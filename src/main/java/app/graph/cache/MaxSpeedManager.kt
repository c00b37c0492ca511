/*
 * Turns incoming location fixes into speed-limit updates. Each fix is logged, filtered and kept in
 * a ring buffer. It then either starts a data load through ensureData or runs map matching against
 * the loaded graph. A match result is resolved into a max speed and a feature map, which go to the
 * callback and to the BraveNia handler. The isProcessing flag stops overlapping data jobs. The
 * bufferBox and mapBox of lastMatchLocation decide whether buffered points and loaded data are
 * still usable. Work runs on the manager's own supervisor scope, which destroy cancels, and
 * locations only arrive after resume registers the observer.
 */
package app.graph.cache

import ai.zalo.kiki.core.app.config.SLConfigService
import ai.zalo.kiki.core.data.location.LocationObserver
import ai.zalo.kiki.core.data.location.LocationService
import ai.zalo.kiki.core.data.location.LocationType
import ai.zalo.kiki.core.data.location.LocationWrapper
import ai.zalo.kiki.core.data.system.isDebugBuild
import ai.zalo.kiki.core.data.system.isProductionBuild
import android.content.Context
import android.location.Location
import buffer.RingBuffer
import kotlinx.coroutines.SupervisorJob
import evaluator.EvaluatorData
import evaluator.ResultListener
import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2
import kotlinx.coroutines.flow.MutableSharedFlow
import speed.inference.MaxSpeedResolver
import gpsfilter.GpsFilter
import gpsfilter.SpeedChangeFilter
import org.json.JSONObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import app.mapcache.CacheArea
import app.mapcache.DataStatus
import app.mapcache.SLFeedbackData
import app.mapcache.ServiceState
import matching.MapMatcher
import com.graphhopper.matching.MatchResult
import com.graphhopper.util.shapes.GHPoint
import network.ConnectivityChecker
import org.koin.core.component.KoinComponent
import app.platform.AppUtils
import logging.speedlimit.RouteActionLog
import logging.speedlimit.BraveNiaLoggable
import app.routing.EncodedValueHolder
import bravenia.RouteTrackingLogHandler
import bravenia.BraveNiaHandler
import app.tracking.LogConfig
import kotlinx.coroutines.cancel
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext

class MaxSpeedManager(
    @JvmField val context: Context,
    @JvmField val callback: SpeedLimitListener,
    private val locationService: LocationService,
    @JvmField val slConfig: SLConfigService,
) : LocationObserver,
    CoroutineScope,
    MaxSpeedController,
    KoinComponent {
    /**
     * A SupervisorJob keeps one failed launched job from cancelling the others. Cancelling this
     * context in destroy ends every coroutine the manager started.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Default + SupervisorJob()
    /**
     * onLocationChanged claims this with getAndSet when it takes a fix for a data check. While it
     * is true, later fixes only report state. It is cleared here only when the loaded data is
     * still usable; otherwise the path goes on to ensureData.
     */
    val isProcessing = AtomicBoolean(false)
    /**
     * Built on first access to actionLogManager, for example from start().
     */
    private val actionLogDelegate = lazy(LogStorageFactory(this) as () -> SpeedLimitService)
    val actionLogManager: SpeedLimitService
        get() = actionLogDelegate.value
    val mutex = Mutex()
    lateinit var graphHopper: EncodedValueHolder
    var matcher: MapMatcher? = null
    /**
     * The cache area of the last match. Its bufferBox decides whether recentLocations is kept, and
     * its mapBox and toCsv() decide whether the loaded graph still covers the fix.
     */
    var lastMatchLocation: CacheArea? = null
    private val featureMapperLazy = lazy(LoggerFactory.instance as () -> MaxSpeedResolver)
    private val routeRequestLazy = lazy(DefaultConfigProvider.instance as () -> ResultListener)
    private val sessionIdLazy = lazy(RandomIdProvider.instance as () -> String)
    /**
     * Both handlers below are built at construction time, so they share this single ActionLogV2
     * instance and the same session id.
     */
    private val actionLogLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED, ActionLogProvider(this) as () -> ActionLogV2)
    private val emitFlowLazy = lazy(LostGpsSignalFlowFactory(this) as () -> MutableSharedFlow<Any?>)
    private val logConfig = LogConfig(slConfig.maxSizeLog(), slConfig.intervalSendLog())
    /**
     * Capacity comes from maxQueueSize in the config.
     */
    val recentLocations = RingBuffer<Location>(slConfig.maxQueueSize())
    private val routeTrackingLogHandler =
        RouteTrackingLogHandler(
            sessionIdLazy.value,
            actionLogLazy.value,
            context,
            logConfig,
            slConfig.useNativeGpsAfter(),
        )
    val braveNiaHandler =
        BraveNiaHandler(
            sessionIdLazy.value,
            actionLogLazy.value,
            context,
            logConfig,
        )
    /**
     * The threshold is the config value minus 500, so a configured 1500 gives the filter 1000.
     */
    private val gpsFilter =
        GpsFilter(
            timeWindowMs = slConfig.useNativeGpsAfter(),
            locationDifferenceThresholdKm = slConfig.gpsTooFastThreshold() - 500,
        )
    private val speedChangeFilter = SpeedChangeFilter()

    /**
     * Read when deciding whether loaded data counts as usable and whether refreshLocationState
     * must report state.
     */
    var isMatched = false

    /**
     * Speed of the last fix that passed the GPS filter, in km/h. It is null when that fix had no
     * speed, and it is passed into each EvaluatorData.
     */
    var currentSpeedKmh: Int? = null

    /**
     * Features of the last matched edge. Its way_id and max_speed entries are read back by the
     * next request and the next resolution.
     */
    var currentFeatures: MutableMap<String, Any>? = null

    /**
     * Unregisters from the LocationWrapper singleton. If that throws, runCatching swallows the
     * error and the graph is not closed.
     */
    override fun stop() {
        runCatching {
            LocationWrapper.getInstance(context).unregisterObserver(this)
            if (::graphHopper.isInitialized) graphHopper.close()
        }
    }


    /**
     * Coroutines are cancelled first so that no job still uses the graph. Pending logs are then
     * submitted, tracking is reset and the graph is closed. Any exception silently skips the
     * remaining steps.
     */
    override fun destroy() {
        runCatching {
            locationService.unregisterObserver(this)
        }

        try {
            coroutineContext.cancel()
            braveNiaHandler.submit()
            routeTrackingLogHandler.reset()
            graphHopper.close()
        } catch (e: Exception) {
        }
    }

    /**
     * Attaches the feedback to the latest BraveNia log when one exists. Otherwise it builds a log
     * from the handler's current route, session and lowercased limit label. The result is stored
     * in feedbackLogs and added with the flag set to true.
     */
    override fun setConfig(data: SLFeedbackData) {
        val currentLog = braveNiaHandler.lastLog
        val braveNiaLoggable =
            BraveNiaLoggable(
                    currentLog?.let {
                        RouteActionLog(
                            it.routeData,
                            it.speedLimitData,
                            it.sessionId,
                            it.actionLogV2,
                            it.uiState,
                            data,
                        )
                    } ?: RouteActionLog(
                        braveNiaHandler.route,
                        null,
                        braveNiaHandler.sessionId,
                        braveNiaHandler.actionLog,
                        braveNiaHandler.limitInfo?.label?.lowercase(),
                        data,
                    ),
            )
        braveNiaHandler.feedbackLogs.add(braveNiaLoggable)
        braveNiaHandler.addLog(braveNiaLoggable.routeLog, true)
    }

    override fun getStatus(): String = sessionIdLazy.value

    /**
     * Stores the status as limitInfo and logs it. The second argument to addLog is true only for
     * NoGpsStatus.
     */
    override fun addObserver(status: DataStatus) {
        braveNiaHandler.limitInfo = status
        val log =
            RouteActionLog(
                braveNiaHandler.route,
                null,
                braveNiaHandler.sessionId,
                braveNiaHandler.actionLog,
                status.label.lowercase(),
            )
        braveNiaHandler.addLog(log, status == DataStatus.NoGpsStatus.instance)
    }

    override fun start() {
        actionLogManager.reset()
    }

    /**
     * Emits null on the lost-GPS flow right after registering. The same emit happens for every fix
     * that the speed-change filter accepts.
     */
    override fun resume() {
        locationService.registerObserver(this)
        locationService.startGetLocation()
        launch {
            emitFlowLazy.value.emit(null)
        }
    }

    override fun onLocationChanged(
        location: Location,
        type: LocationType,
    ) {
        // location từ mocklocation services
        if (!isDebugBuild && isProductionBuild && location.isFromMockProvider) return

        // Build Log v2
        routeTrackingLogHandler.submit(location, type)
        // qua bộ lọc location
        if (gpsFilter.accept(location, type)) {
            launch {
                // Converts m/s to km/h and truncates, so 13.9 m/s becomes 50.04 and then 50.
                val speed = if (location.hasSpeed()) (location.speed * 3.6).toInt() else null
                currentSpeedKmh = speed

                // log route data action log
                braveNiaHandler.route = AppUtils.toRouteData(location, type)

                // xoá buffer nếu location nằm ngoài bufferBox
                val bufferClearedAfterMove =
                    lastMatchLocation?.let { cacheArea ->
                        val isInCacheArea = cacheArea.bufferBox.contains(location)
                        // The flag is true only when the fix is still inside the previous
                        // bufferBox, which keeps the buffer. It is false when the buffer was
                        // cleared or no match exists yet.
                        if (!isInCacheArea) {
                            recentLocations.clear()
                            false
                        } else {
                            true
                        }
                    } ?: false

                // The add comes after any clear, so the buffer always ends with the current fix.
                recentLocations.add(location)
                // If a data job is already running, the fix only reports state, and only when it
                // has left the bufferBox. The state is Init when online and Wait when offline.
                if (isProcessing.getAndSet(true)) {
                    if (lastMatchLocation?.bufferBox?.contains(location) == false) {
                        val isConnected = ConnectivityChecker.isNetworkConnected(context)
                        if (isConnected) {
                            callback.onManagerState(ServiceState.InitState.instance)
                        } else {
                            callback.onManagerState(ServiceState.WaitState.instance)
                        }
                    }
                } else {
                    // A reload is needed when there is no previous area, the fix is outside
                    // mapBox, the graph source does not contain the area's CSV, or nothing is
                    // matched yet. A null source becomes an empty string, so the contains check
                    // fails and a reload follows. The first fix after start always reloads.
                    val needEnsureDataJob =
                        lastMatchLocation?.let {
                            !it.mapBox.contains(location) ||
                                !(getGraphHopperSource() ?: "").contains(it.toCsv(), ignoreCase = false) ||
                                !isMatched
                        } ?: true

                    if (needEnsureDataJob) {
                        // Launched on the manager's scope, not as a child, so the current
                        // coroutine does not wait for the load.
                        this@MaxSpeedManager.launch(Dispatchers.IO) {
                            ensureData(location)
                        }
                    } else {
                        // dữ liệu hiện tại vẫn dùng được, không cần tải lại
                        isProcessing.set(false)
                    }
                }
                // Matching runs only when a matcher exists and the fix stayed inside the previous
                // bufferBox.
                if (matcher != null && bufferClearedAfterMove) {
                    withContext(Dispatchers.Default) {
                        executeMapMatching()
                    }
                }
            }
        }

        // This check does not depend on the GPS filter, so the callback can get fixes that were
        // never buffered.
        if (speedChangeFilter.accept(location, type)) {
            callback.onLocationChanged(location)
            launch {
                emitFlowLazy.value.emit(null)
            }
        }
    }

    /**
     * Copies the points into an ArrayList and bundles them with the match, the graph, the last
     * way_id and the current speed. The bundle goes to the ResultListener, and the method always
     * returns true.
     */
    fun dispatchRouteRequest(
        locations: List<GHPoint>,
        freshEnoughGPS: MatchResult,
    ): Boolean {
        val request =
            EvaluatorData(
                ArrayList(locations),
                freshEnoughGPS,
                graphHopper,
                currentFeatures?.get("way_id") as? Long,
                currentSpeedKmh,
            )
        routeRequestLazy.value.onResult(request)

        return true
    }

    /**
     * Only the last edge match is used, and last() throws when edgeMatches is empty. The previous
     * max_speed is passed as a hint. If the resolver returns null, the features are read straight
     * from the graph.
     */
    fun onMatchResult(matchResult: MatchResult) {
        val lastEdgeMatch = matchResult.edgeMatches.last()
        val internalEdgeId = lastEdgeMatch.edgeState.edge
        val inferredSpeed =
            featureMapperLazy.value.resolve(
                graphHopper.getKikiFeatures(internalEdgeId),
                internalEdgeId,
                currentFeatures?.get("max_speed") as? Int,
            )
        val maxSpeed = inferredSpeed?.speed
        val features = inferredSpeed?.extras ?: graphHopper.getKikiFeatures(internalEdgeId)
        currentFeatures = features
        // Writing the speed back lets the next resolve call receive it as the previous value.
        if (maxSpeed != null) currentFeatures?.put("max_speed", maxSpeed)
        if (maxSpeed != null) {
            callback.onSpeedChanged(maxSpeed)
        } else {
            callback.onManagerState(ServiceState.IdleState.instance)
        }
        logAsync(
            "Name: ${lastEdgeMatch.edgeState.getName()}\n" + "features: ${JSONObject(features).toString(2)}",
        )
        // way_id becomes null when it is missing or is not a Long.
        braveNiaHandler.logSpeedLimit(features["way_id"] as? Long, maxSpeed, features)
    }

    /**
     * Reports Wait when offline and Active when online.
     */
    private fun reportPermissionState() {
        val isConnected = ConnectivityChecker.isNetworkConnected(context)
        if (!isConnected) {
            callback.onManagerState(ServiceState.WaitState.instance)
        } else {
            callback.onManagerState(ServiceState.ActiveState.instance)
        }
    }

    /**
     * Reports state when nothing is matched, or when the last buffered fix is missing or outside
     * the bufferBox. A matched fix inside the box reports nothing.
     */
    fun refreshLocationState() {
        if (!isMatched) {
            reportPermissionState()
            return
        }

        val currentLoc = recentLocations.lastOrNull()
        if (currentLoc == null || lastMatchLocation?.bufferBox?.contains(currentLoc) != true) {
            reportPermissionState()
        }
    }

    /**
     * Runs ShowLogAction with the message on the Main dispatcher.
     */
    fun logAsync(message: String) =
        launch(Dispatchers.Main, block = ShowLogAction(message, false, this, null) as suspend CoroutineScope.() -> Unit)

    /**
     * Returns null until graphHopper is assigned, so callers can check it before the lateinit
     * field is set.
     */
    fun getGraphHopperSource(): String? =
        if (::graphHopper.isInitialized) {
            graphHopper.source
        } else {
            null
        }
}
