/*
 * Builds a snapshot of the user's current settings and sends it as an action log, but only when
 * authentication succeeds. trySendLog checks the authentication result, then launches a coroutine
 * on the IO dispatcher where putSettingState reads every setting into the shared logContentJson
 * before the base class's sendLog is called. toLogContent, the hook from ActionLogV2Loggable,
 * copies that object into the outgoing log and adds the source tag. The overridden sendLog
 * forwards to trySendLog, so a plain sendLog call also goes through the authentication check.
 */
package ai.zalo.kiki.core.app.logging.actionlogv2.actions

import ai.zalo.kiki.core.app.authen.logic.AuthenticateUseCase
import ai.zalo.kiki.core.app.config.SLConfigService
import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2
import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2Loggable
import ai.zalo.kiki.core.app.setting.logic.SettingUseCase
import ai.zalo.kiki.core.data.media.ZingMp3FeatureConfigService
import ai.zalo.kiki.core.data.type.KErrorResult
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import json.JsonObject

class SettingLog(
    val source: String,
    actionLogV2: ActionLogV2,
    private val authenticateUseCase: AuthenticateUseCase,
    private val settingUseCase: SettingUseCase,
    private val slConfigService: SLConfigService,
    private val zingMp3FeatureConfigService: ZingMp3FeatureConfigService
) : ActionLogV2Loggable(actionLogV2, 6), CoroutineScope {

    /**
     * The SOURCE_ values are meant for the source property, and the rest are the JSON keys that
     * putSettingState writes.
     */
    companion object {
        const val SOURCE_UNKNOWN = "unknown"
        const val SOURCE_LOG_DAILY = "daily_log"
        const val SOURCE_LOGOUT = "logout"
        const val FLOATING_BUTTON_ENABLED = "floating_button_enabled"
        const val WELCOME_MSG_ENABLED = "welcome_msg_enabled"
        const val SPEED_LIMIT_SIGN_SIZE = "speed_limit@sign_size"
        const val SPEED_LIMIT_OPACITY = "speed_limit@opacity"
        const val SPEED_LIMIT_ENABLED = "speed_limit_enabled"
        const val SPEED_LIMIT_OVER_SPEED_TYPE = "speed_limit_over_speed_type"
        const val SPEED_LIMIT_OVER_SPEED_OFFSET = "speed_limit_over_speed_offset"
        const val SPEED_LIMIT_DISPLAY_AFTER_DIRECTION = "speed_limit@display_after_direction"
        const val SPEED_LIMIT_DISPLAY_AFTER_START = "speed_limit@display_after_start"
        const val COMPOUND_COMMAND = "compound_command"
        const val SPLIT_SCREEN = "split_screen"
        const val TTS_VOICE = "tts_voice"
        const val VIDEO_WARNING_ENABLED = "video_warning_enabled"
        const val DEFAULT_MAP = "default_map"
        const val DEFAULT_VIDEO = "default_video"
        const val DEFAULT_TV = "default_tv"
        const val DORLENIA_SHOW_UI = "dorlenia_show_ui"
    }

    /**
     * The context holds only a dispatcher and no Job, so each launch from this scope starts a
     * coroutine with no parent, and nothing here cancels it.
     */
    override val coroutineContext: CoroutineContext by lazy { Dispatchers.IO }

    /**
     * Filled by putSettingState and read by toLogContent, so it carries the setting state between
     * the coroutine and the outgoing log.
     */
    private val logContentJson = JsonObject()

    /**
     * Walks every key of sourceContainer and puts that key's value into container, leaving
     * sourceContainer unchanged.
     */
    private fun copy(container: JsonObject, sourceContainer: JsonObject) {
        val it = sourceContainer.keys()
        while (it.hasNext()) {
            val key = it.next()
            val value = sourceContainer.get(key)
            container.put(value, key)
        }
    }

    /**
     * Suspends because the SettingUseCase getters are suspend calls, so it must run inside a
     * coroutine such as the one trySendLog launches.
     */
    private suspend fun putSettingState(jsonObject: JsonObject) {
        jsonObject.put(settingUseCase.getDefaultMap(), DEFAULT_MAP)
        jsonObject.put(settingUseCase.getDefaultTV(), DEFAULT_TV)
        jsonObject.put(settingUseCase.getDefaultYoutube(), DEFAULT_VIDEO)
        jsonObject.put(VIDEO_WARNING_ENABLED, settingUseCase.isEnableWarningVideo())
        jsonObject.put(settingUseCase.getAccent(), TTS_VOICE)
        jsonObject.put(FLOATING_BUTTON_ENABLED, settingUseCase.isFloatingButtonEnabled())
        jsonObject.put(WELCOME_MSG_ENABLED, settingUseCase.isEnableWelcomeMsg())

        // The display size and opacity are stored through their value property, and the over-speed
        // type further down through its label, so plain values go into the JSON.
        jsonObject.put(settingUseCase.getSpeedLimitDisplaySize().value, SPEED_LIMIT_SIGN_SIZE)
        jsonObject.put(settingUseCase.getSpeedLimitDisplayOpacity().value, SPEED_LIMIT_OPACITY)
        jsonObject.put(SPEED_LIMIT_DISPLAY_AFTER_DIRECTION, settingUseCase.isShowOnOpenMap())

        // -1 when the DorleNia UI setting is hidden, otherwise 1/0 for enabled/disabled
        val isShowDuringVoiceSession = zingMp3FeatureConfigService.isZingMP3UISettingVisible
        val isEnabled: Int = if (isShowDuringVoiceSession) {
            if (zingMp3FeatureConfigService.isEnableZingMP3UI()) 1 else 0
        } else -1
        jsonObject.put(isEnabled, DORLENIA_SHOW_UI)

        jsonObject.put(COMPOUND_COMMAND, settingUseCase.isTorviVikCompoundCommandEnabled())
        jsonObject.put(SPLIT_SCREEN, settingUseCase.isTorviVikCompoundCommandSplitScreenEnabled())

        jsonObject.put(SPEED_LIMIT_ENABLED, settingUseCase.isEnableShortcut())
        jsonObject.put(settingUseCase.getSpeedLimitOverSpeedType().label, SPEED_LIMIT_OVER_SPEED_TYPE)
        jsonObject.put(settingUseCase.getSpeedLimitOverSpeedOffset(), SPEED_LIMIT_OVER_SPEED_OFFSET)
    }

    override fun JsonObject.toLogContent() {
        copy(this, logContentJson)
        put(source, "source")
    }

    fun trySendLog(): Boolean {
        // An error result stops the send at once and returns false, and no coroutine is started.
        val authenticateResult = authenticateUseCase.getAuthenInfo()
        if (authenticateResult is KErrorResult) {
            return false
        }
        // The return value only reports that the send was started, because the settings are
        // gathered and sent later on the IO coroutine.
        launch {
            putSettingState(logContentJson)
            // Calls the base implementation directly, because the overridden sendLog would come
            // back to trySendLog and launch again.
            super.sendLog()
        }
        return true
    }

    override fun sendLog() {
        trySendLog()
    }
}
