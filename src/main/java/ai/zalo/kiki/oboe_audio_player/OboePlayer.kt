/*
 * Wraps a native audio library as one shared player: WAV byte arrays are loaded into native memory
 * and referred to by integer IDs, which are then played, stopped and released through external
 * functions. Every public method except init does nothing, or returns -1, false or an empty flow,
 * until init has loaded the library, and many native calls run under one mutex. A lazily started
 * background flow tracks which requested IDs are still playing, polls them, publishes the playing
 * set to audioPlayingUpdater and stops the native player once nothing has played for timeout
 * milliseconds. A typical order is init, openPlayer or startPlayer, loadWavAudio, playWavAudio,
 * then releaseWavAudio.
 */
package ai.zalo.kiki.oboe_audio_player

import ai.zalo.kiki.core.data.sharedutils.JniUtils
import ai.zalo.kiki.core.data.sharedutils.handleException
import ai.zalo.kiki.core.data.sharedutils.handleLogging
import android.content.Context
import androidx.annotation.Keep
import config.PlayerConfig
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/** This player can play sequences of wav audios given as byte arrays. This component requires
 * the native player library for processing audios
 */
@Keep
@OptIn(FlowPreview::class, ExperimentalCoroutinesApi::class)
class OboePlayer private constructor() : CoroutineScope {
    companion object {
        @JvmField
        var instance: OboePlayer? = null

        /** The one player, created on first use. */
        @JvmStatic
        fun getInstance(): OboePlayer = instance ?: OboePlayer().also { instance = it }

        /**
         * Bindings into the oboeplayer library; calling one before init has loaded it throws,
         * which is why public methods check isNativeLoaded first.
         */
        @JvmStatic private external fun playAudioNative(audioId: Int): Boolean
        @JvmStatic private external fun pauseAudioNative(audioId: Int)
        @JvmStatic private external fun resumeAudioNative(audioId: Int)
        @JvmStatic private external fun stopAudioNative(audioId: Int)
        @JvmStatic private external fun stopAllAudiosNative()

        @JvmStatic private external fun startNativePlayer(): Boolean
        @JvmStatic private external fun stopNativePlayer()
        @JvmStatic private external fun isAnyAudioNativePlaying(): Boolean
        @JvmStatic private external fun isAudioNativePlaying(audioId: Int): Boolean
        /**
         * Returns the ID that every per-audio call takes; this class treats negative IDs as
         * invalid.
         */
        @JvmStatic private external fun addWavAudioNative(bytes: ByteArray): Int
        @JvmStatic private external fun clearOutputReset()
        @JvmStatic private external fun closeNativePlayer()
        @JvmStatic private external fun configNativePlayer(byteCount: Int, sampleRate: Int)
        @JvmStatic private external fun getNativePlayerState(): Int
        @JvmStatic private external fun getOutputReset(): Boolean
        @JvmStatic private external fun openNativePlayer()
        @JvmStatic private external fun removeAllAudioNative()
        @JvmStatic private external fun removeWavAudioNative(audioId: Int)
        @JvmStatic private external fun setAutoStopPlayerNative(autoStop: Boolean)
    }

    /**
     * Set only by init, under the mutex, but read without the lock by the other methods.
     */
    internal var isNativeLoaded = false
    /**
     * Milliseconds with nothing playing before the native player is stopped. While audios play,
     * the tracker polls every timeout / 60 ms, so the default 1000 gives a 16 ms poll.
     */
    @JvmField var timeout: Long = 1000L

