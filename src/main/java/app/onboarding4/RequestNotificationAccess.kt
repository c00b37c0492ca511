/*
 * Opens the system notification listener settings, marks the notification step clicked, and sets
 * the notification access state to the third phase on success or the second on failure. On
 * failure, a non-cancelable dialog explains the problem and offers a skip-and-continue button.
 */
package app.onboarding4

import ai.zalo.kiki.auto.utils.getStringRes
import ai.zalo.kiki.car.R
import androidx.core.text.HtmlCompat
import app.onboarding2.RequestStateDefaultAction
import app.permission.PermissionUtils
import app.ui.settings.LoggedDialog
import app.ui.model.Phase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun OnboardingPresenter.RequestNotificationAccess() {
    val context = fragment.activity
    // A fragment with no activity counts as a failure, so the second phase is stored.
    val isSuccess = context?.let { PermissionUtils.openNotificationListenerSettings(it) } ?: false

    withContext(Dispatchers.Default) {
        withContext(Dispatchers.Default) {
            setNotificationStepClicked(true)
        }

        appService.value.setNotificationAccessState(instance = if (isSuccess) Phase.Third.instance else Phase.Second.instance)
    }

    // Show popup if request permission fail
    if (!isSuccess) {
        // fragment.actionLog must be non-null here, or this line throws.
        val actionLog = LoggedDialog(fragment.actionLog!!)
        actionLog.setTitle(R.string.request_permission_fail_title)
        actionLog.message = HtmlCompat.fromHtml(getStringRes(R.string.request_permission_notification_fail_msg), 0)
        actionLog.setNegativeButton(null, null)
        actionLog.setPositiveButton(R.string.skip_and_continue, null)
        // Closing the dialog runs the default request-state action.
        actionLog.dismissListener = RequestStateDefaultAction(fragment)
        actionLog.isCancelable = false
        actionLog.showDialog(fragment.parentFragmentManager)
    }
}
