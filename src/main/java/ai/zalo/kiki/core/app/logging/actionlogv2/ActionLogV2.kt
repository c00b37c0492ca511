/*
 * Builds and sends version-two action logs. Log objects made by the new* factories hold this
 * instance and read its shared session, device and "current" fields. wrap stamps those fields,
 * plus extras chosen by action code, onto a JSON log, which the caller then passes to sendLog.
 * sendLog runs on the IO dispatcher: it blanks user_id when authentication fails, marks items as
 * fresh, saves a system-log copy, flattens each log for the UI listener, and uploads the batch. If
 * the upload reports failure, the batch is stored in the key-value DB.
 */
package ai.zalo.kiki.core.app.logging.actionlogv2

import ai.zalo.kiki.core.app.authen.logic.AuthenticateUseCase
import ai.zalo.kiki.core.app.logging.actionlogv2.actions.ASRLogV2
import ai.zalo.kiki.core.app.logging.actionlogv2.actions.ButtonClickLog
import ai.zalo.kiki.core.app.logging.actionlogv2.actions.DiagnoseLog
import ai.zalo.kiki.core.app.logging.actionlogv2.actions.DirectiveResultLog
import ai.zalo.kiki.core.app.logging.actionlogv2.actions.KikiLogV2
import ai.zalo.kiki.core.app.logging.actionlogv2.actions.ScreenLog
import ai.zalo.kiki.core.app.logging.actionlogv2.actions.TTSLogV2
import ai.zalo.kiki.core.app.logging.base.logic.KikiLogUseCase
import ai.zalo.kiki.core.app.logging.system_log.logger.SLUsedLog
import ai.zalo.kiki.core.data.db.KeyValueDBService
import ai.zalo.kiki.core.data.db.getCurrentSettingNavApps
import ai.zalo.kiki.core.data.type.KErrorResult
import ai.zalo.kiki.core.data.type.getOrCreateIfNotExist
import androidx.annotation.IntDef
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.math.roundToInt
import json.JsonArray
import json.JsonObject
import java.text.SimpleDateFormat
import java.util.UUID

