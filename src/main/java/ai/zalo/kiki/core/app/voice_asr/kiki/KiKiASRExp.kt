/*
 * Runs one voice-recognition session at a time and returns its text or an error code. listen()
 * first checks that no session is running and that the user is logged in, then takes the first
 * result of a merged listening flow, with a 30-second limit. stopListen() ends a session from
 * outside by emitting a cancel pair into asrResultFlow. The flags listening, hasAudioData and
 * lastRequestId are per-session state, and listen() resets them. ASR logs are read through the
 * shared AtomicReference, so they follow whichever action log is current.
 */
package ai.zalo.kiki.core.app.voice_asr.kiki

import ai.zalo.kiki.core.app.authen.logic.AuthenticateUseCase
import ai.zalo.kiki.core.app.config.IKikiConfigService
import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2
import ai.zalo.kiki.core.app.logging.actionlogv2.actions.ASRLogV2
import ai.zalo.kiki.core.app.voice_asr.contract.ASREngine
import ai.zalo.kiki.core.app.voice_asr.kiki.kiki_streaming.KikiStreamingService
import ai.zalo.kiki.core.data.audio_recorder.AudioRecorderService
import ai.zalo.kiki.core.data.audio_recorder.RecorderStatus
import ai.zalo.kiki.core.data.firebase.logFirebaseEvent
import ai.zalo.kiki.core.data.network.websocketClient.WEBSOCKET_CLOSED
import ai.zalo.kiki.core.data.network.websocketClient.WEBSOCKET_RESPONSE_TIMEOUT
import ai.zalo.kiki.core.data.sharedutils.handleLogging
import ai.zalo.kiki.core.data.type.KErrorResult
import ai.zalo.kiki.core.data.type.KResult
import ai.zalo.kiki.core.domain.services.ASRStateObserver
import ai.zalo.kiki.core.vad_offline.vad.KikiVADInterface
import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import vad.VADListener
import app.result.IdErrorResult
import app.result.IdTextResult
import app.streaming.StreamingServiceImpl
import app.asr.flow.PlayEndSoundContinuation
import json.JsonException
import java.io.IOException
import java.net.ConnectException
import java.net.SocketException
import java.net.UnknownHostException
import java.util.Locale
import java.util.concurrent.atomic.AtomicReference
import javax.net.ssl.SSLHandshakeException
import kotlin.coroutines.CoroutineContext

/** One result of a listening session: the recognised text or the error. */
typealias KiKiAsrResponse = KResult<IdTextResult>

