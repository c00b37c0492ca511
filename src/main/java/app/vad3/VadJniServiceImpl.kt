/*
 * Runs an offline voice-activity detector through a native library. Audio byte chunks pushed by
 * inputNewData pass through a coroutine pipeline that turns them into 16-bit samples, accumulates
 * them, cuts fixed windows and hands each window to the native decoder until it first accepts one.
 * init must load the library before any chunk is let through, and newSession starts one pipeline
 * at a time. The first accepted window sets the break flags, stores the decoded frame count and
 * ends the session, which resets native state and cancels the pipeline's coroutines. Break and log
 * events are published as flows.
 */
package app.vad3

import kotlinx.coroutines.SupervisorJob
import ai.zalo.kiki.core.data.sharedutils.JniUtils
import ai.zalo.kiki.core.data.sharedutils.handleLogging
import ai.zalo.kiki.core.vad_offline.vad.jni.VADJNI
import ai.zalo.kiki.core.vad_offline.vad.jni.VADJNIService
import android.content.Context
import java.io.File
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch

class VadJniServiceImpl: CoroutineScope, VADJNIService {
    /**
     * SupervisorJob keeps one failing child coroutine, such as a log emit, from cancelling the
     * scope and its other children.
     */
    private val supervisorJob = Dispatchers.Default + SupervisorJob()
    override val coroutineContext: CoroutineContext = supervisorJob

    companion object {
        /**
         * Shared by every instance, so the model loads once per process; ByteStreamFilter also
         * reads it to hold back audio until then.
         */
        var nativeInitialized = false
    }

    /**
     * With no replay, chunks emitted while no session pipeline is collecting are lost; the
     * unlimited extra buffer lets tryEmit succeed without suspending.
     */
    private val rawAudio = MutableSharedFlow<ByteArray>(extraBufferCapacity = Channel.UNLIMITED)
    private val breakFoundState = MutableStateFlow<Boolean>(false)
    private val _log = MutableSharedFlow<String>()

    private val minInputLength = 7040

    /**
     * With minInputLength 7040 this is 6400; FrameWindowFlow removes this many samples per window
     * and reuses the following 640 in the next one.
     */
    private val dropLength = minInputLength - 640

    private var _session = false
    private var _breakFound = false
    private var startId = System.currentTimeMillis()
    /**
     * Stays -1 until a break is found in the current session.
     */
    private var _numFrameDecoded = -1

    @Synchronized
    override fun init(context: Context, modelDir: String) {
        if (nativeInitialized) return
        log("init: $modelDir")
        val resourceFile = File(modelDir)
        JniUtils.loadNativeLib(context, "vad")
        val modelFile = File(resourceFile, "vad.ort")
        val configFile = File(resourceFile, "vad_config.json")
        // The flag is set only after Init returns, so if loading or Init throws it stays false and
        // a later call tries again.
        VADJNI.Init(modelFile.absolutePath, configFile.absolutePath)
        nativeInitialized = true
    }

    override fun inputNewData(waveform: ByteArray) {
        rawAudio.tryEmit(waveform)
    }

    override fun getNumFrameDecoded(): Int {
        return _numFrameDecoded
    }

    override fun isBreakFound(): Boolean {
        return _breakFound
    }

    override fun registerBreakFound(): StateFlow<Boolean> {
        return breakFoundState
    }

    override fun registerLog(): SharedFlow<String> {
        return _log
    }

    @Synchronized
    override fun newSession() {
        // Only one pipeline runs at a time; calling again while a session is active does nothing.
        if (_session) return
        _session = true
        _breakFound = false
        breakFoundState.value = false
        _numFrameDecoded = -1

        log("new_session")

        val startSession = System.currentTimeMillis()
        // startId marks the newest session, so completion of an older pipeline cannot end a later
        // one.
        startId = startSession

        ByteStreamFilter(rawAudio)
            .onStart {
                breakFoundState.value = false
            }.onStart {
                log("vad_jni_started")
            }
            .buffer(capacity = Channel.UNLIMITED)
            .let {
                BytesToShortsFlow(it)
            }
            .scan(mutableListOf<Short>()) { acc, newShorts ->
                acc.addAll(newShorts)
                // scan keeps one mutable list for the whole session and emits that same list each
                // time; FrameWindowFlow removes consumed samples from it so they are not sent
                // again.
                acc
            }
            .let {
                // Also discards scan's initial empty list and any state with fewer than 7040
                // samples.
                ListFilterFlow(it)
            }
            .let {
                FrameWindowFlow(it)
            }
            .let {
                ShortArrayFlow(it)
            }
            .buffer(3)
            .onEach {
                handleLogging("Proceed new audio data: ${it.size}")
            }
            .let {
                DecodeFilterFlow(it)
            }
            .take(1)
            .onEach {
                // take(1) ends collection after the first window Decode accepts, so this block
                // runs at most once per session.
                _numFrameDecoded = VADJNI.GetNumFrameDecoded()
                log("break_found: numFrame: $_numFrameDecoded")

                _breakFound = true
                breakFoundState.value = true
            }
            .onCompletion {
                // Cancellation by endSession also reaches here; in that case _session is already
                // false and endSession returns at once.
                if (startId == startSession) {
                    log("session_ended")
                    endSession()
                } else {
                    log("old session_ended, ignore")
                }
            }
            .catch {
                // catch sits after onCompletion, so endSession has already been tried before an
                // upstream error is logged.
                log("error: ${it.message}")
            }
            .flowOn(Dispatchers.Default)
            .launchIn(this)
    }

