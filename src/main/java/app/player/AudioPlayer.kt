/*
 * Plays an AudioData item through the ExoPlayer-based owner and turns playback completion into the
 * suspend result of play. State callbacks are kept in a list guarded by this instance's monitor,
 * and they are notified only when autoStart is false. play runs in a fixed order: it optionally
 * prepares the Oboe player, fires onPlayerStart, and wires the owner's buffering, ready and ended
 * hooks. It then suspends until the owner's listener resumes it, reports onError and onPlayerEnd,
 * and finally drops one-time callbacks.
 */
package app.player

import ai.zalo.kiki.car.R
import ai.zalo.kiki.core.app.config.logic.ConfigUseCase
import ai.zalo.kiki.core.app.directive_handler.contract.execute_services.PlayerService
import ai.zalo.kiki.core.data.media.player.ExoMediaSourceGenerator
import ai.zalo.kiki.core.data.sharedutils.safeResume
import ai.zalo.kiki.core.data.type.KErrorResult
import ai.zalo.kiki.core.data.type.KResult
import ai.zalo.kiki.oboe_audio_player.OboePlayer
import android.content.Context
import android.os.Build
import app.melvenix.AudioData
import com.google.android.exoplayer2.source.MediaSource
import config.utils.allowRunBackgroundPlayer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.suspendCoroutine

