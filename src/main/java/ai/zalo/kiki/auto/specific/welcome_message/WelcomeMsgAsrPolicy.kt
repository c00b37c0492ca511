/*
 * Decides whether an ASR error notification may be shown while the welcome message runs, logging
 * each recognition result through the welcome executor first.
 */
package ai.zalo.kiki.auto.specific.welcome_message

import ai.zalo.kiki.core.app.assistant.policy.NotifyErrAsrPolicy
import ai.zalo.kiki.core.data.type.KResult
import ai.zalo.kiki.core.data.type.KSuccessResult
import ai.zalo.kiki.core.data.type.toError

class WelcomeMsgAsrPolicy(private val welcomeExecutor: IWelcomeMessageExecutor) :
    NotifyErrAsrPolicy {
    // Disable notify error asr message when in welcome message
    override fun enableNotifyErrorAsr(asrText: KResult<String>): Boolean {

        if (asrText is KSuccessResult && asrText.data.isNotEmpty()) {
            welcomeExecutor.sendLogAfterPerformAsr(asrText.data)
            return true
        }

        welcomeExecutor.sendLogAfterPerformAsr("")

        // Empty or failed recognition: the notification is shown unless the executor disables it
        // for this error code.
        return !welcomeExecutor.disableNotifyAsrError(asrText.toError().errorCode)
    }
}