    @Synchronized
    override fun endSession() {
        // Without a loaded library there is no native state to reset.
        if (!nativeInitialized) return
        if (!_session) return
        _session = false

        handleLogging("[JNI] trigger end session")
        VADJNI.Reset()
        // Not the scope's own job, so the next newSession can still launch.
        coroutineContext.cancelChildren()
    }

    private fun log(message: String) {
        // _log has no buffer, so emit suspends until collectors take the message; a child
        // coroutine keeps callers, including synchronized methods, from waiting.
        launch {
            _log.emit("[JNI] $message")
        }
    }


    private class ShortArrayFlow(private val source: Flow<List<Short>>) : Flow<ShortArray> {
        override suspend fun collect(collector: FlowCollector<ShortArray>) {
            source.collect { shortList ->
                collector.emit(shortList.toShortArray())
            }
        }
    }

    /**
     * Every window goes through the native decoder in order; windows it does not accept are
     * consumed without being passed on.
     */
    private class DecodeFilterFlow(private val source: Flow<ShortArray>) : Flow<ShortArray> {
        override suspend fun collect(collector: FlowCollector<ShortArray>) {
            source.collect { shortArray ->
                val decodeRc = VADJNI.Decode(shortArray)
                if (decodeRc == 1) { // Only emit if decode returns 1
                    collector.emit(shortArray)
                }
            }
        }
    }

    private class BytesToShortsFlow(
        private val source: Flow<ByteArray>
    ) : Flow<List<Short>> {
        override suspend fun collect(collector: FlowCollector<List<Short>>) {
            // Each byte pair becomes one little-endian sample: the low byte is masked to 0..255
            // and the high byte keeps its sign, so 0x34, 0x12 gives 0x1234 and 0x00, 0xFF gives
            // -256. An odd trailing byte is dropped by the division.
            source.collect { byteChunk ->
                val shortList = ShortArray(byteChunk.size / 2) { i ->
                    ((byteChunk[i * 2].toInt() and 0xFF) or
                            (byteChunk[i * 2 + 1].toInt() shl 8)).toShort()
                }.toList()
                collector.emit(shortList)
            }
        }
    }

    private class ByteStreamFilter(
        private val source: Flow<ByteArray>
    ) : Flow<ByteArray> {
        override suspend fun collect(collector: FlowCollector<ByteArray>) {
            source.collect { byteChunk ->
                if (nativeInitialized) {
                    collector.emit(byteChunk)
                }
            }
        }
    }

    private inner class FrameWindowFlow(private val source: Flow<MutableList<Short>>) : Flow<List<Short>> {
        override suspend fun collect(collector: FlowCollector<List<Short>>) {
            // ListFilterFlow guarantees at least 7040 samples here. Removing the first 6400 and
            // appending the next 640 gives a 7040-sample window; with 7500 buffered, 1100 remain
            // and their first 640 begin the next window. Only one window is cut per upstream
            // chunk.
            source.collect { currentEffectiveShorts ->
                val loopCount = dropLength  // = (minInputLength - 640)
                val dropped = mutableListOf<Short>()

                repeat(loopCount) {
                    dropped.add(currentEffectiveShorts.removeFirst())
                }

                val output = dropped + currentEffectiveShorts.subList(0, minInputLength - dropLength)
                collector.emit(output)
            }
        }
    }

    private inner class ListFilterFlow(private val source: Flow<MutableList<Short>>) : Flow<MutableList<Short>> {
        override suspend fun collect(collector: FlowCollector<MutableList<Short>>) {
            source.collect { shortList ->
                if (shortList.size >= minInputLength) {
                    collector.emit(shortList)
                }
            }
        }
    }
}
