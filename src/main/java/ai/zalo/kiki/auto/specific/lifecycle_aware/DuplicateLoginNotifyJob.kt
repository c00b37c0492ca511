/*
 * Passes the fixed code -498 to the assistant presenter's outside-error notification.
 */
package ai.zalo.kiki.auto.specific.lifecycle_aware

import ai.zalo.kiki.auto.ui.CarMainActivity

internal suspend fun CarMainActivity.notifyDuplicateLogin() {
    assistantPresenter.notifyErrorFromOutside(-498)
}
