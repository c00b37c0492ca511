/*
 * Asks the activity's auth presenter to extend the current activation.
 */
package app.auto.lifecycle

import ai.zalo.kiki.auto.ui.CarMainActivity

suspend fun extendExpiredKey(
    activity: CarMainActivity
) {
    activity.authPresenter.extendActivate()
}
