/*
 * Fetches activation info through the auth presenter, then marks the controller as no longer
 * listening.
 */
package app.auto.lifecycle

import ai.zalo.kiki.auto.specific.lifecycle_aware.WelcomeMessageController

suspend fun registerWelcomeMsg(
    controller: WelcomeMessageController
) {
   controller.activity.authPresenter.fetchActivateInfo()
    controller.isListening = false
}
