/*
 * Declares how the in-car welcome greeting is fetched and played. getWelcomeMsg yields a
 * WelcomeMessage, and that message is then handed to playWelcomeMsg, which returns the command
 * that played. Around these two calls sit flags shared with callers (isRunning, readyToPlay),
 * stored version and play counters, an allow switch, a force stop, and logging hooks for the ASR
 * step that comes after the greeting.
 */
package ai.zalo.kiki.auto.specific.welcome_message

import ai.zalo.kiki.auto.specific.welcome_message.data.WelcomeMessage
import ai.zalo.kiki.auto.specific.welcome_message.data.WelcomeMessageRule
import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2
import ai.zalo.kiki.core.data.type.KResult

interface IWelcomeMessageExecutor {
    val wcMsgTimeout: Long
    var isRunning: Boolean
    var readyToPlay: Boolean

    fun assignLogV2Ins(actionLogV2: ActionLogV2)
    fun sendLogAfterPerformAsr(asrText: String, vararg data: Pair<String, String>)
    fun disableNotifyAsrError(errorCode: Int): Boolean
    fun isNewVersion(versionCode: Int): Boolean
    fun saveLastAppStartedTime(time: Long)
    fun setAllowWelcomeMsg(allow: Boolean)

    fun hasAllowWelcomeMsg(): Boolean

    fun forceStop()
    suspend fun getWelcomeMsg(
        id: Long = System.currentTimeMillis(),
        finishedSetup: Boolean = false,
        enablePlayGuideline: Boolean = false,
        networkCheck: suspend () -> Boolean,
    ): KResult<WelcomeMessage>

    fun sendLog(name: String, data: Map<String, String> = emptyMap())

    /**
     * networkCheck decides between a downloaded file, streamed speech and a built-in fallback, and
     * maxRetryTimes limits how often the download is retried.
     */
    suspend fun playWelcomeMsg(
        welcomeMsg: WelcomeMessage,
        maxRetryTimes: Int,
        networkCheck: suspend () -> Boolean,
        id: Long = System.currentTimeMillis(),
        onGetMsgSuccess: (() -> Unit)? = null,
        onBeforeNotify: (() -> Unit)? = null,
        onVoiceStart: ((WelcomeMessageRule.Command) -> Unit)? = null,
    ): KResult<WelcomeMessageRule.Command>

    fun savePlayedTimesInThisVersion(playedTimes: Int)
    fun saveCurrentVersion(versionCode: Int)
    fun skipFirstPlayWhenUpdateApp(): Boolean
}
