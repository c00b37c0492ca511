/*
 * Turns media-session callbacks into encrypted action-log reports of where, and for how long, a
 * requested piece of media played. startPlayContent registers the content and resets the counters.
 * syncUnlock and syncLock decide whether changeContent reacts at all. changeContent compares each
 * controller update with the remembered package, title hash, position and playback state, and
 * emits PLAY, NEXT, SKIP or STOP reports. Once playback is detected, startPlayMedia also starts a
 * coroutine that periodically re-sends the current position window. Every send goes through
 * sendReport, so setActionLog must be called first.
 */
package ai.zalo.kiki.core.app.logging.base.logic

import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogEncryptor
import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2
import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2Loggable
import ai.zalo.kiki.core.app.logging.media.KikiMediaReporter
import ai.zalo.kiki.core.data.db.KeyValueProvider
import ai.zalo.kiki.core.data.media.AndroidMediaContentObserver
import ai.zalo.kiki.core.data.media.MediaContentReport
import ai.zalo.kiki.core.data.media.MediaReportable
import ai.zalo.kiki.core.data.system.versionCode
import ai.zalo.kiki.core.data.system.versionName
import android.content.Context
import android.media.MediaMetadata
import android.media.session.MediaController
import android.media.session.PlaybackState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import json.JsonObject
import kotlin.coroutines.CoroutineContext
import kotlin.math.abs

