/*
 * Starts an anonymous sign-in attempt through the controller's presenter.
 */
package app.auto.lifecycle

import ai.zalo.kiki.auto.specific.lifecycle_aware.AuthenticateController

suspend fun authenAnonymousUser(
    controller: AuthenticateController
) {
    controller.presenter.tryAnonymousUser()
}