    /**
     * Created and launched in this player's scope on first access, which happens in openPlayer,
     * startPlayer or when a playWavAudio flow is collected. Each emitted ID list is merged into
     * one running set that lives across emissions.
     */
    private val audioPlayingCheckingProcess: MutableSharedFlow<List<Int>> by lazy {
        MutableSharedFlow<List<Int>>(replay = 1).also { sharedFlow ->
            sharedFlow
                // Keeps the requested audio IDs while they are still playing
                .scan(LinkedHashSet<Int>()) { trackedIds, audioIds ->
                    trackedIds.apply {
                        // Negative IDs are dropped, so the [-1] from openPlayer and startPlayer
                        // and the empty polling lists only trigger a pass. Example: tracked {3},
                        // request [4, -1] gives {3, 4}; if 3 has ended, the next line leaves {4}.
                        addAll(audioIds.filter { audioId -> audioId >= 0 })
                        // IDs leave the set only here, once the native side reports them as not
                        // playing.
                        removeAll { audioId -> !isAudioNativePlaying(audioId) }
                    }
                }
                .map { trackedIds -> trackedIds.toSet() }
                .onEach { playingIds -> audioPlayingUpdater.emit(playingIds) }
                .conflate()
                .transform { playingIds ->
                    // Restarts the playing audios after the native output was reset
                    if (getOutputReset()) {
                        // Cleared before the restart so that one reset leads to one pause and
                        // resume pass.
                        clearOutputReset()
                        playingIds.forEach { audioId ->
                            pauseAudioNative(audioId)
                            resumeAudioNative(audioId)
                        }
                    }
                    // The set moves on whether or not a reset happened.
                    emit(playingIds)
                }
                .debounce { playingIds -> if (playingIds.isEmpty()) timeout else timeout / 60 }
                .filter { playingIds ->
                    // Polls again while audios are still playing
                    if (playingIds.isNotEmpty()) sharedFlow.emit(emptyList())
                    // Reached only after debounce: an empty set must stay unchanged for timeout
                    // ms, a non-empty one for timeout / 60 ms. A non-empty set feeds an empty list
                    // back into sharedFlow, which reruns the scan and polls the native state
                    // again. Only an empty set with the library loaded gets through to
                    // stopNativePlayer. Example with timeout 1000: audio 5 ends, the next poll
                    // yields {}, and if no request arrives within 1000 ms the player is stopped.
                    isNativeLoaded && playingIds.isEmpty()
                }
                .onEach { stopNativePlayer() }
                .onEach { audioPlayingUpdater.emit(emptySet()) }
                .catch { throwable -> handleException(throwable) }
                .flowOn(Dispatchers.Default)
                .launchIn(this@OboePlayer)
        }
    }
    
    /**
     * No replay and no buffer, so a subscriber sees only sets published after it subscribes, and
     * the tracker's emit waits until current subscribers have taken each set.
     */
    val audioPlayingUpdater: MutableSharedFlow<Set<Int>> by lazy {
        MutableSharedFlow<Set<Int>>()
    }
    /**
     * Serialises native calls made from different coroutines.
     */
    private val mutex by lazy { Mutex() }

    /**
     * The SupervisorJob keeps a failing child, such as the tracker, from cancelling the scope or
     * other children.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Default + SupervisorJob()
    
    /**
     * Gives -1 when the library is not loaded; runs without the lock.
     */
    suspend fun getPlayerState(): Int =
        if (!isNativeLoaded) -1
        else getNativePlayerState()
    
    /**
     * Unlike finalize, leaves the loaded audios in place.
     */
    suspend fun closePlayer() =
        mutex
            .withLock {
                if (!isNativeLoaded) return@withLock
                handleLogging("OboePlayer: closePlayer")

                closeNativePlayer()
            }

    suspend fun configPlayer(
        newConfig: PlayerConfig? = null
    ): OboePlayer =
        this
            .apply {
                mutex
                    .withLock {
                        if (!isNativeLoaded) return@withLock
                        handleLogging("OboePlayer: configPlayer")

                        // Passes -1 for both values when newConfig is null.
                        configNativePlayer(newConfig?.byteCount ?: -1, newConfig?.sampleRate ?: -1)
                    }
            }

    /**
     * Runs without the mutex and removes all audios before closing the player.
     */
    fun finalize() =
        if (!isNativeLoaded) Unit
        else {
            removeAllAudioNative()
            closeNativePlayer()
        }

    suspend fun init(
        context: Context
    ): OboePlayer =
        this
            .apply {
                mutex
                    .withLock {
                        try {
                            // Loads only once, so later calls do nothing; a failed load leaves the
                            // flag false, and init can be retried.
                            if (!isNativeLoaded) {
                                JniUtils.loadNativeLib(context, "oboeplayer")
                                isNativeLoaded = true
                                handleLogging("OboePlayer: init success")
                            }
                        } catch (exception: Throwable) {
                            isNativeLoaded = false
                            handleException(exception)
                            handleLogging("OboePlayer: init failed")
                        }
                    }
            }

    suspend fun loadWavAudio(
        byteArray: ByteArray
    ): Int {
        val audioId =
            mutex
                .withLock {
                    // Gives -1 when the library is not loaded, or when the native call throws.
                    if (!isNativeLoaded) return@withLock -1

                    runCatching {
                        handleLogging("OboePlayer: loadWavAudio")

                        addWavAudioNative(byteArray)
                    }.getOrNull() ?: -1
                }

        return audioId
    }

