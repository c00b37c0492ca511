/*
 * Plays a local offline voice prompt: it registers the player callback on the handler's service,
 * then plays with priority and message as the offline id and name, adding a TTS log only when an
 * action log exists.
 */
package app.openapp

import ai.zalo.kiki.core.app.directive_handler.contract.execute_services.PlayerService
import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2

class SpeakOfflineMsg(
    val handler: OpenAppHandler,
    val callback: PlayerService.PlayerStateCallback,
    val priority: Int,
    val message: String,
    val action: ActionLogV2?,
) {
    suspend fun execute() {
        handler.melveNixService.assignPlayerCallback(callback, true)
        val ttsAction = action?.newTTSLog(0)
        handler.melveNixService.playLocalVoice(
            offlineId = priority,
            offlineName = message,
            logV2 = ttsAction
        )
    }
}
