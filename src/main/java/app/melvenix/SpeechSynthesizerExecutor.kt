/*
 * Plays a speech-synthesis directive through the injected TTS service, choosing among a cached
 * audio file, a downloaded wav file, an HLS stream or real-time synthesis, and records each
 * attempt on an optional TTS log. execute is the entry point: without a timeout it calls
 * playWithCache directly, and with one it races playback against a timer in playAndAwait.
 * Successful downloads of cacheable directives are stored in a lazily built cache whose sizes come
 * from remote config. Launched work runs in this object's own scope, so execute can cancel it all
 * on failure.
 */
package app.melvenix

import ai.zalo.kiki.core.app.config.logic.ConfigUseCase
import ai.zalo.kiki.core.app.directive_handler.data.Directive
import ai.zalo.kiki.core.app.directive_handler.data.ExecuteResult
import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2
import ai.zalo.kiki.core.app.logging.actionlogv2.actions.TTSLogV2
import ai.zalo.kiki.core.app.voice_tts.cache.Cache
import ai.zalo.kiki.core.app.voice_tts.contract.MelveNixService
import ai.zalo.kiki.core.data.network.Downloader
import ai.zalo.kiki.core.data.type.KSuccessResult
import android.content.Context
import z4.LeastFrequentlyUsedEvictor
import app.cache.SimpleCache
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.ensureActive
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.io.File
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref

