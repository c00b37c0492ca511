/*
 * Handles a notification-access dialog button for ActivateActivity by tag. Tag 0 opens the system
 * notification listener settings. Tag 1 logs that access was not allowed, then clears the
 * activity's need-notification-access flag.
 */
package ai.zalo.kiki.auto.ui

import android.content.DialogInterface
import android.content.Intent

class NotificationSettingsClickListener(private val _tag: Int, private val _context: Any):
    DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        // _context must be an ActivateActivity, and any tag other than 0 or 1 throws
        // NullPointerException.
        when (_tag) {
            0 -> {
                (_context as ActivateActivity).startActivity(
                    Intent(
                        "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"
                    )
                )
            }
            1 -> {
                ActivateActivity.logNotificationNotAllowed(
                    (_context as ActivateActivity)
                )
                ActivateActivity.setNeedNotificationAccess(
                    (_context),
                    false
                )
            }
            else -> throw NullPointerException()
        }
    }
}
