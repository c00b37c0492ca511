/*
 * Dialog button listener that dismisses the dialog and does nothing else.
 */
package ai.zalo.kiki.auto.ui

import android.content.DialogInterface

object DismissClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
    }
}
