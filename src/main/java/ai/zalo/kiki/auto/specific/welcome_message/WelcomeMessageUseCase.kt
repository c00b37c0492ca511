package ai.zalo.kiki.auto.specific.welcome_message

import ai.zalo.kiki.auto.specific.welcome_message.data.WelcomeMessage
import ai.zalo.kiki.auto.specific.welcome_message.data.WelcomeMessageRule
import ai.zalo.kiki.core.data.type.KResult
import java.io.File

/**
 * Callers pass an explicit time to the methods that take one; only hasPlayedGuideLineToday falls
 * back to the device clock.
 */
interface WelcomeMessageUseCase {
    /**
     * Get current welcome message to play
     *
     * @param finishedSetup: finished setup onboard successfully
     * @param enablePlayGuideLine: enable to play speaker text on screen as guideline user in first
     * use setup onboard screen
     * @param networkCheck: check network available
     */
    suspend fun getWelcomeMessage(
        finishedSetup: Boolean = false,
        enablePlayGuideLine: Boolean = false,
        networkCheck: suspend () -> Boolean
    ): KResult<WelcomeMessage>

    fun stop()

    /**
     * Defaults to the device clock, so callers holding a synchronised time must pass it
     * explicitly.
     */
    fun hasPlayedGuideLineToday(systemSynchronizedTime: Long = System.currentTimeMillis()): Boolean

    fun markPlayedToday(message: WelcomeMessage, playedTimeMilli: Long)

    fun setAllowWelcomeMessage(allow: Boolean)

    fun hasAllowedWelcomeMessage(): Boolean

    fun saveLastAppStartedTime(time: Long)

    val timeout: Long

    /**
     * Exposed as a mutable map, so any holder can add or drop entries directly.
     */
    val cache: MutableMap<String, WelcomeMessage>

    suspend fun downloadWelcomeMsgAudio(
        command: WelcomeMessageRule.Command,
        onStartDownloadFile: () -> Unit,
        parentFilePath: String
    ): KResult<File>

    fun checkAudioFileExist(msg: WelcomeMessage, parentFilePath: String): Boolean

    fun getAudioFile(msg: WelcomeMessage, parentFilePath: String): KResult<File>

}
