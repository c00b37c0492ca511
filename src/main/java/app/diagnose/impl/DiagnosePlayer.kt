/*
 * Plays one diagnostic audio clip through an ExoFileSourcePlayer and toggles between starting and
 * stopping it on each call to diagnose(). A ReentrantLock is held from the call until a player
 * callback releases it, so a second toggle is refused while the first is still settling. Once
 * playback is ready, a PositionTicker is scheduled on a Timer once per second and reports through
 * the position listener. DiagnosePlayerUI exposes the clip duration and lets a caller register
 * that position listener.
 */
package app.diagnose.impl

import ai.zalo.kiki.core.app.diagnose.contract.player.DiagnosePlayerContract
import ai.zalo.kiki.core.app.diagnose.contract.player.DiagnosePlayerUIContract
import ai.zalo.kiki.core.app.diagnose.data.DiagnoseStateListener
import ai.zalo.kiki.core.data.type.KResult
import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import app.player.ExoFileSourcePlayer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import java.io.File
import java.util.Calendar
import java.util.Date
import java.util.Timer
import java.util.concurrent.locks.ReentrantLock

/**
 * The clip comes from rawAudioId when it is non-zero, otherwise from audioFile; audioUri and
 * fallbackDuration are only used to compute the duration.
 */
class DiagnosePlayer(
    private val appContext: Context,
    private val playerHolder: ExoFileSourcePlayer,
    private val rawAudioId: Int = 0,
    private val audioFile: File? = null,
    private val audioUri: Uri? = null,
    private val fallbackDuration: Long = 0L,
    override val audioId: Int = 0
) : DiagnosePlayerContract {

    init {
        // Passing only audioUri fails here, because a playable source is still required.
        require(rawAudioId != 0 || audioFile != null) { "Audio file or raw audio id must be provided" }
    }

    /**
     * The duration is in milliseconds, read from the URI's metadata when a URI is given, or
     * fallbackDuration otherwise. A missing key or any exception yields 0.
     */
    private fun readDuration(): Long {
        return try {
            if (audioUri != null) {
                MediaMetadataRetriever().let { retriever ->
                    try {
                        retriever.setDataSource(appContext, audioUri)
                        retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong()
                            ?: 0L
                    } finally {
                        // This runs in finally, so the retriever is released even when
                        // setDataSource or parsing throws.
                        retriever.release()
                    }
                }
            } else {
                fallbackDuration
            }
        } catch (ignore: Exception) {
            0L
        }
    }

    private var isRunning = false
    private var stateListener: DiagnoseStateListener? = null
    private var positionListener: ((Long) -> Unit)? = null

    private val lock = ReentrantLock()

    /**
     * The lambda looks up positionListener on each tick, so a listener registered after
     * construction still receives positions. The ticker is rebuilt on every start.
     */
    private var ticker: PositionTicker = PositionTicker(readDuration()) { positionListener?.invoke(it) }

    override fun diagnose(): Boolean {
        // The lock stays held after this returns: a start releases it in readyCallback (or in its
        // idle or ended callback if it never becomes ready) and a stop
        // in its idle or ended callback. Until then, diagnose() from another thread returns false.
        if (lock.tryLock()) {
            // When not running, this call starts playback; when running, the else branch stops it.
            if (!isRunning) {
                // Reports position 0 right away, before playback has started.
                positionListener?.invoke(0)
                ticker = PositionTicker(readDuration()) {
                    positionListener?.invoke(it)
                }

                // The ready, idle and ended callbacks share this flag, so the lock is unlocked at
                // most once for this start.
                var released = false
                playerHolder.readyCallback = {
                    isRunning = true
                    stateListener?.onDiagnoseStarted()
                    ticker.elapsedSeconds = 0
                    try {
                        // The first tick is one second after readiness, then every 1000 ms. For
                        // example, if playback is ready at 10:00:00, ticks come at 10:00:01,
                        // 10:00:02, and so on.
                        val calendarEnd: Calendar =
                            Calendar.getInstance().apply {
                                time = Date()
                                this.add(Calendar.SECOND, 1)
                            }
                        ticker.timer =
                            Timer().also {
                                it.scheduleAtFixedRate(
                                    ticker,
                                    calendarEnd.time,
                                    1000L
                                )
                            }

                    } catch (ignore: Exception) {
                    }
                    if (!released) {
                        released = true
                        lock.unlock()
                    }
                }
                // Stop handling runs only once, whichever callback fires first
                var done = false
                // Idle and ended share the done flag, so the stop work and onDiagnoseStopped run
                // once, whichever callback fires first.
                playerHolder.idleCallback = {
                    if (!done) {
                        done = true
                        isRunning = false
                        try {
                            // Any exception from cancel is swallowed so that the stop notification
                            // and the unlock still happen.
                            ticker.timer.cancel()
                        } catch (ignore: Exception) {
                        }
                        stateListener?.onDiagnoseStopped()
                        if (!released) {
                            released = true
                            lock.unlock()
                        }
                    }
                }
                playerHolder.endedCallback = {
                    if (!done) {
                        done = true
                        isRunning = false
                        try {
                            ticker.timer.cancel()
                        } catch (ignore: Exception) {
                        }
                        stateListener?.onDiagnoseStopped()
                        if (!released) {
                            released = true
                            lock.unlock()
                        }
                    }
                }

                // Playback is started on the main dispatcher, and the continuation is handed to
                // the player. A raw resource is preferred when both sources exist.
                GlobalScope.launch(Dispatchers.Main) {
                    when {
                        rawAudioId != 0 -> {
                            suspendCoroutineUninterceptedOrReturn<KResult<*>> { playerHolder.playRawResource(rawAudioId, it) }
                        }

                        else -> {
                            // Because of the init check, audioFile is non-null whenever rawAudioId
                            // is 0.
                            suspendCoroutineUninterceptedOrReturn<KResult<*>> { playerHolder.playFile(audioFile!!, it) }
                        }
                    }
                }
            } else {
                // Stop path: new callbacks replace the start ones, and the lock is released when
                // the player reports idle or ended after stopPlayer.
                var done = false
                playerHolder.idleCallback = {
                    if (!done) {
                        done = true
                        isRunning = false
                        try {
                            ticker.timer.cancel()
                        } catch (ignore: Exception) {
                        }
                        stateListener?.onDiagnoseStopped()

                        lock.unlock()
                    }
                }
                playerHolder.endedCallback = {
                    if (!done) {
                        done = true
                        isRunning = false
                        try {
                            ticker.timer.cancel()
                        } catch (ignore: Exception) {
                        }
                        stateListener?.onDiagnoseStopped()
                        lock.unlock()
                    }
                }
                stopPlayer()
            }
            // True means the toggle was accepted; false means the lock was still held by an
            // earlier toggle.
            return true
        }
        return false
    }

    override fun stopDiagnose(reason: String) {

    }

    override fun setDiagnoseListener(diagnoseStateListener: DiagnoseStateListener) {
        stateListener = diagnoseStateListener
    }

    /**
     * The stop is posted to the player's handler rather than run inline, so the returned value
     * reflects isRunning before that stop takes effect.
     */
    override fun stopPlayer(): Boolean {
        playerHolder.player?.let {
            playerHolder.mainHandler.post(
                { it.stop() }
            )
        }
        return !isRunning
    }

    override fun getUIPlayer(): DiagnosePlayerUIContract = DiagnosePlayerUI(this)

    /**
     * The duration is recomputed on every read, and registering a listener replaces any previous
     * one.
     */
    class DiagnosePlayerUI(private var player: DiagnosePlayer) : DiagnosePlayerUIContract {
        override val duration: Long
            get() = player.readDuration()

        override fun registerPlayPositionBySecondListener(listener: ((Long) -> Unit)) {
            player.positionListener = listener
        }
    }
}
