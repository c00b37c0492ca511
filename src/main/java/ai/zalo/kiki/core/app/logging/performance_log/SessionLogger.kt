package ai.zalo.kiki.core.app.logging.performance_log

import ai.zalo.kiki.core.app.logging.base.service.ActionLogService
import ai.zalo.kiki.core.data.type.KSuccessResult

import json.JsonArray
import json.JsonException
import json.JsonObject

import auth.DeviceAuthenInfo

import java.io.UnsupportedEncodingException
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock

/**
 * Logging system that manages the logging of sessions, requests, and periodic heartbeats.
 *
 * - **Purpose:**
 *   This class tracks user sessions, request lifecycles, and heartbeats through JSON-based logs.
 *   It handles both real-time logging and unsent session caching in case of failure.
 *
 * - **Locking:**
 *   Uses a reentrant lock to guard access to the request loggers and unsent sessions.
 *
 * - **Session Management:**
 *   Maintains a list of request loggers (`RequestLogger`), unsent sessions, and dispatches logs
 *   with different event codes (`ACTION_LOG_CODE`, `HEART_BEAT_CODE`, etc.).
 *
 * ---
 * ### Key Features:
 * - `endSession()`:
 *   - Finalizes the session log, constructs a payload from accumulated request loggers,
 *     and sends it via `ActionLogService`. If dispatching fails, the session data is stored for future retries.
 *
 * - `generalLog()`:
 *   - Logs a general event using a custom event code, then dispatches it via `ActionLogService`.
 *
 * - `getCurRequest()`:
 *   - Returns the currently active request logger or a default dummy logger (`dumpRequest`) if none exists.
 *
 * - `heartBeatLog()`:
 *   - Sends a heartbeat message including device ID and user ID.
 *
 * - `newRequest()`:
 *   - Constructs a new request logger if not in a session-start state (`newSession` flag is `false`).
 *
 * ---
 * ### Error Handling:
 * - `endSession()` ignores exceptions and always releases the lock in a `finally` block.
 */
class SessionLogger(private val appVersion: String) {
    // Stores logs of requests made during the session
    private val requestLoggers: MutableList<RequestLogger> = mutableListOf()

    // Stores session data that failed to send
    private val unsentSessions: MutableList<JsonObject> = mutableListOf()

    // Indicates if the session is new
    private var newSession = false

    // Holds the current request log
    private var curRequest: RequestLogger? = null

    // Provides a dummy logger for fallback purposes
    private val dumpRequest = RequestLogger()

    // Controls access to the request and session lists
    private val reentrantLock = ReentrantLock()

    /**
     * isLocked is also true while another thread holds the lock; unlock() then throws
     * IllegalMonitorStateException, which is swallowed here.
     */
    private fun unlock() {
        if (reentrantLock.isLocked) {
            try {
                reentrantLock.unlock()
            } catch (e: Exception) {
                // ignore
            }
        }
    }