class SpeechSynthesizerExecutor(
    private val ttsService: MelveNixService
) : KoinComponent, CoroutineScope {
    // region injected components
    private val context by lazy { get<Context>() }
    // endregion

    // region audio download components
    val offlineAudioDir by lazy {
        // Created on first access under the app cache directory, and holds downloaded audio files
        // named by the text's hash code.
        File(context.cacheDir, "offline_audio")
            .apply { if (!exists()) mkdirs() }
    }
    val downloader by lazy { Downloader(retryPolicy = DownloadRetryPolicy()) }
    // endregion

    override val coroutineContext: CoroutineContext by lazy { Dispatchers.Default + SupervisorJob() }

    // region cache TTS speech text
    val cache: Cache by lazy {
        val configUseCase: ConfigUseCase by inject()
        var maxCacheSize = 100
        var maxNumberOfCandidates = 1000
        // keep the defaults when the remote config is missing or malformed
        runCatching {
            @Suppress("DEPRECATION")
            val config = configUseCase.getMap("tts_dynamic_cache")
            // The keys are read one after another, so with max_cache_size 50 and a non-Int
            // max_number_of_candidates the failed cast ends the block after the first assignment,
            // giving 50 and 1000.
            config["max_cache_size"]?.let { maxCacheSize = it as Int }
            config["max_number_of_candidates"]?.let { maxNumberOfCandidates = it as Int }
        }
        val cacheEvictor = LeastFrequentlyUsedEvictor(capacity = maxCacheSize)

        SimpleCache(context, cacheEvictor, maxNumberOfCandidates)
    }

    /**
     * Only the download path sets a file, so streamed and real-time playback never add cache
     * entries.
     */
    private suspend fun updateCache(offlineAudio: File?, directive: Directive.SpeechSynthesizer) {
        // keep the downloaded audio for the next request of the same text
        if (offlineAudio != null && offlineAudio.exists()) cache.put(directive, offlineAudio)
    }
    // endregion

    suspend fun execute(
        directive: Directive.SpeechSynthesizer,
        logV2: ActionLogV2?
    ): ExecuteResult {
        // With a null logV2, every logging step below is skipped.
        val logTts = logV2?.newTTSLog(0)
        logTts?.apply {
            text = directive.speechText
            request_id = directive.requestId
            tts_directive_id = directive.previousRequestId.orEmpty()
            tts_directive_code = directive.conversationId.orEmpty()
        }

        return try {
            // A null timeout plays with no time limit; otherwise playAndAwait may throw
            // TimeoutException, which is handled below.
            when (directive.timeOut) {
                null -> {
                    playWithCache(directive, logTts, null).let { isSuccess ->
                        if (isSuccess) ExecuteResult.SUCCESS
                        else ExecuteResult.FAIL
                    }
                }
                else -> {
                    playAndAwait(directive, logTts).let { isSuccess ->
                        if (isSuccess) ExecuteResult.SUCCESS
                        else ExecuteResult.FAIL
                    }
                }
            }
        } catch (timeOutError: TimeoutException) {
            logTts?.apply {
                end_time = System.currentTimeMillis()
                error_description = "${timeOutError.message}"
                // A directive with a wav link, or one with no stream URL, goes through
                // markTimeoutStatus; only the HLS stream case sets stream_status directly.
                if (directive.hasCacheAudioLink() || directive.cacheUrl.isNullOrEmpty()) {
                    markTimeoutStatus(this)
                } else {
                    stream_status = 1
                }
                error_code = -3011
                sendLog()
            }
            ExecuteResult.TIMEOUT_ACTION
        } catch (error: Throwable) {
            // Stops the download, the player and every coroutine still running in this scope, such
            // as the losing branch of playAndAwait.
            if (directive.hasCacheAudioLink()) downloader.cancel()
            ttsService.stop()
            this.coroutineContext.cancelChildren()
            ExecuteResult.FAIL
        }
    }

    private fun markTimeoutStatus(logTts: TTSLogV2) {
        // Sets status to 1 only while it is still -1; any other status is kept, and stream_status
        // is set instead.
        if (logTts.status == -1) logTts.status = 1
        else logTts.stream_status = 1
    }

    //region play and await finished or error
    private suspend fun playAndAwait(
        directive: Directive.SpeechSynthesizer,
        logTts: TTSLogV2?
    ) = suspendCoroutine<Boolean> { continuation ->
        val playerError = Ref.BooleanRef()
        // The listener shares playerError with the timer below, which reads it to report a player
        // error as a failure rather than a timeout.
        val playerStateListener = PlayerStateCallbackImpl(playerError)
        ttsService.assignPlayerCallback(playerStateListener, true)

        // Both launched coroutines try to resume the same continuation, and the compare-and-set
        // lets only the first one do so, because a second resume would throw.
        val resumed = AtomicBoolean(false)
        launch {
            // Inside launch, coroutineContext is this child's context, so the ensureActive in
            // downloadAndPlay stops this child once the scope's children are cancelled.
            val isSuccess = playWithCache(directive, logTts, coroutineContext)
            if (resumed.compareAndSet(false, true)) continuation.resume(isSuccess)
        }
        launch {
            // whichever finishes first resumes the caller
            delay(directive.timeOut ?: 0L)
            if (resumed.compareAndSet(false, true)) {
                if (playerError.element) continuation.resume(false)
                else continuation.resumeWithException(TimeoutException())
            }
        }
    }
    //endregion

    //region play with cache
    suspend fun playWithCache(
        directive: Directive.SpeechSynthesizer,
        logTts: TTSLogV2?,
        coroutineContext: CoroutineContext?
    ): Boolean {
        var isCacheSuccess = false
        // The hash code string names the download file, so the same text always maps to the same
        // path.
        val textCache = directive.speechText.hashCode().toString()
        // Both the cache lookup and storing a new entry need the cacheable flag and a non-empty
        // cacheVersion.
        val isCacheable = directive.cacheable && directive.cacheVersion.isNotEmpty()
        var offlineAudio: File? = null
        val result = try {
            if (isCacheable) {
                val cachedFile = cache.get(directive)

                cachedFile?.let {
                    logTts?.tts_type = 3
                    isCacheSuccess = ttsService.playAudioData(AudioData.FileAudio(it), logTts, true)
                    // A cached file that fails to play is dropped, so the next request falls
                    // through to the other sources.
                    if (isCacheSuccess.not()) cache.remove(directive)
                    // Returns at once, which skips the cache update at the end.
                    return@playWithCache isCacheSuccess
                }
            }

            if (directive.hasCacheAudioLink()) {
                // đã có link wav => chỉ việc download do đã có cache rồi
                offlineAudio = File(offlineAudioDir, textCache)
                offlineAudio.let {
                    // xóa file cũ
                    it.delete()
                    it.createNewFile()
                }
                downloadAndPlay(directive, offlineAudio, logTts, coroutineContext)
            } else if (!directive.cacheUrl.isNullOrEmpty()) {
                logTts?.tts_type = 1
                logTts?.streaming_url = directive.cacheUrl!!
                ttsService.playAudioData(
                    AudioData.HLSAudio(10, 100, directive.cacheUrl!!, ""),
                    logTts, true
                )
            } else {
                // chạy real time, chưa có link wav
                val stream = ttsService.playVoice(directive.speechText, logTts, true)
                stream
            }
        } catch (err: CancellationException) {
            // Cancellation is rethrown so the cancelled coroutine really stops; any other error
            // maps to false.
            throw err
        } catch (err: Throwable) {
            false
        }
        // Runs in this object's scope rather than the caller's, so storing the file does not delay
        // the result.
        if (isCacheable && result) launch { updateCache(offlineAudio, directive) }
        return result
    }

    private suspend fun downloadAndPlay(
        directive: Directive.SpeechSynthesizer,
        offlineAudio: File,
        logTts: TTSLogV2?,
        coroutineContext: CoroutineContext?
    ): Boolean {
        logTts?.tts_type = 4
        // tts_type is set to 4 before this check, so an empty link still leaves the download type
        // on the log.
        if (directive.cacheAudioLink.isNullOrEmpty()) return false
        val result = downloader.start(directive.cacheAudioLink!!, offlineAudio)
        // Throws CancellationException if the given context was cancelled during the download, so
        // playback does not start.
        coroutineContext?.let { it.ensureActive() }
        return when {
            // Success needs both a KSuccessResult and data equal to true; non-Boolean data makes
            // the cast throw, and playWithCache turns that into false.
            result is KSuccessResult<*> && result.data as Boolean -> {
                logTts?.status = 0
                ttsService.playAudioData(AudioData.FileAudio(offlineAudio), logTts, true)
            }
            else -> {
                logTts?.apply {
                    status = 1
                    // The failure is sent here with status 1 and code -3010, while the timeout
                    // path in execute uses -3011.
                    error_code = -3010
                    end_time = System.currentTimeMillis()
                }
                logTts?.sendLog()
                false
            }
        }
    }
    //endregion
}