class AudioPlayer constructor(
    private val owner: ExoFileSourcePlayer,
    private val appContext: Context
) : PlayerService, KoinComponent {
    /**
     * Declared var because removeOneTimeCallback swaps in a new list instead of mutating this one.
     * Every read and write of the list happens inside synchronized(this).
     */
    private var callbacks = arrayListOf<PlayerCallbackWrapper>()
    private val configUseCase: ConfigUseCase by inject()

    override fun assignPlayerCallback(
        playerStateCallback: PlayerService.PlayerStateCallback,
        isOneTime: Boolean
    ) {
        synchronized(this) {
            // Duplicates are found with equals, so registering the same callback again is ignored
            // and keeps its first isOneTime flag.
            if (!callbacks.map { it.playerStateCallback }.contains(playerStateCallback)) {
                callbacks.add(PlayerCallbackWrapper(playerStateCallback, isOneTime))
            }
        }
    }

    private fun removeOneTimeCallback() {
        synchronized(this) {
            // Keeps only persistent wrappers. For example, with A one-time and B persistent, the
            // list holds only B afterwards.
            callbacks = arrayListOf<PlayerCallbackWrapper>().apply {
                addAll(callbacks.filter { !it.isOneTime })
            }
        }
    }

    override fun removeCallback(playerStateCallback: PlayerService.PlayerStateCallback) {
        synchronized(this) {
            // removeIf needs API 24, so older devices remove matching wrappers through the
            // iterator instead; both paths remove every wrapper that matches, not just the first.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                callbacks.removeIf { it.playerStateCallback == playerStateCallback }
            } else {
                val iterator = callbacks.iterator()
                while (iterator.hasNext()) {
                    if(iterator.next().playerStateCallback === playerStateCallback){
                        iterator.remove()
                    }
                }
            }
        }
    }

    // Background playback needs the config flag and the Oboe player selected as audio player.
    suspend fun allowToRunBackgroundPlayer(): Boolean {
        return allowRunBackgroundPlayer(configUseCase, appContext) &&
            configUseCase.getStrSync("audio_player_name", "exo", true) == "oboe"
    }

    override suspend fun play(
        audio: AudioData,
        autoStart: Boolean,
    ): KResult<Any> {
        // Turns off Oboe auto-stop before playback starts, so the background player stays alive
        // across this item.
        if (allowToRunBackgroundPlayer()) {
            OboePlayer.getInstance().init(appContext).setAutoStopPlayer(false)
        }

        // The callbacks and the owner's player calls run on the main thread; the surrounding
        // suspend call waits for the result.
        return withContext(Dispatchers.Main) {
            synchronized(this@AudioPlayer) {
                if (!autoStart) callbacks.forEach {
                    it.playerStateCallback.onPlayerStart(audio)
                }
            }
            // These assignments replace whatever hooks an earlier play call installed on the
            // shared owner, so only the latest call's autoStart flag governs them.
            owner.bufferingCallback = {
                synchronized(this@AudioPlayer) {
                    if (!autoStart) callbacks.forEach {
                        it.playerStateCallback.onPlayerBuffering()
                    }
                }
            }
            owner.readyCallback = {
                synchronized(this@AudioPlayer) {
                    if (!autoStart) callbacks.forEach {
                        it.playerStateCallback.onPlayerRealStart()
                    }
                }
            }
            owner.endedCallback = {
                synchronized(this@AudioPlayer) {
                    if (!autoStart) callbacks.forEach {
                        it.playerStateCallback.onPlayerRealEnd()
                    }
                }
            }
            val result = when (audio) {
                is AudioData.MultiAudio -> {
                    // Flattens the playlist into one concatenated source; HLS and static entries
                    // are added in list order.
                    suspendCoroutine { cont: Continuation<KResult<Any>> ->
                        val audios = arrayListOf<MediaSource>()
                        audio.audioList.forEach { a ->
                            when (a) {
                                is AudioData.HLSAudio -> {
                                    audios.add(
                                        ExoMediaSourceGenerator.getHLS(
                                            a.link,
                                            a.retryTimes,
                                            a.timeoutPerRetry,
                                            owner.dataSourceFactory
                                        )
                                    )
                                }
                                is AudioData.StaticAudio -> audios.add(
                                    ExoMediaSourceGenerator.getStatic(
                                        a.link,
                                        owner.context
                                    )
                                )
                                // Raw resources are skipped inside a playlist.
                                is AudioData.RawIdAudio -> {}
                                else -> cont.safeResume(
                                    KErrorResult(
                                        Exception("Unknown Audio source")
                                    )
                                )
                            }
                        }
                        // The continuation is resumed later by the PlaybackStateListener, with
                        // success or error, when playback finishes or fails.
                        val concatenatingMediaSource =
                            ExoMediaSourceGenerator.getConcat(*audios.toTypedArray())
                        // Set the media source to be played.
                        owner.playWithMediaSource(concatenatingMediaSource,
                            PlaybackStateListener(
                                owner,
                                EmptySuccessResumer(cont),
                                ErrorResultResumer(cont)
                            ))
                    }
                }
                is AudioData.HLSAudio -> {
                    suspendCoroutine { cont: Continuation<KResult<Any>> ->
                        val mediaSource: MediaSource = ExoMediaSourceGenerator.getHLS(
                            audio.link,
                            audio.retryTimes,
                            audio.timeoutPerRetry,
                            owner.dataSourceFactory
                        )
                        // A silence raw resource is appended after the HLS stream, so the stream
                        // and the silence play as one concatenated source.
                        val concatenatingMediaSource = ExoMediaSourceGenerator.getConcat(
                            mediaSource,
                            ExoMediaSourceGenerator.getRawSource(R.raw.silence, owner.context)
                        )
                        // Set the media source to be played.
                        owner.playWithMediaSource(
                            concatenatingMediaSource,
                            PlaybackStateListener(
                                owner,
                                EmptySuccessResumer(cont),
                                ErrorResultResumer(cont)
                            ))
                    }
                }
                is AudioData.RawIdAudio -> {
                    // The owner receives the continuation directly and either returns a value or
                    // the suspended marker. The block's result is typed Any?, so it is cast.
                    // Because the continuation is not intercepted, it resumes on whatever thread
                    // the owner calls it from.
                    @Suppress("UNCHECKED_CAST")
                    suspendCoroutineUninterceptedOrReturn { cont -> owner.playRawResource(audio.rId, cont) } as KResult<Any>
                }
                is AudioData.StaticAudio -> {
                    suspendCoroutine { cont: Continuation<KResult<Any>> ->
                        val mediaSource =
                            ExoMediaSourceGenerator.getStatic(audio.link,owner.context)
                        // Set the media source to be played.
                        owner.playWithMediaSource(
                            mediaSource,
                            PlaybackStateListener(
                                owner,
                                EmptySuccessResumer(cont),
                                ErrorResultResumer(cont)
                            ))
                    }
                }
                is AudioData.FileAudio -> {
                    // Same direct-continuation pattern as the raw resource branch, handing the
                    // file to the owner.
                    @Suppress("UNCHECKED_CAST")
                    suspendCoroutineUninterceptedOrReturn { cont -> owner.playFile(audio.audioFile, cont) } as KResult<Any>
                }
                else -> KErrorResult(Exception("Unknown audio type"))
            }

            // An error result is reported through onError with its error code and text before
            // onPlayerEnd. It is still returned to the caller rather than thrown.
            if (result is KErrorResult)
                synchronized(this@AudioPlayer) {
                    callbacks.forEach { if (!autoStart) it.playerStateCallback.onError(result.errorCode, result.toString()) }
                }


            // onPlayerEnd fires after both success and error, so listeners always see an end after
            // onPlayerStart when autoStart is false.
            synchronized(this@AudioPlayer) {
                if (!autoStart) callbacks.forEach {
                    it.playerStateCallback.onPlayerEnd()
                }
            }

            // One-time callbacks are dropped even when autoStart is true, so they can expire
            // without ever being notified.
            removeOneTimeCallback()

            result
        }.also {
            //If there's no Active Oboe Player, create one.
            if (allowToRunBackgroundPlayer()) {
                // Runs after withContext returns, on the caller's dispatcher, restarting the Oboe
                // player once the item is done.
                OboePlayer.getInstance().startPlayer(1000L)
            }
        }
    }

    /**
     * The player reference is captured when stop is called, and stopping is posted to the owner's
     * main handler. Nothing happens if no player exists yet.
     */
    override fun stop() {
        owner.run {
            player?.let {
                this.mainHandler.post {
                    it.stop()
                }
            }
        }
    }

    /**
     * Cancellation is handled exactly like an explicit stop.
     */
    override fun onCancel() {
        stop()
    }

}
