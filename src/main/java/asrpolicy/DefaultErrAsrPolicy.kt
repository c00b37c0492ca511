package asrpolicy

import ai.zalo.kiki.core.app.assistant.policy.NotifyErrAsrPolicy
import ai.zalo.kiki.core.data.type.KResult

/**
 * The policy of a session the user started: every ASR error is reported.
 */
class DefaultErrAsrPolicy : NotifyErrAsrPolicy {
    override fun enableNotifyErrorAsr(asrText: KResult<String>): Boolean = true
}
