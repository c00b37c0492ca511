/*
 * Decides whether a speech session is rejected while a network health check reports instability,
 * and records rejections in action logs. markRejectSession sends an ASR error log and a reject log
 * at once. For certain stream indices, preCheckForNextSession starts a network check, prepares a
 * pending reject log from an ActionLogV2 extra, and sends it from a background coroutine once the
 * check ends. That coroutine and outside callers share rejectCount, rejectLog and
 * sessionStartTime, so access goes through the instance lock.
 */
package presession

import ai.zalo.kiki.core.app.PreSessionCheckUseCase
import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2
import ai.zalo.kiki.core.app.logging.actionlogv2.actions.RejectAsrActionLog
import ai.zalo.kiki.core.data.network.stability.IValdeVikCheck
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PreSessionCheckImpl(
    private val networkHealthService: IValdeVikCheck

) :
    PreSessionCheckUseCase {
    /**
     * Copied into each reject log, and set back to zero after the background send in
     * preCheckForNextSession finishes.
     */
    private var rejectCount: Int = 0
    private val scope = CoroutineScope(Dispatchers.IO)
    /**
     * Pending reject log for the current check round; sendActionLog sends it once and then clears
     * it.
     */
    private var rejectLog: RejectAsrActionLog? = null
    private var sessionStartTime: Long = System.currentTimeMillis()

    @Synchronized
    fun sendActionLog() {
        rejectLog?.let {
            it.actionType = 1
            it.networkHealthArr = networkHealthService.networkResult.toTypedArray()
            it.currentMaxNetworkHealthCheck = networkHealthService.maxNetworkHealthCheck
            it.rejectCount = rejectCount
            it.sendLog()
        }
        rejectLog = null
        networkHealthService.clearDataAndSession()

    }

    /**
     * Sends two logs immediately: an ASR log closed with this reject error, and a separate reject
     * log of action type 0. The pending rejectLog is left untouched.
     */
    override fun markRejectSession(actionLogV2: ActionLogV2, map: Map<String, Any>) {
        val asrLog = actionLogV2.newASRLog()
        asrLog.apply {
            start_time = System.currentTimeMillis()
            end_time = System.currentTimeMillis()
            status = 1
            error_code = -8000
            error_description = "Network is not stable reject session"
            // asr_type is only overwritten when the map holds a String under that key.
            val asrType = map?.get("extra:asr_type") as? String
            asrType?.let { this.asr_type = it }
        }
        //Close session asr
        actionLogV2.curASRLog = null
        val rejectAsrActionLog = RejectAsrActionLog(actionLogV2)
        rejectAsrActionLog.apply {
            actionType = 0
            networkHealthArr = networkHealthService.networkResult.toTypedArray()
            this.rejectCount = this@PreSessionCheckImpl.rejectCount
            currentMaxNetworkHealthCheck = networkHealthService.maxNetworkHealthCheck
            startTime = sessionStartTime
        }
        asrLog.sendLog()
        rejectAsrActionLog.sendLog()
    }

    @Synchronized
    override fun preCheckForNextSession(streamIndex: Int, vararg extras: Any) {
        // Only these stream indices start a check round; any other value changes no state.
        if (-1010 == streamIndex ||
            113 == streamIndex ||
            114 == streamIndex ||
            116 == streamIndex ||
            -2023 == streamIndex
        ) {
            networkHealthService.clearDataAndSession()
            // An existing pending log is kept. Otherwise the last ActionLogV2 among the extras is
            // used, and without one the log stays null.
            if (rejectLog == null) {
                for (extra in extras) {
                    if (extra is ActionLogV2) {
                        rejectLog = RejectAsrActionLog(extra)
                    }
                }
            }
            sessionStartTime = System.currentTimeMillis()
            rejectLog?.startTime = sessionStartTime
            networkHealthService.requestCheckNetwork()
            // wait for the running network check before sending the reject log
            scope.launch {
                // With no max check count the log is sent at once. Otherwise it is sent only after
                // the running check job completes, and it is not sent if no check is running.
                if (networkHealthService.maxNetworkHealthCheck <= 0) {
                    sendActionLog()
                } else {
                    if (networkHealthService.isNetworkHealthChecking) {
                        networkHealthService.requestCheckNetworkJob?.let {
                            it.join()
                            sendActionLog()
                        }
                    }
                }

            }.invokeOnCompletion {
                // Runs whether the coroutine finished or failed, and takes the same lock as the
                // synchronized methods before zeroing the shared count and start time.
                synchronized(this@PreSessionCheckImpl) {
                    rejectCount = 0
                    sessionStartTime = 0
                }
            }
        }
    }

    override fun shouldRejectSession(): Boolean {
        // True only while a check is in progress and its last result was unstable.
        return if (networkHealthService.isNetworkHealthChecking && !networkHealthService.isLastNetworkStable) {
            true
        } else {
            false
        }
    }

    @Synchronized
    override fun getRejectCount() = rejectCount
    @Synchronized
    override fun increaseRejectCount() {
        rejectCount++
    }

    @Synchronized
    override fun resetRejectCount() {
        rejectCount = 0
    }
}
