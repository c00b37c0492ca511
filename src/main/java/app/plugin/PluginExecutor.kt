/*
 * Base for plugin executors. execute announces the notify message, runs the subclass's realExecute
 * and turns the outcome into an assistant result. On success the assistant is told to turn off. On
 * failure the fallback message is played and an error naming the device type and the command is
 * returned. voiceNotifier and voiceCallback are lateinit and must be assigned before execute, or
 * execute throws.
 */
package app.plugin

import ai.zalo.kiki.core.app.directive_handler.data.AssistantNextDirective
import ai.zalo.kiki.core.app.plugin.IPluginExecutor
import ai.zalo.kiki.core.app.view_contract.AssistantContract
import ai.zalo.kiki.core.app.voice_tts.contract.MelveNixService
import ai.zalo.kiki.core.data.type.KErrorResult
import ai.zalo.kiki.core.data.type.KResult
import ai.zalo.kiki.core.data.type.KSuccessResult
import app.assistant2.PlayerStateCallbackBase

abstract class PluginExecutor(
    val command: String,
    val notifyMsg: String,
    val fallbackMsg: String,
    val deviceType: String
) : IPluginExecutor {

    var fromView: AssistantContract.View? = null
    var finishAction: (() -> Unit)? = null
    lateinit var voiceNotifier: MelveNixService
    lateinit var voiceCallback: PlayerStateCallbackBase

    abstract suspend fun realExecute(): Boolean

    override suspend fun execute(): KResult<AssistantNextDirective> {
        return if (executeMethod()) {
            KSuccessResult(AssistantNextDirective.TURN_OFF)
        } else {
            // finishAction is handed to the voice callback only on the failure path, and the
            // success path never sets it.
            voiceCallback.setCallback(finishAction)
            voiceNotifier.assignPlayerCallback(voiceCallback, true)
            voiceNotifier.playVoiceWithDefaults(
                fallbackMsg
            )
            KErrorResult(Exception("Device $deviceType: can't execute plugin for command $command"))
        }
    }

    /**
     * The same callback is assigned before the notify message plays, and the subclass's result is
     * returned unchanged.
     */
    suspend fun executeMethod(): Boolean {
        voiceNotifier.assignPlayerCallback(voiceCallback, true)
        voiceNotifier.playVoiceWithDefaults(notifyMsg)
        return realExecute()
    }
}
