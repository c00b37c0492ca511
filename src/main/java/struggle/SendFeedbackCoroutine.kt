/*
 * Builds a StruggleDialogLog from the action log and dialog, then sends it.
 */
package struggle

import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2
import ai.zalo.kiki.core.app.post_request.model.StruggleDialog

class SendFeedbackCoroutine(
    private val actionLog : ActionLogV2,
    private val dialog : StruggleDialog
){
    fun run()
    {
        StruggleDialogLog(actionLog, dialog).sendLog()
    }
}
