/*
 * Plays speech through a PlayerService as child coroutines of this handler's IO scope. Text
 * becomes a TTS link from the repository, while raw resources and prepared audio play directly.
 * Each play holds audio focus unless the caller keeps it. TTSLogV2 records pass through a link
 * phase, filled by fetchTtsLink, and a stream phase, filled by PlayerCallbackAdapter. activeLogs
 * holds them until they report as sent. stop() closes out pending logs, stops the player and
 * cancels all children, and the play entries call it before new playback.
 */
package app.melvenix

import ai.zalo.kiki.core.app.directive_handler.contract.execute_services.PlayerService
import ai.zalo.kiki.core.app.directive_handler.contract.execute_services.PlayerService.PlayerStateCallback
import ai.zalo.kiki.core.app.directive_handler.contract.execute_services.PlayerService.TTSLinkCallback
import ai.zalo.kiki.core.app.logging.actionlogv2.actions.TTSLogV2
import ai.zalo.kiki.core.app.voice_tts.contract.TTSRepo
import ai.zalo.kiki.core.app.voice_tts.contract.MelveNixService
import ai.zalo.kiki.core.data.audio_focus.contract.AudioFocusController
import ai.zalo.kiki.core.data.type.KResult
import ai.zalo.kiki.core.data.type.KSuccessResult
import ai.zalo.kiki.core.data.type.toError
import android.content.Context
import app.effect.OfflineCommands
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * As its own CoroutineScope, every launch here starts a child of the SupervisorJob, so a failing
 * child cancels neither its siblings nor the scope.
 */
