/*
 * Runs one voice-activity-detection session at a time: newSession starts it, inputNewData feeds
 * audio frames, and the StateFlow from registerStatusUpdate reports progress. newSession merges
 * six child flows in this object's own IO scope, and these read the shared audioChannel,
 * sessionActivated and running state. The merged flow stops at its first item, so the first child
 * to emit ends the session. activeCurrentSession marks the session active, whether from the
 * gap-time timer or the network-health check, and only after that does the result flow send audio
 * to the encoder. Once the session ends, onCompletion resets state and publishes an Error status
 * unless a Finished or Error status is already set.
 */
package app.vad

import ai.zalo.kiki.core.data.audio_encoder.AudioEncoderContract
import ai.zalo.kiki.core.data.type.KResult
import ai.zalo.kiki.core.data.firebase.logFirebaseEvent
import ai.zalo.kiki.core.data.sharedutils.handleLogging
import ai.zalo.kiki.core.data.sharedutils.onFirst
import ai.zalo.kiki.core.vad_offline.network.network_health.NetworkHealthService
import ai.zalo.kiki.core.vad_offline.network.vad.KikiVADNetworkService
import ai.zalo.kiki.core.vad_offline.vad.KikiVADInterface
import ai.zalo.kiki.core.vad_offline.vad.VADError
import ai.zalo.kiki.core.vad_offline.vad.jni.VADJNIService

import android.content.Context

import vad.VADListener
import app.vad.health.NetworkHealthServiceImpl
import app.vad3.VadJniServiceImpl
import app.status.AsrStatusEvent

import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Acts as its own coroutine scope, so every launch and launchIn below runs on Dispatchers.IO under
 * one SupervisorJob that lasts across sessions.
 */
