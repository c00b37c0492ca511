/*
 * Confirm dialog that records when it was shown, when it was dismissed and how it ended, then
 * sends that through DialogActionLog on dismissal. It listens on InterruptEventBus from
 * construction until onDismiss.
 */
package app.ui.settings

import ai.zalo.kiki.core.app.InterruptEventListener
import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2
import ai.zalo.kiki.core.data.time.KLTimeUtils
import android.content.DialogInterface
import app.effect.InterruptEventBus
import app.effect.InterruptEventNames

class LoggedDialog(
    val actionLogger: ActionLogV2,
    val source: Int = 0
) : ConfirmDialog(), InterruptEventListener {

    var shownAt: Long = 0
    var dismissedAt: Long = 0
    /**
     * Stays empty unless a button wrapper or an interrupt event sets it; the last writer wins.
     */
    var result: String = ""


    override fun onShown() {
        shownAt = KLTimeUtils.getCurrentTime()
        super.onShown()
    }

    override fun setNegativeButton(text: String?, listener: ((ConfirmDialog) -> Unit)?): ConfirmDialog {
        this.negativeText = text
        // Records the outcome before calling the caller's listener, then dismisses.
        this.negativeListener = {
            this.result = "negative"
            listener?.invoke(this)
            this.dismiss()
        }
        return this
    }

    override fun setPositiveButton(text: String?, listener: ((ConfirmDialog) -> Unit)?): ConfirmDialog {
        this.positiveText = text
        this.positiveListener = {
            this.result = "positive"
            listener?.invoke(this)
            this.dismiss()
        }
        return this
    }


    init {
        InterruptEventBus.addListener(this)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The timestamp and unregistration happen before the log is built, so the log sees the
        // final state.
        dismissedAt = KLTimeUtils.getCurrentTime()
        InterruptEventBus.removeListener(this)
        DialogActionLog(
            actionLogger,
            this
        ).sendLog()
        super.onDismiss(dialog)
    }

    override fun onInterruptEvent(event: Int) {
        result = InterruptEventNames.toName(event)
    }
}
