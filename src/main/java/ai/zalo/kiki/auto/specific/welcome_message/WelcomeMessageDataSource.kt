/*
 * Declares where welcome-message data comes from: the rule set, fetched remotely or read back from
 * a local cache, and the audio file for a command, which is reused when present and downloaded
 * otherwise, with fractional progress reported.
 */
package ai.zalo.kiki.auto.specific.welcome_message

import ai.zalo.kiki.auto.specific.welcome_message.data.WelcomeMessageRule
import ai.zalo.kiki.core.data.type.KResult
import java.io.File

interface WelcomeMessageDataSource {

    suspend fun getOrDownloadWelcomeMsgAudioFile(
        command: WelcomeMessageRule.Command,
        parentFilePath: String?,
        onDownloadInProgress: (Float) -> Unit = {}
    ): KResult<File>

    suspend fun getWelcomeMsgRule(): KResult<WelcomeMessageRule>
    suspend fun getCacheWelcomeMsgRule(): KResult<WelcomeMessageRule>
}
