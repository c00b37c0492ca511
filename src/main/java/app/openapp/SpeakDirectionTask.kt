package app.openapp

import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2
import ai.zalo.kiki.core.app.voice_tts.contract.MelveNixService
import actions.MapDirectionOpenAppAction
import android.content.Context
import app.compound.media.postExecuteMapJob
import kotlinx.coroutines.CoroutineScope

/**
 * After a navigation app of NavigationAppList was started (with no coordinates): hands it the
 * destination by its broadcast and, when the directive's notification is enabled, plays the notice
 * chime and speaks its text (postExecuteMapJob).
 */
class SpeakDirectionTask(
    val directive: MapDirectionOpenAppAction,
    val context: Context,
    val melveNixService: MelveNixService,
    val actionLog: ActionLogV2?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        postExecuteMapJob(scope, directive.targetAddress, directive.notificationConfig, directive.packageName, context, melveNixService, actionLog)
    }
}
