package app.openapp

import ai.zalo.kiki.core.app.logging.actionlogv2.actions.TTSLogV2
import kotlinx.coroutines.CoroutineScope

/** Speaks a call prompt, with the offline clip offlineId / offlineName when the TTS service cannot be reached. */
class SpeakOfflineGeneralMsg(
    val handler: OpenAppHandler,
    val message: String,
    val offlineId: Int,
    val offlineName: String,
    val ttsLog: TTSLogV2?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        handler.melveNixService.playVoiceWithDefaults(message, offlineId, offlineName, ttsLog)
    }
}
