package ai.zalo.kiki.core.app.assistant.policy

import ai.zalo.kiki.core.data.type.KResult

/**
 * Decides from the ASR result, success or failure, whether to report an error.
 */
interface NotifyErrAsrPolicy {
    /*
    Có thông báo lỗi ASR hay không
     */
    fun enableNotifyErrorAsr(asrText: KResult<String>): Boolean
}
