/*
 * Turns assistant view callbacks into actions on the car activity and its helpers. An error
 * cancels and drops every pending activation job of the activity. Going off puts the state view
 * back to idle and then lets the activity decide whether to finish. Skill names become analytics
 * events, and key expiry goes to the KeyActivateController.
 */
package ai.zalo.kiki.auto.specific.lifecycle_aware

import ai.zalo.kiki.auto.ui.CarMainActivity
import ai.zalo.kiki.auto.utils.AnalyticsLogger
import ai.zalo.kiki.auto.utils.SkillNameLogger
import ai.zalo.kiki.core.app.view_contract.AssistantContract
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

class AssistantController(
    val activateActivity: CarMainActivity,
    val lifecycle: LifecycleOwner,
    val keyActivateController: KeyActivateController,
) : LifecycleObserver, AssistantContract.View {

    override fun onAssistantError(errorText: String, errorCode: Int) {
        // Each job is cancelled before the list is cleared, so no job keeps running after it
        // leaves the list. The error text and code are not used here.
        activateActivity.activationJobs.apply {
            forEach {
                it.cancel()
            }
            clear()
        }
    }

    override fun onAssistantOff() {
        with(activateActivity) {
            stateView.onAssistantIdle()
            // The state view is reset to idle before finishIfNeeded runs, so the idle reset is
            // requested even when the activity then finishes.
            finishIfNeeded()
        }
    }

    override fun onAssistantShowSimpleCard(text: String) {
    }

    override fun onAssistantSkillNameCallback(name: String) {
        AnalyticsLogger.logEventWithAction(
            "skill_perform",
            SkillNameLogger(name)
        )
    }

    /**
     * The expiry message is passed on unchanged; the key controller decides how to react.
     */
    override fun onKeyExpired(msg: String) {
        keyActivateController.onActivateKeyFail(msg)
    }
}
