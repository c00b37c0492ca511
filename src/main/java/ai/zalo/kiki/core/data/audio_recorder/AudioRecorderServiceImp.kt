/*
 * Records PCM audio from the microphone with Android's AudioRecord and republishes it through
 * flows. newSession runs getRecordFlow in the service scope. That flow builds the recorder,
 * retrying failed init, then publishes mic routing info and loops reading buffers into
 * audioEmitter. endSession cancels the scope's children, and onCompletion then releases the
 * recorder. Status changes reach recorderState through emitStatus, and log lines reach logEmitter;
 * consumers read these through the register methods and recordAudio.
 */
package ai.zalo.kiki.core.data.audio_recorder

import ai.zalo.kiki.core.data.firebase.logFirebaseEvent
import ai.zalo.kiki.core.data.sharedutils.handleLogging
import android.annotation.SuppressLint
import android.content.Context
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioRecord
import android.media.MediaRecorder
import android.media.audiofx.AcousticEchoCanceler
import android.os.Build
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import kotlin.coroutines.CoroutineContext
import kotlin.math.max

@Suppress("unused")
internal class AudioRecorderServiceImp(
    override val sampleRate: Int = 16000,
    override val chanelConfig: Int = AudioFormat.CHANNEL_IN_MONO,
    override val audioFormat: Int = AudioFormat.ENCODING_PCM_16BIT,
    val minBufferSize: Int = RECORDER_STABLE_BUFFER_SIZE,
    val audioSource: Int = MediaRecorder.AudioSource.MIC,
    val echoCancellation: Boolean = false
) : AudioRecorderService, KoinComponent, CoroutineScope {

    private val recorderState = MutableStateFlow(RecorderStatus.NOT_INIT)
    /**
     * No replay or buffer: emit waits until each subscriber takes the chunk, and chunks emitted
     * while nobody subscribes are dropped.
     */
    private val audioEmitter = MutableSharedFlow<ByteArray>()
    private val logEmitter = MutableSharedFlow<String>()

    /**
     * Supplied by Koin, and read only the first time audioManager is used.
     */
    private val context: Context by inject()
    private val audioManager: AudioManager by lazy {
        context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }

    /**
     * Holds a null routed device and an empty list until the first recorder on API 23 or later
     * reports its routing.
     */
    private val microInfoEmitter: MutableStateFlow<MicInfo> by lazy {
        MutableStateFlow((MicInfo(null, listOf())))
    }

    /**
     * getMinBufferSize returns a negative error code when the rate, channel or format is
     * unsupported. A lazy that throws caches nothing, so the next access tries again. Otherwise
     * the larger value wins: if the platform reports 1280 and the floor is 4096, 4096 is used.
     */
    val bufferSize: Int by lazy {
        val buffSize =
            AudioRecord.getMinBufferSize(
                sampleRate,
                chanelConfig,
                audioFormat
            )
        if (buffSize < 0) {
            throw Exception("Failed to get BufferSize")
        }
        max(minBufferSize, buffSize)
    }

    private suspend fun onDebugLog(message: String) {
        handleLogging("[RECORDER] $message")
        logEmitter.emit(message)
    }

    @SuppressLint("MissingPermission")
    fun getRecordFlow(): Flow<ByteArray> {
        logFirebaseEvent("audio_recorder_start")
        // Shared between the builder and onCompletion; set only once a recorder reports
        // STATE_INITIALIZED, so the release step touches only an initialized recorder.
        var audioRecorder: AudioRecord? = null
        // Held while the recording runs, so the effect stays in place until the recorder is released.
        var echoCanceler: AcousticEchoCanceler? = null
        return flow<AudioRecord> {
            emitStatus(RecorderStatus.NOT_INIT)
            onDebugLog("buffer_size: ${bufferSize}")
            val recorder = AudioRecord(
                /* audioSource = */ audioSource,
                /* sampleRateInHz = */ sampleRate,
                /* channelConfig = */ chanelConfig,
                /* audioFormat = */ audioFormat,
                /* bufferSizeInBytes = */ bufferSize
            ).also {
                if (it.state == AudioRecord.STATE_INITIALIZED) {
                    if (echoCancellation) {
                        echoCanceler = AcousticEchoCanceler.create(it.audioSessionId)?.apply { enabled = true }
                    }
                    audioRecorder = it
                }
            }
            // An uninitialized recorder is released here, and the exception makes retry rebuild it
            // from scratch, emitting NOT_INIT again.
            if (recorder.state == AudioRecord.STATE_INITIALIZED) {
                emit(recorder)
            } else {
                onDebugLog("invalid state: $bufferSize")
                recorder.release()
                throw InitRecordException("FAILED TO INIT RECORDER")
            }
        }.retry(retries = 3) { e ->
            onDebugLog("retry: ${e.message ?: ""}")
            // Up to three retries after the first attempt, so at most four recorders are built,
            // with 10 ms between tries.
            delay(10)
            true
        }.catch { error ->
            logFirebaseEvent(
                "audio_recorder_init_failed",
                "message" to (error.message ?: "")
            )
            onDebugLog("error to init recorder: ${error.message}")
            // Sits upstream of transform, so only init failures reach this catch; rethrowing
            // passes the error on to the catch in newSession.
            emitStatus(RecorderStatus.INIT_FAILED)
            throw error
        }.onEach {
            // Resolves to the service scope, so the device lookup runs alongside recording without
            // delaying it, and endSession cancels it too.
            launch(Dispatchers.Default) {
                // getDevices and routedDevice need API 23.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    val mics = audioManager.getDevices(AudioManager.GET_DEVICES_INPUTS)
                    val micInfo = MicInfo(
                        it.routedDevice,
                        mics.filter { mic -> mic.isSource }.toList()
                    )
                    microInfoEmitter.emit(micInfo)
                }
            }
        }.transform {
            emitStatus(RecorderStatus.RECORDING)
            // One buffer is reused for every read, so each emitted chunk is a clone that the next
            // read cannot overwrite.
            val buffer = ByteArray(bufferSize)
            it.startRecording()
            onDebugLog("start record audio")
            // Ends only if something outside this loop stops the recorder; the throw then ends the
            // flow with an error. Cancellation leaves through emit instead.
            while (it.recordingState == AudioRecord.RECORDSTATE_RECORDING) {
                it.read(buffer, 0, buffer.size)
                emit(buffer.clone())
            }
            throw Exception("INVALID RECORDER STATE")
        }.catch { error ->
            logFirebaseEvent(
                "audio_recorder_failed",
                "message" to (error.message ?: "")
            )
            throw error
        }.onCompletion {
            logFirebaseEvent(
                "audio_recorder_completed",
                "message" to (it?.message ?: "")
            )
            // Without NonCancellable, a session ended by endSession would suspend into
            // cancellation here and skip the release and the CLOSED status.
            withContext(NonCancellable) {
                audioRecorder?.run {
                    try {
                        release()
                    } catch (e: Exception) {
                        onDebugLog("warn: release recorder error: ${e.message}")
                    }
                    onDebugLog("[recorder]: isInit: ${state == AudioRecord.STATE_INITIALIZED}, isRecording: ${recordingState == AudioRecord.RECORDSTATE_RECORDING}")
                    // A released AudioRecord reports STATE_UNINITIALIZED; if it does not, the
                    // reference is kept and only a warning is logged.
                    if (state != AudioRecord.STATE_UNINITIALIZED) {
                        logFirebaseEvent("audio_recorder_release_error")
                        onDebugLog("failed to release recorder")
                    } else {
                        onDebugLog("release recorder successfully")
                        logFirebaseEvent("audio_recorder_release_success")
                        audioRecorder = null
                    }
                }
                echoCanceler?.release()
                echoCanceler = null
                // Follows every session end, so INIT_FAILED is always followed by CLOSED.
                emitStatus(RecorderStatus.CLOSED)
            }
        }
    }

    override fun newSession() {
        // An unlimited buffer lets the read loop run ahead of slow audioEmitter subscribers; with
        // that capacity the overflow policy never applies.
        getRecordFlow().buffer(
            capacity = Channel.UNLIMITED,
            onBufferOverflow = BufferOverflow.DROP_LATEST
        ).onEach {
            audioEmitter.emit(it)
        }.flowOn(Dispatchers.Default).catch {
            // InitRecordException arrives here after all retries have failed, and it ends the
            // session quietly. Other errors, such as a recorder that stops or never starts
            // recording, end it the same way.
            when (it) {
                is InitRecordException -> {
                    emitStatus(RecorderStatus.INIT_FAILED)
                }

                else -> {
                    emitStatus(RecorderStatus.INIT_FAILED)
                }
            }
        }.launchIn(this)
    }

    private suspend fun emitStatus(status: RecorderStatus) {
        // Keeps status updates working from coroutines already being cancelled. StateFlow skips a
        // value equal to the current one.
        withContext(NonCancellable) {
            recorderState.emit(status)
        }
    }

    override fun endSession() {
        // This cancels the recording flow, and its onCompletion releases the recorder. Only the
        // children go: the scope stays open for the next session's recording.
        coroutineContext.cancelChildren()
    }

    /**
     * Each call gives the caller its own unlimited buffer on top of the shared flow.
     */
    override fun recordAudio(): Flow<ByteArray> {
        return audioEmitter.buffer(
            capacity = Channel.UNLIMITED,
            onBufferOverflow = BufferOverflow.DROP_LATEST
        )
    }

    override fun registerLog(): SharedFlow<String> {
        return logEmitter
    }

    override fun registerMicInfo(): Flow<MicInfo> = microInfoEmitter

    override fun registerStatusUpdate(): StateFlow<RecorderStatus> {
        return recorderState
    }

    /**
     * Thrown when a new recorder stays uninitialized; it triggers the retries above.
     */
    class InitRecordException(override val message: String) : Exception(message)

    /**
     * With SupervisorJob, one failed child does not cancel the scope or other sessions'
     * coroutines.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Default + SupervisorJob()
}