class DurationReporter(val config: KeyValueProvider, val context: Context) :
    CoroutineScope, KikiMediaReporter, AndroidMediaContentObserver {
    enum class MediaAction {
        PLAY, NEXT, STOP, SKIP
    }

    /**
     * Limits are read from config on first use: at most maxTrack tracks per request (default 3), a
     * loop lifetime in ms (default 300000), and the elapsed time after which the loop slows down
     * (default 60000). A non-numeric stored value throws on first access.
     */
    private val maxTrack by lazy { (config.getStrOfKey(KEY_MAX_TRACK, "3")).toInt() }
    private val maxTimeLog by lazy { (config.getStrOfKey(KEY_MAX_TIME, "300000")).toLong() }
    private val timeSwitchDelay by lazy { (config.getStrOfKey(KEY_TIME_SWITCH_DELAY, "60000")).toLong() }

    /**
     * Every launch runs on the Default pool, so a loop stops only when loopReport is cancelled or
     * when its own exit checks fire.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default

    private lateinit var curActionLog: ActionLogV2
    private var curMediaReportable: MediaReportable? = null
    /**
     * Holds the title hash recorded per reportable when its playback started. If a reportable has
     * no entry, its playback has not been detected yet, and isStartPlay relies on that.
     */
    private val mediaContentToMetaData: HashMap<MediaReportable, Int> = HashMap()

    private var loopReport: Job? = null

    private var curMediaMetadata: MediaMetadata? = null
    /**
     * prevState and prevHashCode hold the state and title hash from the last processed update.
     * startPlayContent sets prevHashCode to -1, so any title then counts as new.
     */
    private var prevState: Int = 0
    private var prevHashCode: Int = -1
    private var runningLog: Boolean = false
    private var started: Boolean = false
    private var countReceive = 0
    /**
     * startPos to curEndPos is the position window, in controller ms, that the next report covers.
     * updateNewPosition sets both ends to the same value.
     */
    private var startPos: Long = 0
    private var curEndPos: Long = 0
    /**
     * Counts the tracks logged for the current request, starting at 1. Going past maxTrack ends
     * logging and stops the loop.
     */
    private var countTrack = 0

    /**
     * Builds a follow-up track entry for the same request. It keeps logRequestId, blanks mediaId
     * and takes the controller's package. The source report is read once, at clone time.
     */
    private fun clone(mediaReportable: MediaReportable, pkgName: String): MediaReportable {
        val report = mediaReportable.toMediaContentReport()
        return object : MediaReportable {
            override fun toMediaContentReport(): MediaContentReport =
                MediaContentReport(report.logRequestId, "", pkgName)
        }
    }

    /**
     * With runningLog false, changeContent ignores updates until syncUnlock. The loop is not
     * cancelled here, but it exits on its next tick because the caller has already pushed
     * countTrack past maxTrack.
     */
    private fun destroyLog() {
        curMediaReportable = null
        curMediaMetadata = null
        runningLog = false
    }

    /**
     * Any package change returns true. Within the same package, it returns true only when a hash
     * was recorded for this reportable and the current title's hash differs. A missing title or no
     * recorded hash gives false.
     */
    private fun isOtherSong(
        mediaController: MediaController,
        mediaReportable: MediaReportable
    ): Boolean {
        // different pkg
        if (!mediaController.samePkg(mediaReportable)) return true

        val metaHashCode = computeHashCode(mediaController) ?: return false

        // same pkg but different nnid
        return mediaContentToMetaData[mediaReportable]?.let { it != metaHashCode } ?: false
    }

    private fun computeHashCode(mediaController: MediaController): Int? =
        mediaController.metadata?.description?.title?.hashCode()


    private fun isStartPlay(mediaController: MediaController, mediaReportable: MediaReportable) =
        computeHashCode(mediaController)?.let { metaHashCode ->
            val playbackState = mediaController.playbackState
            // Fires once per reportable. For example, after startPlayContent prevHashCode is -1
            // and the map is empty, so the first PLAYING update with a title from the same package
            // returns true. After that, updateMap blocks any repeat.
            mediaController.samePkg(mediaReportable) &&
                    playbackState?.state == PlaybackState.STATE_PLAYING &&
                    prevHashCode != metaHashCode &&
                    !mediaContentToMetaData.containsKey(mediaReportable)
        } == true

    private fun MediaController.samePkg(mediaRepook: MediaReportable): Boolean =
        this.packageName == mediaRepook.toMediaContentReport().packageName

    private fun sendReport(
        mediaReportable: MediaReportable,
        startDuration: Long,
        endDuration: Long,
        mediaAction: MediaAction,
        metaData: MediaMetadata?
    ) {
        // Reading curActionLog throws if setActionLog was never called, because the field is
        // lateinit.
        val actionLog = curActionLog
        // Serializes sends coming from the callback path and from the periodic coroutine.
        synchronized(this) {
            val report = mediaReportable.toMediaContentReport()
            ActionLogEncryptor(object : ActionLogV2Loggable(actionLog, 10) {
                override fun JsonObject.toLogContent() {
                    put(report.logRequestId, "log_request_id")
                    put(report.mediaId, "media_id")
                    put(report.packageName, "package_name")
                    put(context.versionName(report.packageName) ?: "0", "version_name")
                    put(context.versionCode(report.packageName) ?: 0L, "version_code")
                    // For example, a window of 12000 to 42000 gives a duration of 30000. The PLAY
                    // report sent at start passes equal values, so it reports 0.
                    put(endDuration - startDuration, "duration")
                    put(mediaAction.toString(), "action")
                    put(endDuration, "position")
                    // This is 0 when no metadata was kept, and then the title, subtitle and length
                    // fields are null.
                    put(if (metaData != null) 1 else 0, "media_player_status")
                    put(metaData?.description?.title?.toString(), "media_title")
                    put(metaData?.description?.subtitle?.toString(), "media_subtitle")
                    put(metaData?.getLong(MediaMetadata.METADATA_KEY_DURATION), "media_length")
                }
            }, context).sendLog()
        }
    }

    private fun startPlayMedia(
        mediaReportable: MediaReportable,
        mediaController: MediaController
    ) {
        loopReport?.cancel()

        // Falls back to Long.MAX_VALUE when the controller has no playback state.
        val startDuration =
            mediaController.playbackState?.position ?: Long.MAX_VALUE

        sendReport(
            mediaReportable,
            startDuration,
            startDuration,
            MediaAction.PLAY,
            mediaController.metadata
        )

        // Recording the hash makes isStartPlay false for this reportable from now on, and gives
        // isOtherSong a value to compare against.
        updateMap(mediaController, mediaReportable)

        val curTime = System.currentTimeMillis()
        // With the defaults, the loop re-sends about every 10 s for the first minute, then every
        // 60 s. It stops once more than maxTimeLog has passed or countTrack exceeds maxTrack. It
        // reads startPos, curEndPos, prevState and curMediaMetadata live, so later ticks reflect
        // changeContent's updates.
        loopReport = launch {
            var reportCount = 0
            delay(
                if (System.currentTimeMillis() - curTime < timeSwitchDelay)
                    FAST_DELAY_SEND_REPORT
                else
                    SLOW_DELAY_SEND_REPORT
            )
            while (true) {
                if (System.currentTimeMillis() - curTime > maxTimeLog ||
                    countTrack > maxTrack
                ) return@launch

                // The action follows the last state changeContent saved: PLAY while playing, STOP
                // otherwise.
                val mediaAction =
                    if (prevState == PlaybackState.STATE_PLAYING) MediaAction.PLAY else MediaAction.STOP
                sendReport(mediaReportable, startPos, curEndPos, mediaAction, curMediaMetadata)
                reportCount++

                delay(
                    if (System.currentTimeMillis() - curTime < timeSwitchDelay)
                        FAST_DELAY_SEND_REPORT
                    else
                        SLOW_DELAY_SEND_REPORT
                )
            }
        }
    }

    private fun updateMap(
        mediaController: MediaController,
        mediaReportable: MediaReportable
    ) {
        computeHashCode(mediaController)?.let { metaDataNewHash ->
            mediaContentToMetaData[mediaReportable] = metaDataNewHash
        }
    }

    private fun updateNewPosition(startDuration: Long) {
        startPos = startDuration
        curEndPos = startDuration
    }

    override fun changeContent(mediaController: MediaController) {
        // Any exception here is swallowed, which drops that update.
        try {
            if (!runningLog) return
            if (mediaController == null) return

            // Updates without a title are ignored completely, including for state tracking.
            val metaHashCode =
                computeHashCode(mediaController) ?: return

            val startDuration =
                mediaController.playbackState?.position ?: Long.MAX_VALUE

            val curMediaController = mediaController.playbackState
            val curMediaReportable = curMediaReportable
            // This counter is incremented again in the same-title branch below, so updates there
            // count twice toward the threshold of 5 that treats early jumps as seeking.
            countReceive++

            if (curMediaReportable == null) {
                // No content being logged yet, only remember the current state
                curMediaMetadata = mediaController.metadata
                prevState = curMediaController?.state ?: 0
                prevHashCode = metaHashCode
                return
            }

            if (isStartPlay(mediaController, curMediaReportable)) {
                // Start Playing, Update Log
                updateNewPosition(startDuration)
                startPlayMedia(curMediaReportable, mediaController)
                started = true
                return
            }

            // Until playback is detected, updates return here and skip the bookkeeping at the end.
            if (!started) return

            if (isOtherSong(mediaController, curMediaReportable)) {
                // Start Play New Log
                countTrack++
                sendReport(
                    curMediaReportable,
                    startPos,
                    curEndPos,
                    MediaAction.NEXT,
                    curMediaMetadata
                )
                updateNewPosition(startDuration)

                // With maxTrack 3 and countTrack starting at 1, two track changes each get a new
                // log, and the third change ends logging.
                if (countTrack <= maxTrack) {
                    val newMediaReportable = clone(curMediaReportable, mediaController.packageName)
                    startPlayMedia(newMediaReportable, mediaController)
                    // The new reportable is stored after startPlayMedia, which has already
                    // recorded its hash, so later updates compare against it.
                    this.curMediaReportable = newMediaReportable
                } else {
                    destroyLog()
                }
            } else if (mediaController.samePkg(curMediaReportable) &&
                curMediaController?.state == PlaybackState.STATE_PLAYING
            ) {
                val nnidCm = mediaContentToMetaData[curMediaReportable]
                if (nnidCm != null && metaHashCode == nnidCm) {
                    //same pkg, same playback, same rpId
                    if (abs(startDuration - curEndPos) >= MAY_SKIP) { //xem như user nhảy qua nhạc khác
                        // For example, with curEndPos 30000 and a new position of 90000, early
                        // updates only move startPos to 90000. Later updates send SKIP covering
                        // startPos to 90000.
                        if (countReceive < 5) {
                            startPos = startDuration
                        } else {
                            sendReport(
                                curMediaReportable,
                                startPos,
                                startDuration,
                                MediaAction.SKIP,
                                curMediaMetadata
                            )
                        }
                    }
                    // The window end follows the position on every same-title PLAYING update.
                    curEndPos = startDuration
                }
                countReceive++
            }

            // A pause that follows playing sends STOP from startPos up to the paused position. The
            // window is not reset.
            when (curMediaController?.state) {
                PlaybackState.STATE_PLAYING -> {
                    //can continue play previous play
                    if (prevState != PlaybackState.STATE_PAUSED) {
                        prevHashCode = metaHashCode
                    }
                }
                PlaybackState.STATE_PAUSED -> {
                    if (prevState == PlaybackState.STATE_PLAYING) {
                        sendReport(
                            curMediaReportable,
                            startPos,
                            startDuration,
                            MediaAction.STOP,
                            curMediaMetadata
                        )
                    }
                }
            }

            // Saved last, so the next update is compared with this one.
            prevHashCode = metaHashCode
            curMediaMetadata = mediaController.metadata
            prevState = curMediaController?.state ?: 0
        } catch (_: Exception) {
        }
    }

    override fun setActionLog(actionLogV2: ActionLogV2) {
        curActionLog = actionLogV2
    }

    /**
     * First closes out any previous reportable with a NEXT report for its window. It then resets
     * detection (map cleared, prevHashCode -1, started false), so the next matching PLAYING update
     * triggers startPlayMedia.
     */
    override fun startPlayContent(mediaReportable: MediaReportable) {
        loopReport?.cancel()
        curMediaReportable?.also { prevMediaReportable ->
            curMediaReportable = null
            loopReport?.cancel()
            sendReport(
                prevMediaReportable,
                startPos,
                curEndPos,
                MediaAction.NEXT,
                curMediaMetadata
            )
        }
        curMediaReportable = mediaReportable
        countReceive = 0
        countTrack = 1
        mediaContentToMetaData.clear()
        prevHashCode = -1
        started = false
    }

    /**
     * Only gates changeContent. The loop and the saved state are left as they are.
     */
    override fun syncLock() {
        runningLog = false
    }

    override fun syncUnlock() {
        runningLog = true
    }

    companion object {
        /**
         * Loop intervals in ms: 10 s before timeSwitchDelay has passed, 60 s after it.
         */
        private const val FAST_DELAY_SEND_REPORT = 10000L
        private const val SLOW_DELAY_SEND_REPORT = 60000L //1 phut

        /**
         * A same-title position jump of at least this many ms is handled as a skip.
         */
        private const val MAY_SKIP = 5000L //5s

        private const val KEY_MAX_TRACK = "max_track_log"
        private const val KEY_MAX_TIME = "max_time_log"
        private const val KEY_TIME_SWITCH_DELAY = "time_switch_delay"
    }
}
