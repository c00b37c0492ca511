/*
 * Callback that receives recognized ASR text wrapped in a KResult.
 */
package ai.zalo.kiki.core.app.diagnose.data

import ai.zalo.kiki.core.data.type.KResult

interface DiagnoseASRTextFeedbackListener {

    fun onASRTextFeedback(result: KResult<String>)
}