class ActionLogV2(
    val kikiLogUseCase: KikiLogUseCase,
    val dbService: KeyValueDBService
) {
    //meta trong log
    var sdk_version_name: String = ""
    /**
     * ASR id that newTTSLog copies into each new TTS log, so assignTTSIdLogInfo must run before
     * newTTSLog to link them.
     */
    var cur_asr_id = ""
    /**
     * Stays -1 until assignInterruptSrc runs; wrap writes it only for action codes in
     * sInterruptWhiteList.
     */
    var cur_interrupt_src = -1 //type
    /**
     * Rounded speed set by assignCurrentSpeed; -1 means none has been assigned yet.
     */
    var cur_speed = -1


    /**
     * Wall-clock start times are paired with elapsed-time values; they are written only through
     * the assign* methods below.
     */
    var start_screen_time = -1L
    var start_app_time = -1L
    var start_screen_elapsed_time = -1L //TÍNH TỪ BOOTTIME
    var start_app_elapsed_time = -1L //TÍNH TỪ BOOTTIME

    /**
     * Last ASR log made by newASRLog; it is replaced on each call and is never cleared here.
     */
    var curASRLog: ASRLogV2? = null
    /**
     * Last log made by newKikiLog, replaced on each call.
     */
    var curKikiLog: KikiLogV2? = null

    fun assignStartAppTime(startTime: Long, startElapsedTime: Long) {
        start_app_time = startTime
        start_app_elapsed_time = startElapsedTime
    }

    fun assignStartScreenTime(startTime: Long, startElapsedTime: Long) {
        start_screen_time = startTime
        start_screen_elapsed_time = startElapsedTime
    }

    fun assignTTSIdLogInfo(asr_id: String) {
        this.cur_asr_id = asr_id
    }

    /**
     * thông tin điện thoại,....
     */
    var session_source = ""
    var session_id = ""
    var ip = ""
    /**
     * Written into every log_content item by wrap, whatever the action code.
     */
    internal var ipFetchInfo = ""
    var network_type = ""
    var environment = ""
    var model = ""
    var device_id = ""
    var user_id = ""
    var manufacturer = ""

    var sdk_version = 0 //SDK
    var device = ""

    var app_type = ""

    var platform: String = ""
    var os_version = 0

    /**
     * Holds the literal text "null" by default, not a Kotlin null.
     */
    var sd_card_id: String = "null"
    var preload_type: String = ""
    /**
     * Nullable; wrap writes whatever it holds, null included.
     */
    var network_online: Boolean? = null
    var is_mini_window: Boolean = false

    companion object {
        /**
         * Shared by all instances; while it is null, sendLog never masks user_id.
         */
        var curAuthenticateUseCase: AuthenticateUseCase? = null
        var enableSaveLog = false
        /**
         * Để listener đăng ký log để show ra view log
         */
        var onLogV2Listener: ((LogV2UIItem) -> Unit)? = null

        const val ASR_ACTION_CODE = 1
        const val KIKI_ACTION_CODE = 2
        const val TTS_ACTION_CODE = 3
        const val SETTING_UPDATE_ACTION_CODE = 6
        const val EXECUTE_RESULT_ACTION_CODE = 9
        const val DURATION_LOG_ACTION_CODE = 10
        const val MAX_SPEED_ACTION_CODE = 12
        const val ROUTE_TRACKING_ACTION_CODE = 13
        const val HEARTBEAT_ACTION_CODE = 14
        const val GOOGLE_PARSER_ACTION_CODE = 15
        const val FLOATING_BUTTON_ACTION_CODE = 29
        const val SCREEN_ACTION_CODE = 27
        const val VIEW_ACTION_CODE = 28
        const val WELCOME_MESSAGE_ACTION_CODE = 26
        const val STRUGGLE_DIALOG_ACTION_CODE = 21
        const val STRUGGLE_BANNER_ACTION_LOG_ACTION_CODE = 33
        const val REJECT_ASR_ACTION_CODE = 34
        const val COMPOUND_COMMAND_ACTION_CODE = 35
        const val MAP_NAVIGATION_ACTION_CODE = 36


        //action code dành cho app message
        const val KIKI_LOGIN_ACTION_CODE = 1004
        const val BUTTON_CLICKED_ACTION_CODE = 1001
        const val SCREEN_LOG_ACTION_CODE = 1002
        const val ZALO_LOGIN_ACTION_CODE = 1003
        const val ACTIVATE_DIALOG_ACTION_CODE = 1005
        const val ACTIVATE_KEY_INPUT_ACTION_CODE = 1006
        const val ACTIVATE_KEY_ACTION_CODE = 1007

        const val PLAY_MUSIC_STATUS = 38

        const val REPORT_USER_STRUGGLE = 37

        const val EXTEND_KEY_ACTION_CODE = 1008

        const val LOG_OUT_KIKI_ACTION_CODE = 1009

        /**
         *  Trạng thái của log
         */
        const val LOG_STATUS_UNKNOWN = -1


        const val LOG_STATUS_SUCCESS = 0

        const val LOG_STATUS_FAIL = 1

        //interrupt

        const val LOG_STATUS_INTERRUPT = 2

        /**
         * Các action có log is_kiki_navigation_app
         */
        private val _whiteListLogNavigationApps: Set<Int> by lazy {
            // Only these five action codes get is_kiki_navigation_app on their log_content items
            // in wrap.
            setOf(
                ASR_ACTION_CODE,
                KIKI_ACTION_CODE,
                TTS_ACTION_CODE,
                HEARTBEAT_ACTION_CODE,
                WELCOME_MESSAGE_ACTION_CODE
            )
        }

        /**
         * Lấy dữ liệu theo format: yyyy-MM-dd HH:mm:ss.SSS
         */
        fun getDateTimeFromTimestamp(timeStamp: String): String {
            // "0" is returned as-is; any other value must parse as epoch milliseconds, or toLong
            // throws NumberFormatException.
            return if (timeStamp == "0") {
                timeStamp
            } else {
                // A new formatter is built on each call, so no SimpleDateFormat instance is shared
                // between threads.
                val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS")
                dateFormat.format(timeStamp.toLong())
            }
        }

        fun getAllSaveLog(dbService: KeyValueDBService): List<LogV2UIItem> {
            return emptyList()
        }

        fun clearAllSavedLog(dbService: KeyValueDBService) {
            // Deletes only keys that start with LOG_V2_TITLE; the unsent_v2_ batches saved by
            // sendLog do not have that prefix and stay.
            val item = dbService.queryAllKeyStartsWith(LOG_V2_TITLE)
            item.forEach {
                dbService.deleteKey(it.key)
            }
        }

        const val separator = "xxhuyxx"
        /**
         * The view-log key prefix, made by appending the separator to the title text.
         */
        const val LOG_V2_TITLE = "view_logv2" + separator
    }

    /**
     * Same values as ActionLogStatus; this one is kept only in source, for lint checks.
     */
    @IntDef(
        LOG_STATUS_UNKNOWN,
        LOG_STATUS_SUCCESS,
        LOG_STATUS_FAIL,
        LOG_STATUS_INTERRUPT
    )
    @Retention(AnnotationRetention.SOURCE)
    annotation class LogStatus

    @IntDef(
        LOG_STATUS_UNKNOWN,
        LOG_STATUS_SUCCESS,
        LOG_STATUS_FAIL,
        LOG_STATUS_INTERRUPT
    )
    /**
     * RUNTIME retention keeps this annotation visible to reflection, unlike LogStatus.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class ActionLogStatus


    /**
     * True only for a non-null app string containing the car package name, so a null setting
     * counts as false.
     */
    private fun isNavigationApps(curNavigationApp: String?): Boolean {
        return curNavigationApp != null && curNavigationApp.contains("ai.zalo.kiki.car")
    }


    /**
     * Each call replaces curASRLog, so only the latest ASR log is tracked.
     */
    fun newASRLog(): ASRLogV2 = ASRLogV2(this).also { curASRLog = it }

    /**
     * ttsSource defaults to -1 when the caller gives none.
     */
    fun newTTSLog(ttsSource: Int = -1): TTSLogV2 = TTSLogV2(this, ttsSource).apply {
        this.asr_id = cur_asr_id
    }

    fun newScreenLog(screenName: String) = ScreenLog(screenName, this)

    fun newButtonClickLog(buttonId: String) = ButtonClickLog(buttonId, this)

    fun createDiagnoseLogV2(): DiagnoseLog = DiagnoseLog(this)

    fun newDirectiveResultLog(): DirectiveResultLog = DirectiveResultLog(this)

    fun newKikiLog(): KikiLogV2 = KikiLogV2(this).also { curKikiLog = it }

    /**
     * Gán vận tốc ***HIỆN TẠI*** của tài xế
     */
    fun assignCurrentSpeed(speed: Double) {
        // Rounds half up, for example 42.5 becomes 43 and 42.4 becomes 42; NaN makes roundToInt
        // throw IllegalArgumentException.
        this.cur_speed = speed.roundToInt()
    }

    /**
     * Chỉ sài cho các sự kiện ngắt
     */
    fun assignInterruptSrc(interruptSrc: Int) {
        // Sticky: the value stays until changed, so later whitelisted logs carry it too.
        this.cur_interrupt_src = interruptSrc
    }

    /**
     * Returns at once; all work happens in a GlobalScope coroutine, so failures show only as a
     * printed stack trace. Call wrap on each object first, because the masking below acts only
     * when user_id is present.
     */
    fun sendLog(vararg dataLogs: JsonObject) {
        try {
            GlobalScope.launch(Dispatchers.IO) {
                try {
                    //modify user_id if the user is not authenticated
                    for (obj in dataLogs) {
                        curAuthenticateUseCase?.let { curAuthenticateUseCase ->
                            if (curAuthenticateUseCase.getAuthenInfo() is KErrorResult && obj.has("user_id")) {
                                obj.put("", "user_id")
                            }
                        }

                    }

                    val jsLogs = JsonArray()
                    for (obj in dataLogs) {
                        // Each content item is marked as a fresh log before the batch is
                        // serialized.
                        obj.optJSONArray("log_content")?.apply {
                            val size = this.length()
                            for (i in 0 until size) {
                                this.getJSONObject(i).apply {
                                    put("log_from_history", false)
                                }
                            }
                        }
                        jsLogs.put(obj)
                    }

                    //write to system log
                    try {
                        JsonObject().apply {
                            put(jsLogs, "log")
                            SLUsedLog.saveLog(this)
                        }
                    } catch (ex: Exception) {
                    }

                    for (obj in dataLogs) {
                        val objLogV2Item = JsonObject().apply {
                            for (curKey in obj.keys()) {
                                if (curKey != "log_content") {
                                    put(obj.get(curKey), curKey)
                                } else {
                                    // Read from the source object, so removing meta from the UI
                                    // item later does not affect this check.
                                    val metaObj = obj.optJSONObject("meta")

                                    when {
                                        // Encrypted content is not flattened; the UI item shows
                                        // the text "encrypted" under log_content instead.
                                        metaObj?.optString("content_format") == "encrypted_array" -> put(
                                            "encrypted",
                                            curKey
                                        )
                                        else -> {
                                            val logContent = obj.getJSONArray(curKey)

                                            for (i in 0 until logContent.length()) {
                                                val logContentItem = logContent.getJSONObject(i)
                                                for (cKey in logContentItem.keys()) {
                                                    // With one item, keys keep their names; with two
                                                    // items, speed becomes speed(0) and speed(1).
                                                    // Flattened keys can overwrite top-level keys with
                                                    // the same name.
                                                    val gKey = if (logContent.length() == 1) {
                                                        cKey
                                                    } else {
                                                        "$cKey($i)"
                                                    }
                                                    put(logContentItem.get(cKey), gKey)
                                                }
                                            }

                                        }
                                    }
                                }
                            }

                            // meta is left out of the UI item.
                            remove("meta")

                        }

                        objLogV2Item.toLogV2UIItem()?.let { onLogV2Listener?.invoke(it) }
                    }
                    //try send log
                    val rawLogData = jsLogs.toString() //Dữ liệu log
                    val isSuccess = kikiLogUseCase.sendLogV2(rawLogData)
                    // On failure, items are re-marked as coming from history, and the batch is
                    // saved under a random UUID key so failed batches never overwrite each other.
                    if (!isSuccess) {
                        //Nếu cờ log thành công không bật, ta sẽ save log lại vào trong db
                        dataLogs.forEach {
                            val logContent = (it.optJSONArray("log_content") ?: return@forEach)
                            (0 until logContent.length()).forEach { index ->
                                logContent.getJSONObject(index).apply {
                                    put("log_from_history", true)
                                }
                            }
                        }
                        dbService.saveStrValue("unsent_v2_${UUID.randomUUID()}", jsLogs.toString())
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {

        }

    }

    fun wrap(jsonObject: JsonObject, actionCode: Int) {
        // put takes the value first and the key second throughout this method.
        jsonObject.put(actionCode, "action_code")
        jsonObject.put(session_source, "session_source")
        jsonObject.put(session_id, "session_id")
        jsonObject.put(ip, "ip")
        jsonObject.put(network_type, "network_type")
        jsonObject.put(environment, "environment")
        jsonObject.put(model, "model")
        jsonObject.put(device_id, "device_id")
        jsonObject.put(user_id, "user_id")
        jsonObject.put(manufacturer, "manufacturer")
        jsonObject.put(sdk_version, "sdk_version")
        jsonObject.put(device, "device")

        jsonObject.put(app_type, "app_type")
        jsonObject.put(platform, "platform")
        jsonObject.put(os_version, "os_version")
        // The timestamp is taken when wrap runs, not when sendLog uploads.
        jsonObject.put(System.currentTimeMillis(), "timestamp")
        jsonObject.put(preload_type, "distribution")
        // mic_source is the lowercased device value.
        jsonObject.put(device.lowercase(), "mic_source")
        jsonObject.put(network_online, "network_online")
        // sdk_version_name goes into the meta object that getOrCreateIfNotExist gives back for
        // "meta", not into the top level.
        jsonObject.getOrCreateIfNotExist("meta").apply {
            this.put(sdk_version_name, "sdk_version_name")
        }
        // Per-item fields are skipped when log_content is missing or empty.
        jsonObject.optJSONArray("log_content")?.takeIf {
            it.length() > 0
        }?.apply {
            for (i in 0 until length()) {
                getJSONObject(i).apply {
                    if (sInterruptWhiteList.contains(actionCode)) {
                        this.put(cur_interrupt_src, "interrupt_type")
                    }
                    if (sCurrentSpeedWhiteList.contains(actionCode)) {
                        this.put(cur_speed, "current_speed")
                    }
                    this.put(ipFetchInfo, "ip_fetch_info")

                    if (_whiteListLogNavigationApps.contains(
                            actionCode
                        )
                    ) {
                        // Reads the navigation-app setting from the DB once for each item, on the
                        // caller's thread.
                        this.put(
                            "is_kiki_navigation_app",
                            isNavigationApps(dbService.getCurrentSettingNavApps())
                        )
                    }
                }
            }
        }
    }
}
