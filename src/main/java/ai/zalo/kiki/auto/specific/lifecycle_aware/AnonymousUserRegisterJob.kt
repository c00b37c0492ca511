/*
 * Registers an anonymous user through the presenter, then dismisses any anonymous-user dialog.
 */
package ai.zalo.kiki.auto.specific.lifecycle_aware

internal suspend fun AuthenticateController.registerAnonymousUserJob() {
    presenter.registerAnonymousUser()
    anonymousUserDialog?.dismiss()
}
