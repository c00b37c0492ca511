/*
 * Handles a dialog button for ActivateActivity, choosing the action by tag. Tag 0 opens the app's
 * settings page and finishes the activity. Tag 1 dismisses the dialog and rechecks notification
 * access.
 */
package ai.zalo.kiki.auto.ui

import ai.zalo.kiki.car.R
import android.content.DialogInterface
import android.view.View
import android.widget.FrameLayout

class DialogPrimaryClickListener(private val _tag: Int, private val _context: Any):
    DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        // _context must be an ActivateActivity, or the cast throws ClassCastException. Any tag
        // other than 0 or 1 throws NullPointerException.
        when (_tag) {
            0 -> {
                (_context as ActivateActivity).openSettings(_context.packageName)
                dialog.dismiss()
                (_context).finish()
            }
            1 -> {
                dialog.dismiss()
                // The recheck runs only while the onboarding container is GONE.
                if (((_context as ActivateActivity).findCachedViewById(R.id.fragment_onboarding) as FrameLayout).visibility == View.GONE) {
                    ActivateActivity.recheckNotification(
                        (_context)
                    )
                }
            }
            else -> throw NullPointerException()
        }
    }
}
