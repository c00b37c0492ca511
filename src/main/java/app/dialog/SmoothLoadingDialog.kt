/*
 * Loading dialog that stays visible for at least a minimum time. The builder inflates the loading
 * layout with its message and lets AlertDialog.Builder create the real dialog, which it wraps. The
 * wrapper forwards show, hide and dismiss to that delegate and records when show ran;
 * smoothDismiss uses that moment to work out how long to wait.
 */
package app.dialog

import ai.zalo.kiki.car.R
import android.content.Context
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import app.binding.DialogLoadingBinding
import kotlinx.coroutines.delay

class SmoothLoadingDialog(
    private val minDisplayMillis: Long,
    private val delegate: AlertDialog,
) : AlertDialog(delegate.context) {
    private var lastShownAt = 0L

    /**
     * With an 800 ms minimum and 300 ms since show, this suspends for 500 ms before dismissing. If
     * show never ran, lastShownAt is 0, so the dialog dismisses at once.
     */
    suspend fun smoothDismiss() {
        val elapsed = System.currentTimeMillis() - lastShownAt
        if (elapsed < minDisplayMillis) delay(minDisplayMillis - elapsed)
        dismiss()
    }

    override fun show() {
        delegate.show()
        lastShownAt = System.currentTimeMillis() // Start the clock
    }

    override fun hide() {
        delegate.hide()
    }

    override fun dismiss() {
        delegate.dismiss()
    }

    class SmoothLoadingDialogBuilder(context: Context) :
        Builder(context, R.style.WrapContentDialog) {
        var message: String = ""
        var minDisplayMillis: Long = 0
        var outsideDismiss: Boolean = true

        fun setMinDisplayTime(millis: Long) = apply { minDisplayMillis = millis }
        fun setMessage(text: String) = apply { message = text }
        fun enableOutsideDismiss(enabled: Boolean) = apply { outsideDismiss = enabled }
        fun build(): SmoothLoadingDialog = create() as SmoothLoadingDialog

        /**
         * The message, minimum time and outside-dismiss flag are read here, so the setters must be
         * called before build or create.
         */
        override fun create(): AlertDialog {
            setView(
                DialogLoadingBinding
                    .inflate(
                        LayoutInflater.from(context),
                    ).apply { textLoading.text = message }.root,
            )
            return SmoothLoadingDialog(
                minDisplayMillis,
                super.create().apply { setCanceledOnTouchOutside(outsideDismiss) },
            )
        }
    }
}
