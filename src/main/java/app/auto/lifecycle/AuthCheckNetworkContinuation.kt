/*
 * Reports missing network during authentication by sending error code -498 to the assistant
 * presenter.
 */
package app.auto.lifecycle

import ai.zalo.kiki.auto.specific.lifecycle_aware.AuthenticateController

suspend fun notifyNoNetworkForAuthenticate(
    controller: AuthenticateController
) {
    controller.activity.assistantPresenter.notifyErrorFromOutside(-498)
}
