/*
 * Speaks a voice notice for an error code, with optional player callback and log, and can stop it.
 */
package ai.zalo.kiki.core.app.voice_tts.error_notify

import ai.zalo.kiki.core.app.directive_handler.contract.execute_services.PlayerService
import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2

interface ErrorNotifyUseCase {

    suspend fun notifyVoice(errorCode: Int, playerStateContract: PlayerService.PlayerStateCallback?, logV2: ActionLogV2?)

    fun stopNotifyVoice()
}
