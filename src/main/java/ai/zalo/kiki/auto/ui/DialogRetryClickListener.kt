/*
 * Handles a dialog button for ActivateActivity by tag. Tag 0 opens the app's settings page and
 * finishes the activity. Tag 1 dismisses the dialog and calls finishActivity.
 */
package ai.zalo.kiki.auto.ui

import android.content.DialogInterface

class DialogRetryClickListener(private val _tag: Int, private val _context: Any):
    DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        // Other tags throw NullPointerException, and _context must be an ActivateActivity.
        when (_tag) {
            0 -> {
                (_context as ActivateActivity).openSettings(_context.packageName)
                dialog.dismiss()
                (_context).finish()
            }
            1 -> {
                dialog.dismiss()
                (_context as ActivateActivity).finishActivity()
            }
            else -> throw NullPointerException()
        }
    }
}
