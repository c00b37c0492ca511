package app.openapp

import ai.zalo.kiki.car.R
import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2
import ai.zalo.kiki.core.app.voice_tts.contract.MelveNixService
import actions.MapDirectionOpenAppAction
import android.content.Context
import kotlinx.coroutines.CoroutineScope

/**
 * After a navigation app of NavigationAppList was started: when the directive's notification is
 * enabled, plays the notice chime and then speaks its text.
 */
class SpeakDirectionTask(
    val directive: MapDirectionOpenAppAction,
    val context: Context,
    val melveNixService: MelveNixService,
    val actionLog: ActionLogV2?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val notification = directive.notificationConfig ?: return
        if (!notification.enabled) return
        melveNixService.playLocalVoice(R.raw.video_warning, "Notify VietMap", actionLog?.newTTSLog(0))
        melveNixService.playVoiceWithDefaults(notification.text, actionLog?.newTTSLog(0))
    }
}
