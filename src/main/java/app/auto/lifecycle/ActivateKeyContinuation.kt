/*
 * Activates a key through the activity's auth presenter and records an analytics event carrying
 * that key.
 */
package app.auto.lifecycle

import ai.zalo.kiki.auto.specific.lifecycle_aware.KeyActivateController
import ai.zalo.kiki.auto.utils.ActivateKeyLogAction
import ai.zalo.kiki.auto.utils.AnalyticsLogger

suspend fun activateKey(
    controller: KeyActivateController,
    key: String
) {
    controller.activity.authPresenter.activateKiki(key)
    // Runs only after activateKiki returns, so an exception there skips the event.
    AnalyticsLogger.logEventWithAction(
        "activate_key_active",
        ActivateKeyLogAction(key)
    )
}
