@file:JvmName("ZaloOauthLogin")

package app.directive3

import ai.zalo.kiki.core.data.type.KikiException
import kotlinx.coroutines.CoroutineScope

/**
 * The step after the sign-in SDK hands back an oauth code: the profile is fetched with that code,
 * the login session (clientState) and the PKCE verifier (the first half of lastCode), and the
 * outcome goes to the activity's callback with the presenter's last authentication result.
 */
fun zaloOauthLogin(activity: ZaloAuthActivity): suspend CoroutineScope.() -> Unit = {
    val presenter = activity.loginPresenter
    try {
        val profile = presenter.getZaloProfile(activity.oauthToken, activity.clientState, activity.lastCode.first)
        if (profile == null) {
            activity.callback?.onError(-4, "Empty profile", activity.clientState, presenter.getLastAuthenResult())
        } else {
            activity.callback?.onLoginSuccess(
                profile.id.toLongOrNull() ?: 0L, activity.clientState, presenter.getLastAuthenResult()
            )
        }
    } catch (e: KikiException) {
        activity.callback?.onError(e.code, e.mess, activity.clientState, presenter.getLastAuthenResult())
    }
}
