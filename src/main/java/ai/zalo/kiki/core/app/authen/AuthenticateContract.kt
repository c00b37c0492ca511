/*
 * View-presenter contract for sign-in and key activation. The Presenter runs authentication,
 * activation, anonymous-user and logout operations. It reports results through two callback
 * interfaces: View, for sign-in progress and failures, and ActivateKeyContractView, for key
 * activation and expiry. Views are registered through attachView and attachKeyActivateView, and
 * cancel comes from GeneralPresenter.
 */
package ai.zalo.kiki.core.app.authen

import ai.zalo.kiki.core.app.GeneralPresenter
import ai.zalo.kiki.core.app.authen.logic.AuthenticateUseCase
import ai.zalo.kiki.core.data.type.KikiException
import auth.DeviceAuthenInfo
import auth.ZaloLoginProfile
import json.JsonObject

interface AuthenticateContract {
    interface View {
        fun onAuthenticateInProgress()

        fun onAuthenticateFail(message: String?)

        // callback gọi để log
        fun onAuthenticateFailLog(message: Int, err: String?)

        fun onNotifyAuthenticateDuplicate(message: Int)

        fun onRequireLogin()

        fun doLoginAgain()

        fun hideLoading()

        fun onAuthenticateFinish()


        fun showDialogAnonymousUser()

        fun showCanLoginAnonymousUser(
            authenInfo: String?
        )

        fun notifyLoginZaloFail()
    }


    interface ActivateKeyContractView {
        fun onActivateKeySuccess()

        fun onActivateKeyFail(error: String?)

        fun onActivateKeyFailLog(message: Int, err: String?)


        fun onRequireActivateKey()

        fun onExpiredKey(needExtend: Boolean)

        fun onExtendActivateFail(code: Int, description: String?)
    }


    interface Presenter : GeneralPresenter {
        fun attachView(view: View)

        fun removeView()

        fun attachKeyActivateView(view: ActivateKeyContractView)

        fun startAuthenticate(type: String?)

        /**
         * The result comes only through onCompleted, as a nullable String. Nothing is returned
         * directly.
         */
        fun checkNeedLogin(onCompleted: (String?) -> Unit)

        suspend fun activateKiki(key: String)

        fun onChangeStatusShowAnonymous(boolean: Boolean)

        /**
         * onCompleted gets whether logout is needed, a numeric code and an optional description.
         */
        fun logout(onCompleted: (needLogout: Boolean, code: Int, desc: String?) -> Unit)

        suspend fun tryAnonymousUser()

        suspend fun registerAnonymousUser()

        fun logoutAnonymous()

        fun reLogin()

        suspend fun extendActivate()

        suspend fun fetchActivateInfo()



        fun getAuthenInfo(): DeviceAuthenInfo?

        fun getAuthenUsecase(): AuthenticateUseCase?

        fun getLastAuthenResult(): JsonObject

        @Throws(KikiException::class)
        suspend fun getZaloProfile(
            oauthCode: String,
            loginSession: String,
            codeVerifier: String
        ): ZaloLoginProfile?
    }
}