    suspend fun openPlayer(): OboePlayer =
        this
            .apply {
                mutex
                    .withLock {
                        if (!isNativeLoaded) return@withLock
                        handleLogging("OboePlayer: openPlayer")

                        openNativePlayer()
                        // The [-1] adds no ID but runs a tracker pass; with nothing playing, the
                        // player is stopped after timeout ms unless playback starts.
                        audioPlayingCheckingProcess.emit(listOf(-1))
                    }
            }

    /** Plays the given audio IDs. The returned flow completes once none of them is playing anymore.
     * Cancelling its collection stops these audios
     */
    suspend fun playWavAudio(
        audioIds: List<Int>
    ): Flow<Any?> =
        if (!isNativeLoaded) emptyFlow()
        else
            run {
                handleLogging(
                    "OboePlayer: PlayWavAudio: ${audioIds.joinToString(separator = ", ")}"
                )

                // Playback starts here, before the returned flow is collected.
                mutex
                    .withLock {
                        audioIds
                            .forEach { audioId ->
                                playAudioNative(audioId)
                            }
                    }

                // The flow is cold: each collection sends the IDs to the tracker, then subscribes
                // to audioPlayingUpdater and ends on the first published set that holds none of
                // them. Example for [3, 4]: {3, 4} and {4} are skipped, and {} or {7} ends the
                // flow.
                flow { emit(audioIds) }
                    .onEach { ids -> audioPlayingCheckingProcess.emit(ids) }
                    .flatMapConcat { audioPlayingUpdater }
                    .filter { _playingAudio ->
                        audioIds
                            .none { audioId ->
                                _playingAudio.contains(audioId)
                            }
                    }
                    .take(1)
                    .onCompletion { throwable ->
                        when (throwable) {
                            is CancellationException -> {
                                // Only a cancelled collection stops the audios; normal completion
                                // leaves them alone.
                                mutex
                                    .withLock {
                                        audioIds
                                            .forEach { audioId ->
                                                stopAudioNative(audioId)
                                            }
                                    }
                            }
                        }
                    }
                    .flowOn(Dispatchers.Default)
            }

    suspend fun playWavAudioFromBytes(
        byteArray: List<ByteArray>
    ) {
        if (!isNativeLoaded) return
        // Each byte array is loaded in order; a failed load becomes -1 in the list.
        val audioIds = byteArray.map { bytes -> loadWavAudio(bytes) }
        // Suspends until the audios have finished, then removes every ID, each under its own lock,
        // whether the flow ended normally, failed or was cancelled.
        playWavAudio(audioIds)
            .onCompletion {
                audioIds
                    .forEach { audioId ->
                        mutex
                            .withLock {
                                removeWavAudioNative(audioId)
                            }
                    }
            }
            .flowOn(Dispatchers.Default)
            .collect()
    }

    suspend fun releaseWavAudio(
        audioId: Int
    ) =
        mutex
            .withLock {
                // Does nothing when the library is not loaded.
                if (!isNativeLoaded) return@withLock

                removeWavAudioNative(audioId)
            }

    fun setAutoStopPlayer(
        autoStop: Boolean
    ) =
        this
            .apply {
                // Neither suspends nor takes the mutex.
                if (!isNativeLoaded) return@apply
                handleLogging("OboePlayer: setAutoStopPlayer: $autoStop")

                setAutoStopPlayerNative(autoStop)
            }

    suspend fun startPlayer(
        timeout: Long = -1
    ): Boolean {
        val result =
            mutex
                .withLock {
                    if (isNativeLoaded) {
                        // A non-positive argument keeps the previous timeout; the log shows the
                        // argument, not the stored value.
                        if (timeout > 0)
                            this.timeout = timeout
                        handleLogging("OboePlayer: StartPlayer - timeout: $timeout")

                        // The [-1] is emitted whatever startNativePlayer returns, so the tracker
                        // runs and can later stop the player.
                        startNativePlayer()
                            .also { audioPlayingCheckingProcess.emit(listOf(-1)) }
                    } else false
                }

        return result
    }

    /**
     * Unlike stopAllAudio, runs without the mutex.
     */
    suspend fun stop(
        audioId: Int
    ) =
        if (!isNativeLoaded) {}
        else stopAudioNative(audioId)

    suspend fun stopAllAudio() =
        if (!isNativeLoaded) Unit
        else
            mutex
                .withLock {
                    stopAllAudiosNative()
                }

    /**
     * The && skips the native call until the library is loaded.
     */
    fun isPlaying() =
        isNativeLoaded && isAnyAudioNativePlaying()

    fun isPlaying(audioId: Int) =
        isNativeLoaded && isAudioNativePlaying(audioId)
}