class KiKiASRExp(
    private val authenticateUseCase: AuthenticateUseCase,
    val kikiConfigService: IKikiConfigService,
    @JvmField val assistantActionLogV2: AtomicReference<ActionLogV2>, // share instance
) : ASREngine, CoroutineScope, KoinComponent {

    // Has no replay and no buffer, so a (code, message) pair emitted while nothing collects is
    // dropped.
    internal val asrResultFlow by lazy { MutableSharedFlow<Pair<Int, String>>() }
    val appContext: Context by inject()
    @JvmField var vadInterface: KikiVADInterface? = null
    private var vadConfigService: VADListener? = null
    val audioRecorder: AudioRecorderService by inject()
    val streamingService by inject<KikiStreamingService>(parameters = DefaultErrorProvider)
    // Work launched from this scope, such as the cancel in stopListen, runs on IO. The
    // SupervisorJob stops one failed child from cancelling the others.
    override val coroutineContext: CoroutineContext = Dispatchers.IO + SupervisorJob()
    override fun type() = if (StreamingServiceImpl.useStoredUrl) "kiki_v6" else "kiki"

    companion object {
        @JvmField var vendorName: String = "gotech"
        val eosBytes = "EOS".toByteArray()

        /**
         * For example, "start" is logged as the event "asr_start".
         */
        fun logAsrEvent(type: String, vararg params: Pair<String, Any>) {
            val eventName = "asr_$type"
            logFirebaseEvent(eventName, *params)
        }
    }

    var stopRequested = false

    var listening = false

    // Maps a failure to an ASR error code and message
    fun mapError(e: Throwable, socketOpened: Boolean): Pair<Int, String> {
        return if (e is JsonException) {
            Pair(115, e.message ?: "")
        } else if (e is UnknownHostException) {
            Pair(-1010, e.message ?: "")
        } else {
            // The text match ignores case. This check only applies to errors that are neither
            // JsonException nor UnknownHostException.
            if (e is SSLHandshakeException && (e.message ?: "").contains("Chain validation failed", true)) {
                return Pair(124, e.message ?: "")
            }
            if (!socketOpened) {
                Pair(116, e.message ?: "")
            } else if (e is ConnectException ||
                (e is IOException && e !is SocketException) ||
                e.message == WEBSOCKET_CLOSED ||
                e.message == WEBSOCKET_RESPONSE_TIMEOUT
            ) {
                Pair(113, e.message ?: "")
            } else {
                Pair(119, "ERROR_KIKI_CLIENT_ERROR_${e.message}".uppercase(Locale.ROOT))
            }
        }
    }

    fun currentAsrLog(): ASRLogV2? {
        return assistantActionLogV2.get()?.curASRLog
    }

    override fun getVADInterface(): KikiVADInterface? = vadInterface

    // The timestamped copy goes into the ASR log only after setVADInterface has supplied a config
    // that allows running logs. handleLogging always receives the message.
    fun logAsr(log: String) {
        vadConfigService?.let { config ->
            if (config.isPushRunningLog()) {
                assistantActionLogV2.get()?.curASRLog?.let {
                    it.addInfoLog("[${System.currentTimeMillis()}] $log")
                }
            }
        }
        handleLogging("[ASR] $log")
    }

    override fun isASRRunning(): Boolean {
        // The engine counts as running while the recorder is in any state other than the three
        // idle ones, or while the listening flag is set.
        return audioRecorder.registerStatusUpdate().value !in listOf(
            RecorderStatus.NOT_INIT,
            RecorderStatus.CLOSED,
            RecorderStatus.INIT_FAILED
        ) || listening
    }

    // Early error results report "-1" because listen() resets this value before any request
    // exists.
    var lastRequestId = "-1"

    @JvmField var hasAudioData = false

    /** Waits for the recorder to close and plays the closing sound. */
    suspend fun closeAsrAndWait() = PlayEndSoundContinuation(this).playEndSound()

    override suspend fun listen(asrStateObserver: ASRStateObserver): KResult<IdTextResult> {
        logAsrEvent("start")
        currentAsrLog()?.let { asrLog ->
            asrLog.set_vad_supported(vadConfigService?.isAllowVadOffline() == true)
        }

        // Reset here so that both early-return errors carry "-1" rather than the previous
        // session's id.
        lastRequestId = "-1"

        // The busy check comes before the login check, so a second call made during a session gets
        // 111 even if the user has logged out.
        if (isASRRunning()) {
            logAsrEvent("already_running_error")
            logAsr("ASR is running, ignore")
            return IdErrorResult(lastRequestId, 111, "Recording...")
        }

        if (authenticateUseCase.getAuthenInfo() is KErrorResult) {
            logAsr("failed to build socket request: not login")
            logAsrEvent("no_login_error")
            // Code 120 is also the code that stopListen emits for a cancel.
            return IdErrorResult(lastRequestId, 120, "null msg")
        }

        hasAudioData = false
        // The recorder, the streaming socket, the VAD, the status logs, the effects and the cancel
        // signal run as one merged flow; its first result ends the session.
        val result = withTimeoutOrNull(30_000) {
            // first() stops collecting after one item, which cancels the rest of the merged flow.
            createListenFlow(asrStateObserver).first()
        } ?: run {
            logAsr("ASR timeout: 30000")
            // Shares code 113 with the socket-closed and response-timeout cases in mapError.
            IdErrorResult(lastRequestId, 113, "KIKI_ASR_TIMEOUT")
        }

        return result
    }

    interface AsrRunnable {
        suspend operator fun invoke(): Any?
    }

    override fun setVADInterface(vadInterface: KikiVADInterface, vadConfigService: VADListener) {
        // This is stored before the two log calls so that logAsr can already consult
        // isPushRunningLog for them.
        this.vadConfigService = vadConfigService
        logAsr("vad_cfg_version: ${vadConfigService.getConfigVersion()}")
        logAsr("vad_enable: ${vadConfigService.isAllowVadOffline()}")
        this.vadInterface = vadInterface
    }

    override fun stopListen() {
        // Does nothing when no session is running, so no cancel pair is emitted into the flow.
        if (!isASRRunning()) return
        logAsr("trigger stopListen()")
        // Launched because emit suspends and this method is not suspending. The pair reaches only
        // collectors that are active at that moment.
        launch {
            asrResultFlow.emit(
                Pair(120, "asr_cancelled")
            )
        }
    }

}
