/*
 * Defines the voice assistant's view contract. The Presenter receives three views through attach
 * calls: a View for session results, a StateView for listening, thinking and speaking phases, and
 * a NetworkStatusContract.View. Its optional collaborators come through setters that accept null:
 * error policy, action log and directive UI handler. startAssistantListen takes the Android
 * context, an action logger and nullable sound, session and plugin arguments.
 */
package ai.zalo.kiki.core.app.view_contract

import ai.zalo.kiki.core.app.GeneralPresenter
import ai.zalo.kiki.core.app.assistant.policy.NotifyErrAsrPolicy
import ai.zalo.kiki.core.app.directive_handler.DirectiveUIHandler
import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2
import ai.zalo.kiki.core.app.plugin.IPluginController
import android.content.Context
import java.util.HashMap

interface AssistantContract {

    /**
     * Callbacks for session results rather than phases; onAssistantError is declared here and also
     * on StateView, so one object implementing both needs only one method.
     */
    interface View {
        fun onAssistantSkillNameCallback(skillName: String)

        fun onAssistantOff()

        fun onAssistantError(message: String, failCount: Int)

        fun onAssistantShowSimpleCard(content: String)

        fun onKeyExpired(message: String)
    }

    interface StateView {

        /**
         * Read-only text that the implementing state view supplies to whoever reads it.
         */
        val initialText: String

        fun onAssistantListenStart()

        fun onAssistantStartRecording()

        fun onAssistantListenEnd()

        fun onAssistantIdle()

        fun onAssistantRevoke()

        fun onAssistantRmsChanged(rmsDb: Float)

        fun onAssistantTextPreview(text: String)

        fun onAssistantTextFinal(text: String)

        fun onAssistantTextChanged(text: String)

        fun onAssistantThinkingStart()

        fun onAssistantThinkingEnd()

        fun onAssistantSpeakingStart()

        fun onAssistantSpeakingEnd()

        fun onAssistantSpeakingError()

        fun onAssistantError(message: String, failCount: Int)
    }

    interface Presenter : GeneralPresenter {

        fun attachView(view: View)

        fun attachState(view: StateView)

        fun attachNetworkView(view: NetworkStatusContract.View)

        fun isInAsrState(): Boolean

        fun isRunning(): Boolean

        /**
         * Suspends and returns Any?, so callers must cast the result or ignore it.
         */
        suspend fun notifyErrorFromOutside(errorCode: Int): Any?

        fun removeView()

        /**
         * notifySoundPath, sessionId and byPlugin are nullable, while context and actionLogger
         * must always be given.
         */
        fun startAssistantListen(
            notifySoundPath: String?,
            context: Context,
            actionLogger: ActionLogV2,
            sessionId: String?,
            byPlugin: IPluginController?
        )

        fun stopNotifyVoice()

        fun setErrAsrPolicy(policy: NotifyErrAsrPolicy?)

        fun setActionLog(log: ActionLogV2?)

        fun setDirectiveUIHandler(handler: DirectiveUIHandler?)

        /**
         * Declared with java.util.HashMap, so callers must pass a mutable HashMap instance rather
         * than a read-only Map.
         */
        fun addOptionalFieldMap(optionalFieldMap: HashMap<String, String>)
    }
}
