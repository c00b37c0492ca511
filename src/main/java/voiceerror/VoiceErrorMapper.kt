package voiceerror

import ai.zalo.kiki.core.app.directive_handler.contract.execute_services.PlayerService
import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2
import ai.zalo.kiki.core.app.voice_tts.contract.MelveNixService
import ai.zalo.kiki.core.app.voice_tts.error_notify.ErrorNotifyUseCase
import ai.zalo.kiki.car.R
import app.di.IDLE_ERROR_CODES

/**
 * Speaks the offline clip that [errorMap] ("error_voice_mapping") gives for an error code. As the
 * screen does (AssistantStateView.onAssistantError), the idle codes stay silent and every other
 * code speaks the general error clip. The callback hears the clip's start and end.
 */
class VoiceErrorMapper(
    private val melveNixService: MelveNixService,
    private val errorMap: Map<Int, Int>
) : ErrorNotifyUseCase {

    override suspend fun notifyVoice(errorCode: Int, playerStateContract: PlayerService.PlayerStateCallback?, logV2: ActionLogV2?) {
        val clip = errorMap[errorCode]
            ?: if (errorCode in IDLE_ERROR_CODES) return else R.raw.offline_speech_general_error
        if (playerStateContract != null) melveNixService.assignPlayerCallback(playerStateContract, false)
        try {
            melveNixService.playLocalVoice(clip, "error_$errorCode")
        } finally {
            if (playerStateContract != null) melveNixService.removeCallBack(playerStateContract)
        }
    }

    override fun stopNotifyVoice() {
        melveNixService.stop()
    }
}
