/*
 * Runs an AAC encoder through one session at a time. newSession builds the encoder, feeds it a
 * header, and starts a collector on a shared flow. inputNewData pushes raw chunks into that flow,
 * and the collector passes each chunk to the encoder. At the first chunk marked finished, the
 * collector raises encoderFinish and ends the session. The session flag is guarded by
 * @Synchronized methods, and a timestamp id lets a collector tell whether it still belongs to the
 * newest session.
 */
package ai.zalo.kiki.core.data.audio_encoder

import ai.zalo.kiki.core.data.audio_encoder.aac_encoder.AACAudioEncodeConfig
import ai.zalo.kiki.core.data.audio_encoder.aac_encoder.AACAudioEncoder
import ai.zalo.kiki.core.data.sharedutils.handleLogging
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch

internal class AACAudioEncoderImp(
    private val outputSampleRate: Int,
    private val outputBitRate: Int,
    coroutineContext: CoroutineContext = Dispatchers.Unconfined,
) : AudioEncoderContract, CoroutineScope {

    /**
     * The SupervisorJob lets endSession cancel only the child coroutines, so the scope stays
     * active for the next newSession.
     */
    override val coroutineContext: CoroutineContext = coroutineContext + SupervisorJob()

    private var isSessionRunning = false
    private var encoder: AACAudioEncoder? = null
    private val encoderWorker = MutableSharedFlow<Pair<ByteArray, Boolean>>()
    private val logSharedFlow = MutableSharedFlow<String>()

    private var latestSessionId = System.currentTimeMillis()
    private val encoderFinish = MutableStateFlow(false)

    @Synchronized
    override fun endSession() {
        // Repeat calls return here, including the one from the collector's onCompletion after
        // cancelChildren.
        if (!isSessionRunning) return
        handleLogging("[AACEncoder] trigger end session")
        isSessionRunning = false
        // The closed encoder keeps its output: the VAD reads the clip after the session has ended.
        encoder?.close()

        // Cancels the collector and any pending emit or log coroutines.
        this.coroutineContext.cancelChildren()
    }

    override fun registerLog(): MutableSharedFlow<String> = logSharedFlow

    fun getInternalState(): Map<String, Any> {
        return mapOf(
            "worker" to encoderWorker,
            "encoderFinish" to encoderFinish,
            "isSessionRunning" to isSessionRunning,
        )
    }

    override fun getEncodedAudioData(): ByteArray? {
        return encoder?.getCurrentAAC()
    }

    override fun inputNewData(rawAudioInput: ByteArray, isFinished: Boolean) {
        // Each chunk is emitted from its own coroutine. The flow has no replay, so chunks emitted
        // while no collector is subscribed are dropped.
        launch {
            encoderWorker.emit(rawAudioInput to isFinished)
        }
    }

    @Synchronized
    override fun newSession(sampleRate: Int, bitsPerSample: Int) {
        // A second call during a running session is ignored and keeps the current encoder.
        if (isSessionRunning) return
        isSessionRunning = true
        // A value of 16 maps to one channel, and any other value maps to two.
        val numChannel = if (bitsPerSample == 16) 1 else 2
        log("new_session")
        latestSessionId = System.currentTimeMillis()
        val currentSessionId = latestSessionId
        val recordConfig = AACAudioEncodeConfig(
            outputSampleRate, numChannel, outputBitRate
        )
        encoder = AACAudioEncoder(recordConfig)
        // The byte rate assumes 16-bit samples: 16000 Hz mono gives 16000*16*1/8 = 32000 bytes per
        // second.
        val initial = createWavHeader(
            numChannel,
            sampleRate * 16 * numChannel / 8,
            sampleRate
        )
        encoder?.offerEncoder(initial, true)
        // The flag is reset so that observers of a new session do not see the previous session's
        // true value.
        encoderFinish.value = false
        encoderWorker
            .onSubscription {
                log("aac_encoder_started")
            }
            .buffer(Integer.MAX_VALUE)
            .onEach { (rawAAC, isFinished) ->
                encoder?.offerEncoder(rawAAC, !isFinished)
            }
            .filter {
                it.second
            }
            // The session completes after the first finished chunk
            .take(1)
            .onEach {
                log("encoded_finished")
            }
            .onEach {
                encoderFinish.emit(true)
            }
            .catch { e ->
                log("error:${e.message}")
            }
            .onCompletion {
                // A collector left from an earlier session must not end the newer one.
                if (currentSessionId == latestSessionId) {
                    log("session_ended")
                    this@AACAudioEncoderImp.endSession()
                } else {
                    log("old session_ended, ignore")
                }
            }
            .take(1)
            .launchIn(this)
    }

    override fun registerEncoderFinish(): StateFlow<Boolean> = encoderFinish
    /**
     * The message is emitted asynchronously with an "[AAC]" prefix.
     */
    private fun log(message: String = "") {
        launch { logSharedFlow.emit("[AAC] ${message}") }
    }
}