class KikiVadImp(
    context: Context,
    encoder: AudioEncoderContract,
    val networkService: KikiVADNetworkService,
    val config: VADListener,
    private val logCallback: ((String, String) -> Unit)?,
    private val logListener: ((String) -> Unit)?,
) : KikiVADInterface, CoroutineScope {

    val encoder: AudioEncoderContract = encoder
    private val networkHealthService: NetworkHealthService = NetworkHealthServiceImpl()
    val jniService: VADJNIService = VadJniServiceImpl()
    val contextRef = WeakReference(context.applicationContext)
    /**
     * A MutableSharedFlow with no replay or buffer: emit waits until every current collector takes
     * the frame, and frames emitted while no session flow collects are dropped.
     */
    private val audioChannel = MutableSharedFlow<ByteArray>()
    private val speechSamples = mutableListOf<ByteArray>()
    /**
     * Uses the same no-buffer rules as audioChannel, so a trigger sent while the gap-time flow is
     * not collecting is lost.
     */
    private val manualTrigger = MutableSharedFlow<Unit>()
    private val running = AtomicBoolean(false)
    /**
     * Identifies the newest session; onCompletion compares it with the value it captured so that a
     * replaced session does not reset shared state.
     */
    private var startTime = System.currentTimeMillis()
    /**
     * MAX_VALUE means no measurement; checkSlowNetworkCondition overwrites it, and session
     * completion restores it.
     */
    var networkHealthScore = Double.MAX_VALUE
    /**
     * Stays at -1 until the first newSession stores the delay given by its caller.
     */
    var startDelay = -1
    var endDelay = -1
    var lastMessage = ""
    var sessionActivated = false

    private val _statusFlow: MutableStateFlow<AsrStatusEvent> by lazy {
        MutableStateFlow<AsrStatusEvent>(AsrStatusEvent.Idle())
    }

    /**
     * Only stores and logs the score; the network-check flow is what reads it.
     */
    override fun checkSlowNetworkCondition(value: Double) {
        networkHealthScore = value
        log("network_health: $value|${config.getNetworkHealthThreshold()}")
    }

    /**
     * Because a SupervisorJob is used, endSession's cancelChildren stops one session but leaves
     * the scope usable for the next newSession.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.IO + SupervisorJob()

    // Runs even after the session scope has been cancelled
    suspend fun emitStatus(event: AsrStatusEvent) {
        withContext(NonCancellable) { _statusFlow.value = event }
    }

    @Synchronized
    override fun endSession() {
        // Makes a second call a no-op, so endSession can safely be called both by a caller and by
        // onCompletion.
        if (!isRunning()) return
        handleLogging("[VAD] trigger_end_session")
        running.compareAndSet(true, false)
        // Cancels the merged session flow and any pending emit from inputNewData, which triggers
        // onCompletion with a cancellation cause.
        coroutineContext.cancelChildren()
    }

    override fun registerStatusUpdate(): StateFlow<AsrStatusEvent> = _statusFlow

    override fun inputNewData(data: ByteArray) {
        if (!isRunning()) return
        // UNDISPATCHED starts the emit on the caller's thread at once rather than after a hop to
        // IO, so frames enter the shared flow in arrival order unless an emit has to suspend.
        launch(start = CoroutineStart.UNDISPATCHED) { audioChannel.emit(data) }
    }

    override fun isRunning(): Boolean = running.get()

    override fun checkActivateOnTimeout() {
        // Each emission restarts the debounce window in createGapTimeFlow; running is not checked
        // here.
        launch { manualTrigger.emit(Unit) }
    }

    override fun activeCurrentSession(reason: String, message: String) {
        if (!isRunning()) return
        // Logs and reports only the first activation of a session; later calls just keep the flag
        // true.
        if (!sessionActivated) {
            log("active_by: $reason | msg: $message")
            notifyEvent("reason_allowed_vad_flow", reason)
            logFirebaseEvent("vad_activate_by", "reason" to reason)
        }
        sessionActivated = true
    }

    override val isCurrentSessionActive: Boolean
        get() = sessionActivated

    /**
     * Returns the mutable flow, so other code can set the status directly.
     */
    fun getStatusFlow(): MutableStateFlow<AsrStatusEvent> = _statusFlow

    @Synchronized
    override fun newSession(startDelayMs: Int, endDelayMs: Int) {
        // Runs before the running check, so the config version is reported even when the call is
        // ignored.
        notifyEvent("vad_config_version", config.getConfigVersion())
        // A duplicate call while a session is running does nothing and keeps that session's
        // delays.
        if (running.get()) return
        running.compareAndSet(false, true)
        _statusFlow.value = AsrStatusEvent.Idle()
        this.startDelay = startDelayMs
        this.endDelay = endDelayMs
        sessionActivated = false
        // onCompletion captures this value and checks it against startTime, which the next
        // newSession will overwrite.
        val sessionStart = System.currentTimeMillis()
        startTime = sessionStart

        // The take(1) below ends the whole session at the first item any child emits. Only the
        // init flow (when the VAD can't start) and the result flow emit.
        merge(
            createInitFlow(),
            createNetworkCheckFlow(),
            createGapTimeFlow(),
            createLogFlow(),
            createSpeechFlow(),
            createResultFlow()
        )
            .onStart {
                log("new_session")
                emitStatus(AsrStatusEvent.Idle())
            }
            .catch { log("vad main flow error: ${it.message}") }
            .onCompletion { cause ->
                // A newer session has replaced this one
                if (sessionStart == startTime) {
                    // From here on, the code runs only for the newest session.
                    networkHealthScore = Double.MAX_VALUE
                    log("vad_completed_triggered: ${cause?.message}")
                    endSession()
                    // For example, a session cancelled by endSession while still Idle ends with a
                    // RUNTIME Error carrying the cancellation message, while a session that
                    // emitted Finished keeps that status.
                    if (_statusFlow.value !is AsrStatusEvent.Finished && _statusFlow.value !is AsrStatusEvent.Error) {
                        emitStatus(
                            AsrStatusEvent.Error(
                                VADError.RUNTIME,
                                Exception("vad_error: ${cause?.message}")
                            )
                        )
                    }
                } else {
                    log("vad_completed_triggered from old session, ignore")
                }
            }
            .take(1)
            .launchIn(this)
    }

    // Logging functions
    fun notifyEvent(event: String, reason: String) {
        logCallback?.invoke(event, reason)
    }

    fun log(msg: String) {
        // The listener gets a millisecond timestamp prefix, while handleLogging gets the message
        // without it.
        logListener?.invoke("[${System.currentTimeMillis()}][VAD] $msg")
        handleLogging("[VAD] $msg")
    }

    // Flow creation methods
    private fun createSpeechFlow(): Flow<Any> = flow {
        audioChannel.collect {
            emit(it)
        }
    }
        .onStart { AudioSessionResetter(speechSamples, this@KikiVadImp, null).step(this) }
        .filter { it.isNotEmpty() }
        .onEach { VadInputForwarder(this, null).step(it) }
        .flowOn(Dispatchers.IO)
        .let { AudioFlow(it, this) }
        .onFirst { BreakFoundLambda(this)(it) }
        .transform { }

    /**
     * Waits for the first frame that arrives after activation, then waits for the encoder to
     * report finished while the session is still running. It turns that into one processed network
     * result, which becomes the single Unit that ends the session.
     */
    private fun createResultFlow(): Flow<Any> {
        // Gathers every frame of this session, and its onStart empties it when collection begins.
        val timeoutFlow = ArrayList<ByteArray>()
        val source = audioChannel.onStart { timeoutFlow.clear() }
        return flow {
            source.collect {
                timeoutFlow.add(it)
                emit(it)
            }
        }
            .buffer(Channel.UNLIMITED)
            .onFirst { AudioFirstFrameLambda(this)(it) }
            .onEach { AudioChunkNoOpCollector(this, null).step(it) }
            .filter { sessionActivated }
            .take(1)
            .onEach { }
            .combine(encoder.registerEncoderFinish()) { frame, finished -> frame to finished }
            .filter { it.second }
            .filter { isRunning() }
            .onEach { }
            .map { it.second }
            .let { WavToAacFlow(TrueFilterFlow(it), this) }
            .let<Flow<ByteArray>, Flow<KResult<*>?>> { AudioProcessFlow(it, this) }
            .onEach { NetworkResultHandler(this)(it) }
            .onEach { onAudioSessionEnd(it) }
            .catch { handleAudioProcessError(this, it) }
            .onEach { }
            .onCompletion { onAudioProcessCompletion(it) }
            .flowOn(Dispatchers.IO)
            .map { Unit }
            .take(1)
    }

    /**
     * Installs the model and config and starts the native VAD once; emits (and so ends the
     * session) only when that fails or the VAD is turned off.
     */
    private fun createInitFlow(): Flow<Any> =
        FalseFilterFlow(flow<Boolean> { initVadCoroutine(this@KikiVadImp, this) }
            .catch { initVadErrorCoroutine(this@KikiVadImp, this, it) })
            .onEach { VadStateObserver(this, null).step(it) }

    /**
     * Forwards encoder and native log lines to log; the transform drops them, so this flow never
     * emits.
     */
    private fun createLogFlow(): Flow<Any> = merge(
        encoder.registerLog(),
        jniService.registerLog()
    ).onEach { log(it.toString()) }
        .transform { }

    private fun createGapTimeFlow(): Flow<Any> {
        // A negative threshold turns the gap-time timer off for the whole session.
        if (config.getResponseGapTimeThreshold() < 0) {
            return emptyFlow()
        }
        // onStart starts the timer at session start. For example, with a threshold of 3000 and one
        // trigger at 2000 ms, activation fires at 5000 ms if nothing else triggers it, and does
        // nothing if the session is already active.
        return manualTrigger
            .onStart { emit(Unit) }
            .debounce(config.getResponseGapTimeThreshold().toLong())
            .take(1)
            .filter { !sessionActivated }
            .onEach { activeCurrentSession("no_server_response", "GAP_TIME: ${config.getResponseGapTimeThreshold()}") }
            .catch { log("timeout_activate_error: ${it.message ?: ""}") }
            .flowOn(Dispatchers.IO)
            .transform { }
    }

    /**
     * Activates the session once the network health score falls below the threshold; it emits
     * nothing itself, so it never ends the session.
     */
    private fun createNetworkCheckFlow(): Flow<Any> = flow(NetworkHealthActivation(this))
        .catch { }
        .let { TrueFilterFlow(it) }
        .take(1)
        .onEach { NetworkHealthLogger(this, null).step(it) }
        .let { NetworkHealthTransform(it) }

    companion object {
        /**
         * Shared by every instance; it stays null until other code assigns it.
         */
        var isInitCompleted: Boolean? = null
    }
}

/** Runs one of the compiled step lambdas of the VAD flows with one value. */
internal suspend fun Function2<Any?, Any?, Any?>.step(value: Any?) {
    // If the lambda returns COROUTINE_SUSPENDED, the caller suspends until the lambda resumes the
    // continuation. Otherwise its value comes back at once and is discarded.
    suspendCoroutineUninterceptedOrReturn<Any?> { invoke(value, it) }
}

/** Runs one of the compiled catch lambdas of the VAD flows with its collector and cause. */
internal suspend fun Function3<Any?, Any?, Any?, Any?>.step(collector: Any?, cause: Any?) {
    // Suspends or returns the same way as the one-argument step above.
    suspendCoroutineUninterceptedOrReturn<Any?> { invoke(collector, cause, it) }
}