    /**
     * Finalizes and logs the current session.
     * If logging fails, it caches the session for a retry.
     */
    @Throws(UnsupportedEncodingException::class, JsonException::class)
    suspend fun endSession(actionLogService: ActionLogService, deviceAuthenInfo: DeviceAuthenInfo) {
        // This check runs without the lock. With no requests nothing is sent, so cached unsent
        // sessions wait until a later call that has requests.
        if (requestLoggers.isEmpty()) return
        try {
            // If the lock is not free within 1 s, nothing is sent and the requests stay for the
            // next call.
            if (reentrantLock.tryLock(1000, TimeUnit.MILLISECONDS)) {
                // Payload shape: {"sessions":[unsent..., {"requests":[...]}]}. After two failed
                // sends, a third call sends three session objects.
                val rootJSONbject = JsonObject()
                val sessionsJSONArray = JsonArray()

                // Add unsent sessions to the JSON payload
                val sentSessions = unsentSessions.toList()
                sentSessions.forEach { sessionsJSONArray.put(it) }

                // Create session JSON object
                val sessionJSONObject = JsonObject()
                val requestsJSONArray = JsonArray()

                requestLoggers.forEach {
                    val curRequestJSONObject = it.genJSON(appVersion)
                    requestsJSONArray.put(curRequestJSONObject)
                }

                // After this the requests survive only inside sessionJSONObject; a failed send
                // keeps them through unsentSessions.
                requestLoggers.clear()

                sessionJSONObject.put(requestsJSONArray, REQUESTS)
                sessionsJSONArray.put(sessionJSONObject)
                rootJSONbject.put(sessionsJSONArray, SESSIONS)

                // The lock is not held across the suspending send, since it may resume on another thread.
                unlock()
                val result =
                    actionLogService.sendLog(deviceAuthenInfo, eventCmd, ACTION_LOG_CODE, rootJSONbject.toString())
                reentrantLock.lock()
                // Success removes the cached sessions that were included in this payload.
                if (result is KSuccessResult) {
                    unsentSessions.removeAll(sentSessions)
                } else {
                    // Only the session object is cached, not the root, so the next call wraps it
                    // in a fresh root.
                    unsentSessions.add(sessionJSONObject)
                }
            }
        } catch (e: Exception) {
            // Ignored
        } finally {
            unlock()
        }
    }

    /**
     * Logs a general event and sends the data.
     *
     * @param body The event data.
     * @param code Event code for categorization.
     * @return `true` if successful, else `false`.
     */
    suspend fun generalLog(
        actionLogService: ActionLogService,
        body: String,
        deviceAuthenInfo: DeviceAuthenInfo,
        code: String = GENERAL_BEAT_CODE
    ): Boolean {
        // There is no caching or retry here; a failed send only returns false.
        val result = actionLogService.sendLog(deviceAuthenInfo, eventCmd, code, body)
        return result is KSuccessResult
    }


    /**
     * Retrieves the current request logger.
     *
     * @return Current request logger or a default logger if none exists.
     */
    fun getCurRequest(): RequestLogger = synchronized(this) {
        // dumpRequest is never added to requestLoggers, so anything logged to it is never sent.
        curRequest ?: dumpRequest
    }

    /**
     * Sends a heartbeat log to indicate session activity.
     *
     * @param deviceId Device identifier.
     * @return `true` if the log was successful, else `false`.
     */
    suspend fun heartBeatLog(
        actionLogService: ActionLogService,
        deviceId: String,
        deviceAuthenInfo: DeviceAuthenInfo,
    ): Boolean {
        val body = JsonObject()
        body.put(HEART_BEAT, true)
        body.put(deviceId, DEVICE_ID)
        body.put(deviceAuthenInfo.authenInfo.userId, USER_ID)
        val result = actionLogService.sendLog(deviceAuthenInfo, eventCmd, HEART_BEAT_CODE, body.toString())
        return result is KSuccessResult
    }

    /**
     * Starts a new request for logging.
     */
    fun newRequest() = synchronized(this) {
        // While newSession is set, this call only clears the flag and keeps the previous
        // curRequest.
        if (!newSession) {
            curRequest = RequestLogger()
            // tryLock does not wait. If endSession holds the lock, the request still becomes
            // current but is never added, so it is never sent.
            if (reentrantLock.tryLock()) {
                curRequest?.run { requestLoggers.add(this) }
                unlock()
            }
        } else {
            newSession = false
        }
    }

    companion object {
        private const val SESSIONS: String = "sessions"
        private const val REQUESTS: String = "requests"
        private const val HEART_BEAT: String = "heart_beat"
        private const val DEVICE_ID: String = "device_id"
        private const val USER_ID: String = "user_id"
        private const val ACTION_LOG_CODE = "2"
        private const val HEART_BEAT_CODE = "3"
        private const val GENERAL_BEAT_CODE = "4"

        /**
         * Every send uses this same command; the code argument ("2", "3" or "4") is what tells
         * them apart.
         */
        private const val eventCmd =
            " {\"event\": \"MessageRequest\", \"payload\": { \"report\": { \"intent\": \"report_ki_ki_asr_fail\" }}}"

    }
}