open class MelveNixHandler constructor(
    ttsService: TTSRepo,
    val playerService: PlayerService,
    val audioFocusController: AudioFocusController,
    private val appContext: Context
) : MelveNixService, CoroutineScope {
    private val ttsRepo = ttsService
    private var ttsLinkCallback: TTSLinkCallback? = null
    /**
     * Holds logs handed to the player and not yet sent. Every access is synchronized on the
     * handler, since IO-dispatched coroutines may reach it concurrently.
     */
    private val activeLogs by lazy { ArrayList<TTSLogV2>() }
    override val coroutineContext: CoroutineContext by lazy { Dispatchers.IO + SupervisorJob() }

    /**
     * Does nothing without a log. The adapter is registered with keepCallback true, and the log
     * joins activeLogs so that stop() can close it if playback is cut short.
     */
    fun addPlayerCallback(ttsLog: TTSLogV2?,
                                  audioData: AudioData,){
        ttsLog ?: return
        val callback = PlayerCallbackAdapter(ttsLog, audioData)
        playerService.assignPlayerCallback(callback, true)
        synchronized(this@MelveNixHandler) {
            activeLogs.add(ttsLog)
        }
    }

    /**
     * On success the log stays open for the player phase. On failure the log is finished here. A
     * CancellationException gives status 2. Any other error gives status 1 with an error code,
     * which is -3005 when the error text contains "timeout" in any case. The log is then sent and
     * pruned.
     */
    suspend fun fetchTtsLink(textToSpeak: String, ttsLog: TTSLogV2?): KResult<AudioData.HLSAudio> {
        ttsLog?.apply {
            updateInLinkProcess()
            start_request_timestamp = System.currentTimeMillis()
            text = textToSpeak
            ttsLinkCallback?.onStartGetLinkTTS()
        }
        val linkResult = ttsRepo.getTTSLinkFor(textToSpeak)
        // Fires before the fields below are filled, passing only whether the result was a success.
        ttsLog?.let { ttsLinkCallback?.onGetLinkTtsDone(it, linkResult is KSuccessResult) }
        ttsLog?.let{
            it.end_request_timestamp = System.currentTimeMillis()
            if (linkResult is KSuccessResult) {
                ttsLinkCallback?.onGetLinkTtsSuccess()
                it.streaming_url = linkResult.data.link
                it.status = 0
            } else {
                it.end_time = System.currentTimeMillis()
                val error = linkResult.toError()
                if (error.throwable is CancellationException) {
                    it.status = 2
                    it.sendLog()
                } else {
                    it.status = 1
                    val error_code = if (error.toString().contains("timeout", true)) {
                        -3005
                    } else {
                        error.errorCode
                    }
                    it.error_code = error_code
                    it.error_description = error.toString()
                    it.sendLog()
                }
                removeSentLogs()
            }
        }
        return linkResult
    }

    /**
     * Inner, so it can reach appContext and removeSentLogs. started is set at real start, so
     * onError gives -3004 after real start and -3003 before it.
     */
    inner class PlayerCallbackAdapter(
        private val ttsLogV2: TTSLogV2, audioData: AudioData
    ) : PlayerStateCallback {
        private var started = false

        init {
            // Only raw resource audio gets tts_type 0 and a file name. The name is the offline
            // command mapped from keyName, or else the resource entry name. If the lookup throws,
            // the exception message is stored instead.
            when (audioData) {
                is AudioData.RawIdAudio -> {
                    ttsLogV2.tts_type = 0
                    try {
                        ttsLogV2.local_file_name =
                            audioData.keyName?.let { key ->
                                OfflineCommands.commandMap[key]
                            } ?: appContext.resources.getResourceEntryName(audioData.rId)
                    } catch (th: Throwable) {
                        ttsLogV2.local_file_name = th.message.toString()
                    }
                }
                else -> {
                }
            }
            ttsLogV2.updateInStreamProcess()
        }

        override fun onError(code: Int, errorMsg: String) {
            ttsLogV2.stream_status = 1
            val newErrorCode =
                if (started) -3004 else -3003
            ttsLogV2.error_code = newErrorCode
            ttsLogV2.error_description = errorMsg
        }

        override fun onPlayerStart(audioData: AudioData) {
        }

        /**
         * A stream_status still at -1 becomes 0 before sending. A value already set by onError (1)
         * or stop (2) is kept.
         */
        override fun onPlayerEnd() {
            val time = System.currentTimeMillis()
            ttsLogV2.end_time = time
            if (ttsLogV2.stream_status == -1) {
                ttsLogV2.stream_status = 0
            }
            ttsLogV2.sendLog()
            removeSentLogs()
        }

        override fun onPlayerBuffering() {
            ttsLogV2.start_buffer_player_timestamp = System.currentTimeMillis()
        }

        /**
         * Sets started, which onError reads to pick its code.
         */
        override fun onPlayerRealStart() {
            ttsLogV2.start_player_timestamp = System.currentTimeMillis()
            ttsLogV2.updateInStreamProcess()
            started = true
        }

        override fun onPlayerRealEnd() {
            ttsLogV2.end_player_timestamp = System.currentTimeMillis()
        }
    }

    override fun assignTTSCallback(ttsLinkCallback: TTSLinkCallback) {
        this.ttsLinkCallback = ttsLinkCallback
    }

    override fun assignPlayerCallback(
        playerStateCallback: PlayerStateCallback,
        keepCallback: Boolean
    ) {
        playerService.assignPlayerCallback(playerStateCallback, keepCallback)
    }

    override fun removeCallBack(playerStateCallback: PlayerStateCallback) {
        playerService.removeCallback(playerStateCallback)
    }

    /**
     * Leaves in activeLogs only the logs still waiting to be sent. The lock is reentrant, so
     * stop() can call this while already holding it.
     */
    private fun removeSentLogs() {
        synchronized(this@MelveNixHandler) {
            activeLogs.removeAll {
                it.hasBeenSent()
            }
        }
    }

    /**
     * With keepFocus true, focus is neither requested nor released. Otherwise the release sits in
     * finally, so focus is returned after failure or cancellation too.
     */
    open suspend fun <T> withAudioFocus(
        keepFocus: Boolean,
        block: suspend () -> T): T{
        if(keepFocus.not()){
            audioFocusController.requestFocus()
        }
        try {
            return block()
        } finally {
            if(keepFocus.not()){
                audioFocusController.releaseFocus()
            }
        }
    }

    /**
     * Takes a continuation supplied by the caller, so playLocalVoice and the offline fallback
     * share it. The continuation resumes with true only when the player returns a success.
     */
    fun playLocal(
        rawId: Int,
        keyName: String,
        ttsLog: TTSLogV2?,
        keepFocus: Boolean,
        looping: Boolean,
        continuation: Continuation<Boolean>
    ) {
        stop()
        launch(coroutineContext) {
            val result = withAudioFocus(keepFocus) {
                val audioData = AudioData.RawIdAudio(rawId, keyName)
                addPlayerCallback(ttsLog, audioData)
                playerService.play(audioData, looping) is KSuccessResult
            }
            continuation.resume(result)
        }
    }

    /**
     * Calls no stop() here. All the work goes to internalPlayLocalVoice in a new child.
     */
    fun launchLocalVoice(
        rawRes: Int,
        subtitle: String,
        localVoiceLog: TTSLogV2,
        pauseMic: Boolean,
        isInsistRepeat: Boolean,
        continuation: Continuation<Boolean>
    ) {
        launch { internalPlayLocalVoice(pauseMic, continuation, rawRes, subtitle, localVoiceLog, isInsistRepeat) }
    }

    /**
     * A cancelled playback resumes the caller with false instead of rethrowing.
     */
    override suspend fun playAudioData(audioData: AudioData, ttsLog: TTSLogV2?, keepFocus: Boolean): Boolean =
        suspendCoroutine { continuation ->
            stop()
            launch {
                val result = try {
                    withAudioFocus(keepFocus) {
                        addPlayerCallback(ttsLog, audioData)
                        playerService.play(audioData, false) is KSuccessResult
                    }
                } catch (e: CancellationException) {
                    false
                }
                continuation.resume(result)
            }
        }

    override suspend fun playCombineVoice(audioList: List<AudioData>, ttsLog: TTSLogV2?, keepFocus: Boolean): Boolean =
        suspendCoroutine { continuation ->
            stop()
            // Speech items become their TTS links first: the player plays links, not text.
            launch { internalPlayCombineVoice(audioList, keepFocus, continuation, ttsLog) }
        }

    /**
     * The caller stays suspended until playLocal resumes the continuation.
     */
    override suspend fun playLocalVoice(
        rawId: Int,
        keyName: String,
        ttsLog: TTSLogV2?,
        keepFocus: Boolean,
        looping: Boolean
    ): Boolean = suspendCoroutine { continuation ->
        playLocal(rawId, keyName, ttsLog, keepFocus, looping, continuation)
    }

    /**
     * Focus is held across both the link fetch and the playback. A failed fetch resumes with false
     * without playing.
     */
    override suspend fun playVoice(text: String, ttsLog: TTSLogV2?, keepFocus: Boolean): Boolean =
        suspendCoroutine { continuation ->
            // 2: voice streamed from a fetched TTS link
            ttsLog?.tts_type = 2
            stop()
            launch {
                val result = withAudioFocus(keepFocus) {
                    val linkResult = fetchTtsLink(text, ttsLog)
                    if (linkResult is KSuccessResult) {
                        addPlayerCallback(ttsLog, linkResult.data)
                        playerService.play(linkResult.data, false) is KSuccessResult
                    } else {
                        false
                    }
                }
                continuation.resume(result)
            }
        }

    /**
     * The link is fetched before stop(), so the current playback keeps going during the request
     * and is only cut off once a link exists.
     */
    override suspend fun playVoiceWithOfflineBackup(
        text: String,
        rawId: Int,
        keyName: String,
        ttsLog: TTSLogV2?,
        keepFocus: Boolean,
        looping: Boolean
    ): Boolean = suspendCoroutine { continuation ->
        launch {
            val linkResult = fetchTtsLink(text, ttsLog)
            if (linkResult is KSuccessResult) {
                stop()
                // stop() cancels every child of this scope, this one too: the playback runs as a new child.
                this@MelveNixHandler.launch {
                val result = withAudioFocus(keepFocus) {
                    addPlayerCallback(ttsLog, linkResult.data)
                    playerService.play(linkResult.data, false) is KSuccessResult
                }
                continuation.resume(result)
                }
            } else {
                // Falls back to the bundled offline voice when no link could be fetched
                playLocal(rawId, keyName, ttsLog, keepFocus, looping, continuation)
            }
        }
    }

    /**
     * Every log is stamped with end_time, error code 0 and an empty description, then sent. Before
     * that, a log past the link phase whose status is still -1 gets status 2, and a log past the
     * stream phase gets stream_status 2.
     */
    override fun stop() {
        synchronized(this@MelveNixHandler) {
            activeLogs.forEach { next ->
                if (next.isPassedLinkProcess() && next.status == -1) {
                    next.status = 2
                }
                if (next.isPassedStreamProcess()) {
                    next.stream_status = 2
                }
                next.end_time = System.currentTimeMillis()
                next.error_code = 0
                next.error_description = ""
                next.sendLog()
            }
            removeSentLogs()
        }
        playerService.stop()
        // Cancels only the children, so later launch calls on this scope keep working.
        coroutineContext.job.cancelChildren()
    }

}
