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
import concurrency.CoroutineDispatchers
import evaluator.EvaluatorData
import gpsfilter.GpsFilter
import gpsfilter.SpeedChangeFilter
import json.JsonFormatter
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
import matching.MediaHandler
import network.ConnectivityChecker
import org.koin.core.component.KoinComponent
import app.platform.AppUtils
import logging.speedlimit.RouteActionLog
import logging.speedlimit.BraveNiaLoggable
import app.routing.EncodedValueHolder
import bravenia.RouteTrackingLogHandler
import bravenia.BraveNiaHandler
import app.tracking.LogConfig
import types.utils.DBUtil
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext

/**
 * Location observer that filters incoming fixes, keeps recent ones, makes sure map data covers the
 * current position and reports speed limits and service states through callback.
 */
class MaxSpeedManager(
    private val context: Context,
    private val callback: SpeedLimitListener,
    private val locationService: LocationService,
    private val slConfig: SLConfigService,
) : LocationObserver,
    CoroutineScope,
    MaxSpeedController,
    KoinComponent {
    override val coroutineContext: CoroutineContext = Dispatchers.Default + CoroutineDispatchers.job()
    /**
     * Gate for the data-loading job: getAndSet(true) lets only one fix start it, and it stays set
     * until a later fix finds the current data still usable.
     */
    private val isProcessing = AtomicBoolean(false)
    private val actionLogDelegate = lazy(LogStorageFactory(this))
    private val actionLogManager: SpeedLimitService
        get() = actionLogDelegate.value
    private val mutex = Mutex()
    lateinit var graphHopper: EncodedValueHolder
    var matcher: MapMatcher? = null
    var lastMatchLocation: CacheArea? = null
    private val featureMapperLazy = lazy(LoggerFactory.instance)
    private val routeRequestLazy = lazy(DefaultConfigProvider.instance)
    private val sessionIdLazy = lazy(RandomIdProvider.instance)
    private val actionLogLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED, ActionLogProvider(this))
    private val emitFlowLazy = lazy(LostGpsSignalFlowFactory(this))
    private val logConfig = LogConfig(slConfig.maxSizeLog(), slConfig.intervalSendLog())
    /**
     * Holds the fixes used for matching; emptied whenever a fix leaves the last cache area's
     * buffer box.
     */
    private val recentLocations = RingBuffer<Location>(slConfig.maxQueueSize())
    private val routeTrackingLogHandler =
        RouteTrackingLogHandler(
            sessionId = sessionIdLazy.value,
            actionLog = actionLogLazy.value,
            context = context,
            config = logConfig,
            nativeGpsThresholdMs = slConfig.useNativeGpsAfter(),
        )
    private val braveNiaHandler =
        BraveNiaHandler(
            sessionId = sessionIdLazy.value,
            actionLog = actionLogLazy.value,
            context = context,
            config = logConfig,
        )
    private val gpsFilter =
        GpsFilter(
            timeWindowMs = slConfig.useNativeGpsAfter(),
            locationDifferenceThresholdKm = slConfig.gpsTooFastThreshold() - 500,
        )
    private val speedChangeFilter = SpeedChangeFilter()

    var isMatched = false

    var currentSpeedKmh: Int? = null

    var currentFeatures: MutableMap<String, Any>? = null

    /**
     * Failures are swallowed; graphHopper is closed only once assigned, since reading an unset
     * lateinit throws.
     */
    override fun stop() {
        runCatching {
            LocationWrapper.getInstance(context).unregisterObserver(this)
            if (::graphHopper.isInitialized) graphHopper.close()
        }
    }


    /**
     * Unregistering is wrapped on its own so a failure there still lets the log submission and
     * closing below run.
     */
    override fun destroy() {
        runCatching {
            locationService.unregisterObserver(this)
        }

        try {
            // Any exception in this block skips the remaining steps, so the order decides what
            // still runs.
            DBUtil.cancel(coroutineContext)
            braveNiaHandler.submit()
            routeTrackingLogHandler.reset()
            graphHopper.close()
        } catch (e: Exception) {
        }
    }

    /**
     * Reuses the current log with modelId set to data, or builds one from the handler's state; the
     * entry goes both to feedbackLogs and to addLog with the flag set.
     */
    override fun setConfig(data: SLFeedbackData) {
        val currentLog = braveNiaHandler.currentLog
        val braveNiaLoggable =
            BraveNiaLoggable(
                log =
                    currentLog?.let {
                        RouteActionLog(
                            routeData = it.routeData,
                            details = it.details,
                            sessionId = it.sessionId,
                            actionLogV2 = it.actionLogV2,
                            state = it.state,
                            modelId = data,
                        )
                    } ?: RouteActionLog(
                        routeData = braveNiaHandler.route,
                        details = null,
                        sessionId = braveNiaHandler.sessionId,
                        actionLogV2 = braveNiaHandler.actionLog,
                        state = braveNiaHandler.limitInfo?.label?.lowercase(),
                        modelId = data,
                    ),
            )
        braveNiaHandler.feedbackLogs.add(braveNiaLoggable)
        braveNiaHandler.addLog(braveNiaLoggable.log, true)
    }

    override fun getStatus(): String = sessionIdLazy.value

    override fun addObserver(status: DataStatus) {
        braveNiaHandler.limitInfo = status
        val log =
            RouteActionLog(
                routeData = braveNiaHandler.route,
                details = null,
                sessionId = braveNiaHandler.sessionId,
                actionLogV2 = braveNiaHandler.actionLog,
                state = status.label.lowercase(),
            )
        // The flag is true only for NoGpsStatus.
        braveNiaHandler.addLog(log, status == DataStatus.NoGpsStatus)
    }

    override fun start() {
        actionLogManager.reset()
    }

    override fun resume() {
        locationService.registerObserver(this)
        locationService.startGetLocation()
        // Emits null on the lost-GPS flow once location updates have been started.
        launch {
            emitFlowLazy.value.emit(null)
        }
    }

    override fun onLocationChanged(
        location: Location,
        type: LocationType,
    ) {
        // location từ mocklocation services
        if (!isDebugBuild() && isProductionBuild() && location.isFromMockProvider) return

        // Build Log v2
        routeTrackingLogHandler.submit(location, type)
        // qua bộ lọc location
        if (gpsFilter.accept(location, type)) {
            launch {
                // m/s to km/h, truncated: 10.5 m/s gives 37; null when the fix carries no speed.
                val speed = if (location.hasSpeed()) (location.speed * 3.6).toInt() else null
                currentSpeedKmh = speed

                // log route data action log
                braveNiaHandler.route = AppUtils.toRouteData(location, type)

                // xoá buffer nếu location nằm ngoài bufferBox
                val bufferClearedAfterMove =
                    lastMatchLocation?.let { cacheArea ->
                        val isInCacheArea = cacheArea.bufferBox.contains(location)
                        if (!isInCacheArea) {
                            recentLocations.clear()
                            false
                        } else {
                            true
                        }
                    } ?: false

                // Added after any clearing, so a buffer reset starts with this fix.
                recentLocations.add(location)
                // While a load is running, only a fix outside the buffer box reports state:
                // InitState when online, WaitState when offline.
                if (isProcessing.getAndSet(true)) {
                    if (lastMatchLocation?.bufferBox?.contains(location) == false) {
                        val isConnected = ConnectivityChecker.isNetworkConnected(context)
                        if (isConnected) {
                            callback.onManagerState(ServiceState.InitState)
                        } else {
                            callback.onManagerState(ServiceState.WaitState)
                        }
                    }
                } else {
                    // Reload when there is no cache area, the fix is outside mapBox, the graph
                    // source lacks the area's CSV (case-sensitive; an unset graphHopper counts as
                    // lacking it) or nothing is matched yet.
                    val needEnsureDataJob =
                        lastMatchLocation?.let {
                            !it.mapBox.contains(location) ||
                                !(getGraphHopperSource() ?: "").contains(it.toCsv(), ignoreCase = false) ||
                                !isMatched
                        } ?: true

                    if (needEnsureDataJob) {
                        // isProcessing stays set here; within this method only the branch below
                        // clears it.
                        this@MaxSpeedManager.launch(Dispatchers.IO) {
                            ensureDataAndInitMapMatcher(location)
                        }
                    } else {
                        // dữ liệu hiện tại vẫn dùng được, không cần tải lại
                        isProcessing.set(false)
                    }
                }
                // Matching runs only once a matcher exists and the fix stayed inside the buffer
                // box.
                if (matcher != null && bufferClearedAfterMove) {
                    withContext(Dispatchers.Default) {
                        mapMatch()
                    }
                }
            }
        }

        // Independent of gpsFilter: every fix that passes the mock check reaches this filter.
        if (speedChangeFilter.accept(location, type)) {
            callback.onLocationChanged(location)
            launch {
                emitFlowLazy.value.emit(null)
            }
        }
    }

    private fun dispatchRouteRequest(
        locations: ArrayList<Location>,
        freshEnoughGPS: MediaHandler,
    ): Boolean {
        val request =
            EvaluatorData(
                locations = locations,
                gpx = freshEnoughGPS,
                graphHopper = graphHopper,
                wayId = currentFeatures?.get("way_id") as? Long,
                maxSpeed = currentSpeedKmh,
            )
        routeRequestLazy.value.onResult(request)

        // Always true.
        return true
    }

    private fun onMatchResult(matchResult: MediaHandler) {
        // edgeMatches must be non-empty; last() throws otherwise.
        val lastEdgeMatch = matchResult.edgeMatches.last()
        val internalEdgeId = lastEdgeMatch.edgeState.getEdgeId()
        val inferredSpeed =
            featureMapperLazy.value.resolve(
                features = graphHopper.getKikiFeatures(internalEdgeId),
                internalId = internalEdgeId,
                matchedSpeed = currentFeatures?.get("max_speed") as? Int,
            )
        val maxSpeed = inferredSpeed?.speed
        // Without a resolved result, the raw edge features are used.
        val features = inferredSpeed?.extras ?: graphHopper.getKikiFeatures(internalEdgeId)
        currentFeatures = features
        // currentFeatures is the same map as features, so the logged features include max_speed,
        // and the next resolve receives it as matchedSpeed.
        if (maxSpeed != null) currentFeatures?.put("max_speed", maxSpeed)
        if (maxSpeed != null) {
            callback.onSpeedChanged(maxSpeed)
        } else {
            callback.onManagerState(ServiceState.IdleState)
        }
        logAsync(
            "Name: ${lastEdgeMatch.edgeState.getName()}\n" + "features: ${JsonFormatter.toJson(features).toString(2)}",
        )
        braveNiaHandler.logSpeedLimit(features["way_id"] as? Long, maxSpeed, features)
    }

    private fun reportPermissionState() {
        val isConnected = ConnectivityChecker.isNetworkConnected(context)
        if (!isConnected) {
            callback.onManagerState(ServiceState.WaitState)
        } else {
            callback.onManagerState(ServiceState.ActiveState)
        }
    }

    /**
     * Unmatched always reports; matched reports only with no recent fix or the last fix outside
     * the buffer box.
     */
    private fun refreshLocationState() {
        if (!isMatched) {
            reportPermissionState()
            return
        }

        val currentLoc = recentLocations.lastOrNull()
        if (currentLoc == null || lastMatchLocation?.bufferBox?.contains(currentLoc) != true) {
            reportPermissionState()
        }
    }

    private fun logAsync(message: String) =
        launch(Dispatchers.Main) { InfoActionLog(message, shouldDelay = false) }

    /**
     * Null while graphHopper is unset, so callers avoid the lateinit exception.
     */
    private fun getGraphHopperSource(): String? =
        if (::graphHopper.isInitialized) {
            graphHopper.source
        } else {
            null
        }
}
