/*
 * Turns speed-limit listener callbacks into flows of speed limits, locations and UI state markers.
 * onManagerState and onSpeedChanged record lastClientState, then handleLastState compares it with
 * the previous state to arm or cancel a delayed reset. checkUpdateState then picks a
 * SpeedTypeMarker from the availability holder and the GPS flags. emitUiState stores that marker,
 * emits it and launches tracking. All work runs in this object's own scope, and state decisions
 * are queued on a single-parallelism dispatcher.
 */
package speedlimit

import ai.zalo.kiki.auto.utils.KeepLastValueHolder
import ai.zalo.kiki.core.app.config.SLConfigService
import ai.zalo.kiki.core.app.setting.logic.SettingUseCase
import ai.zalo.kiki.core.data.db.KeyValueDBService
import android.location.Location
import app.graph.cache.MaxSpeedController
import app.graph.cache.SpeedLimitListener
import kotlinx.coroutines.SupervisorJob
import org.koin.core.parameter.parametersOf
import app.log.AppLog
import app.mapcache.DataStatus
import app.mapcache.SLFeedbackData
import app.mapcache.ServiceState
import app.onboarding3.SpeedTypeMarker
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import kotlinx.coroutines.delay
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class SpeedLimitDataSourceImpl(
    private val settingUseCase: SettingUseCase,
    val slConfigService: SLConfigService
) : SpeedLimitDataSource, CoroutineScope, KoinComponent, SpeedLimitListener {

    /**
     * The underscore fields stay null until the matching lazy flow is first read; emits go through
     * them with ?., so anything emitted before a getter call is dropped.
     */
    var _speedLimitFlow: MutableSharedFlow<Int>? = null

    private val speedLimitFlow by lazy {
        // With default parameters the shared flow has no replay, so a collector that subscribes
        // late misses earlier values.
        _speedLimitFlow ?: MutableSharedFlow<Int>().also { _speedLimitFlow = it }
    }
    private var _locationFlow: MutableSharedFlow<Location>? = null
    private val locationFlow by lazy {
        _locationFlow ?: MutableSharedFlow<Location>().also { _locationFlow = it }
    }
    private var _slStateFlow: MutableSharedFlow<SpeedTypeMarker>? = null
    private val slStateFlow by lazy {
        // The raw MutableSharedFlow is kept in _slStateFlow for emitting, while the lazy value is
        // the same flow wrapped so each collection start and completion runs OnStartCollector and
        // OnStopCollector with this instance.
        _slStateFlow ?: MutableSharedFlow<SpeedTypeMarker>().also { _slStateFlow = it }.run {
            onStart(OnStartCollector(this@SpeedLimitDataSourceImpl, null) as suspend FlowCollector<SpeedTypeMarker>.() -> Unit).onCompletion(OnStopCollector(this@SpeedLimitDataSourceImpl, null) as suspend FlowCollector<SpeedTypeMarker>.(Throwable?) -> Unit)
        }
    }

    private var _dataSourceFlow: MutableSharedFlow<String>? = null
    private val dataSourceFlow by lazy {
        _dataSourceFlow ?: MutableSharedFlow<String>().also { _dataSourceFlow = it }
    }

    /**
     * SupervisorJob keeps one failing launched child from cancelling the scope and its other
     * coroutines.
     */
    private val coroutineContextVal by lazy { Dispatchers.Default + SupervisorJob() }
    /**
     * checkUpdateState reads this through cachedValue, which is null until availability is known,
     * and through getOrCompute.
     */
    val isSpeedLimitPaidProgramAvailable = KeepLastValueHolder(Dispatchers.IO) {
        settingUseCase.isSpeedLimitPaidProgramAvailable()
    }
    /**
     * The speed type that updateState carries into a rebuilt SpeedShowConfig.
     */
    var _speedTypeMarker: SpeedTypeMarker.SpeedTypeBase = SpeedTypeMarker.SpeedTypeBase.SpeedTypeDefault.INSTANCE
    /**
     * Koin builds the controller with this instance as its parameter; getSourceName and trackEvent
     * delegate to it.
     */
    val feedbackService: MaxSpeedController by inject { parametersOf(this) }
    @JvmField val keyValueDbLazy: Lazy<KeyValueDBService> = inject()
    private val storePersistenceManager: KeyValueDBService by keyValueDbLazy
    /**
     * Lets the early InitLoading branch of checkUpdateState run only once.
     */
    private var isInit = true
    val speedLimitGetTimeout = KeepLastValueHolder(Dispatchers.IO) {
        slConfigService.inferredDirectlyTimeout()
    }
    /**
     * Only one checkUpdateState body runs at a time, so its flag reads and emits do not interleave
     * with another pass.
     */
    val launchSingleUpdate = Dispatchers.Default.limitedParallelism(1)

    /**
     * Last marker passed to emitUiState; updateState reads it to decide whether to re-emit.
     */
    private var _currentState: SpeedTypeMarker = SpeedTypeMarker.Hidden.INSTANCE

    /**
     * Set by onManagerState and handleLastState and read by checkUpdateState to choose the marker.
     */
    var isCheckRawLoss = false
    var gpsRsCheckTimeout = false
    var gpsRawCheckTimeout = false
    var isGpsRawAvailable = false

    var dataStatus: DataStatus? = null
    var lastClientState: ServiceState? = null
    var gpsRawCheckJob: Job? = null
    var speedLimitJob: Job? = null
    private var gpsRsCheckJob: Job? = null
    private var lastClientStateHistory: ServiceState? = null

    override fun getAvailability(): KeepLastValueHolder<*, Boolean> =
        isSpeedLimitPaidProgramAvailable

    override fun getSpeedLimit(): Flow<Int> =
        speedLimitFlow

    override fun getLocation(): Flow<Location> =
        locationFlow

    override fun getSpeedLimitState(): Flow<SpeedTypeMarker> =
        slStateFlow

    override fun getSourceName(): String =
        feedbackService.status

    /**
     * An equal type is ignored. If the UI currently shows SpeedShowConfig, it is re-emitted with
     * the same level and the new type, on a plain launch outside launchSingleUpdate.
     */
    override fun updateState(type: SpeedTypeMarker.SpeedTypeBase) {
        if (_speedTypeMarker == type) return
        _speedTypeMarker = type
        val current = _currentState
        if (current is SpeedTypeMarker.SpeedShowConfig) {
            launch {
                emitUiState(SpeedTypeMarker.SpeedShowConfig(current.level, _speedTypeMarker, true))
            }
        }
    }

    override val coroutineContext: CoroutineContext
        get() = coroutineContextVal


    override fun trackEvent(feedbackData: SLFeedbackData) {
        feedbackService.setConfig(feedbackData)
    }

    /**
     * Group states clear the GPS flags and launch MaxSpeedDetected with no speed. Wait, Init and
     * Ready re-evaluate the UI directly. Done and Reset are handled only by handleLastState, which
     * runs after every branch.
     */
    override fun onManagerState(serviceState: ServiceState) {
        lastClientState = serviceState

        when (serviceState) {
            is ServiceState.ServiceStateGroup -> {
                isCheckRawLoss = false
                isGpsRawAvailable = false
                launch {
                    MaxSpeedDetected(null, this@SpeedLimitDataSourceImpl, this@SpeedLimitDataSourceImpl).update()
                }
            }

            // With gpsRawCheckTimeout true and isGpsRawAvailable false, checkUpdateState follows
            // lastClientState: Ready or Init shows Downloading.
            ServiceState.WaitState.instance, ServiceState.InitState.instance, ServiceState.ReadyState.instance -> {
                gpsRawCheckTimeout = true
                isCheckRawLoss = false
                isGpsRawAvailable = false
                checkUpdateState()
            }

            ServiceState.DoneState.instance -> {

            }

            ServiceState.ResetState.instance -> {

            }
        }
        handleLastState()
    }

    override fun onLocationChanged(location: Location) {
        launch {
            _locationFlow?.emit(location)
        }
    }

    /**
     * Clearing lastClientState sends handleLastState to its last branch, which cancels any pending
     * reset timer and records null as history.
     */
    override fun onSpeedChanged(speedLimit: Int) {
        lastClientState = null
        launch {
            MaxSpeedDetected(speedLimit, this@SpeedLimitDataSourceImpl, this@SpeedLimitDataSourceImpl).update()
        }
        handleLastState()
    }

    /**
     * Saves the current state as history before acting, so a repeated Done does not arm a second
     * timer.
     */
    private fun handleLastState() {
        val current = lastClientState
        val history = lastClientStateHistory
        lastClientStateHistory = current
        if (current == ServiceState.DoneState.instance) {
            // Arm the reset timer only on a fresh transition into DoneState.
            val shouldStart =
                gpsRsCheckJob?.isActive != true && history != ServiceState.DoneState.instance && history != ServiceState.ResetState.instance
            // Example: history Wait, current Done, no timer, timeout 5000. The flags are set and
            // the UI shows GpsLoading. After 5000 ms a Reset arrives, sets isCheckRawLoss and
            // shows NoGps. With a timeout of 0 the flag update is skipped and Reset is applied at
            // once.
            val timeout = if (shouldStart) slConfigService.loadingGpsMaxAllowTimeout() else 0L
            // When no timer is armed here, as on a repeated Done or while one is running, the
            // flags and UI are still refreshed.
            if (!(shouldStart && timeout == 0L)) {
                gpsRawCheckTimeout = true
                isGpsRawAvailable = true
                checkUpdateState()
            }
            if (shouldStart && timeout != 0L) {
                gpsRsCheckJob = launch {
                    delay(timeout)
                    // Reenters through onManagerState, so lastClientState and history both become
                    // Reset before the reset branch runs.
                    onManagerState(ServiceState.ResetState.instance)
                }
            } else if (shouldStart) {
                onManagerState(ServiceState.ResetState.instance)
            }
        } else if (current == ServiceState.ResetState.instance) {
            // Clearing the job lets a later fresh DoneState arm a new timer.
            gpsRsCheckJob?.cancel()
            gpsRsCheckJob = null
            gpsRawCheckTimeout = true
            isGpsRawAvailable = true
            isCheckRawLoss = true
            checkUpdateState()
        } else {
            gpsRsCheckJob?.cancel()
            gpsRsCheckJob = null
        }
    }

    /**
     * Each call queues a pass on launchSingleUpdate and returns at once.
     */
    fun checkUpdateState() {
        launch(launchSingleUpdate) {
            val slEnable = isSpeedLimitPaidProgramAvailable.cachedValue
            // Before availability is known, show the initial state once and check again.
            if (slEnable == null && isInit && !gpsRawCheckTimeout && (!gpsRsCheckTimeout || isGpsRawAvailable)) {
                isInit = false
                emitUiState(SpeedTypeMarker.InitLoading.INSTANCE)
                // The recursive call queues another pass behind this one; isInit is now false, so
                // the early branch cannot loop.
                checkUpdateState()
                return@launch
            }
            when {
                // Only an explicit false selects UnknownLimit; null or true falls through to the
                // GPS checks.
                isSpeedLimitPaidProgramAvailable.getOrCompute() == false -> {
                    emitUiState(SpeedTypeMarker.UnknownLimit.INSTANCE)
                }

                // Example: after WaitState, gpsRawCheckTimeout is true and isGpsRawAvailable is
                // false, so the UI follows lastClientState and shows NoNetwork.
                gpsRawCheckTimeout || (gpsRsCheckTimeout && !isGpsRawAvailable) -> {
                    // Raw GPS is available after Done or Reset: Reset sets isCheckRawLoss, giving
                    // NoGps, otherwise GpsLoading.
                    if (isGpsRawAvailable) {
                        if (isCheckRawLoss) emitUiState(SpeedTypeMarker.NoGps.INSTANCE)
                        else emitUiState(SpeedTypeMarker.GpsLoading.INSTANCE)
                    } else {
                        when (lastClientState) {
                            ServiceState.ReadyState.instance, ServiceState.InitState.instance -> emitUiState(SpeedTypeMarker.Downloading.INSTANCE)
                            is ServiceState.ServiceStateGroup -> emitUiState(
                                SpeedTypeMarker.SpeedAvailability(lastClientState as ServiceState.ServiceStateGroup)
                            )

                            ServiceState.DoneState.instance -> emitUiState(SpeedTypeMarker.GpsLoading.INSTANCE)
                            ServiceState.ResetState.instance -> emitUiState(SpeedTypeMarker.NoGps.INSTANCE)
                            ServiceState.WaitState.instance -> emitUiState(SpeedTypeMarker.NoNetwork.INSTANCE)
                            else -> {}
                        }
                    }
                }

                else -> {
                    // Reached when neither timeout flag applies, as before any state callback has
                    // arrived.
                    emitUiState(SpeedTypeMarker.InitLoading.INSTANCE)
                }
            }
        }
    }

    /**
     * Stores the marker before emitting, so updateState sees it even when no flow exists yet. With
     * no replay or buffer, emit waits for each active collector. Tracking is launched separately
     * so it does not delay the caller.
     */
    suspend fun emitUiState(stateKiki: SpeedTypeMarker) {
        val log = AppLog.forest
        log.setTag("SpeedLimit")
        log.debug("setUI=${stateKiki::class.java.simpleName}, slStateFlow=${if (_slStateFlow != null) "ready" else "null"}")
        _currentState = stateKiki
        _slStateFlow?.let {
            it.emit(stateKiki)
        }
        launch {
            TrackingStateUpdate(this@SpeedLimitDataSourceImpl, stateKiki, this@SpeedLimitDataSourceImpl).update()
        }
    }
}
