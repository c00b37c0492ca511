/*
 * Drives device authentication for an attached view by running use-case calls in coroutines
 * through launch and job from ScopedView, turning each KResult into view callbacks and caching the
 * resulting DeviceAuthenInfo in memory. The login paths startAuthenticate, reLogin and
 * registerAnonymousUser all end in executeLoginResult, which chooses between success, device
 * limit, need-activate and generic failure. A need-activate outcome stores the pending AuthenInfo,
 * which activateAsync later sends with the user's key. Key-entry screens are reached through a
 * second view set by attachKeyActivateView, and two atomic flags keep activation calls and
 * re-login from overlapping.
 */
package auth.interceptor

import ai.zalo.kiki.core.app.authen.AuthenticateContract
import ai.zalo.kiki.core.app.authen.data.ActivateType
import ai.zalo.kiki.core.app.authen.logic.AuthenticateUseCase
import ai.zalo.kiki.core.app.config.logic.ConfigUseCase
import ai.zalo.kiki.core.app.logging.base.service.ThirdPartyLogService
import ai.zalo.kiki.core.app.logging.logger.LoggingUseCase
import ai.zalo.kiki.core.data.type.KErrorResult
import ai.zalo.kiki.core.data.type.KResult
import ai.zalo.kiki.core.data.type.KSuccessResult
import ai.zalo.kiki.core.data.type.KikiException
import ai.zalo.kiki.core.data.type.toError
import app.effect.OfflineCommands
import app.effect.ScopedView
import auth.ActivateInfo
import auth.AuthenInfo
import auth.DeviceAuthenInfo
import auth.ZaloLoginProfile
import authen.error.NeedLoginError
import authen.error.DeviceLimitError
import authen.error.NeedActivateError
import json.JsonObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Every callback goes through a safe call, so results are dropped without notice while no view or
 * key view is attached.
 */
class AuthenticatePresenter(
    private val authenticateUseCase: AuthenticateUseCase,
    private val loggingUseCase: LoggingUseCase,
    private val thirdPartyLog: ThirdPartyLogService,
) :
    ScopedView<AuthenticateContract.View>(), AuthenticateContract.Presenter, KoinComponent {

    override fun getAuthenUsecase(): AuthenticateUseCase
        = authenticateUseCase
    /**
     * Set only by getAuthenInfo on failure and read by activateAsync to report a code and message
     * when no auth info is available; it is never cleared, so it can describe an earlier failure.
     */
    private var lastErrorResult: KErrorResult? = null
    /**
     * Filled by executeLoginResult on success or need-activate, or lazily in activateAsync;
     * reading this lateinit before either would throw, which is why activateAsync checks
     * isInitialized first.
     */
    private lateinit var lastAuthenInfoWaitForActivate: AuthenInfo
    /**
     * Cache returned by getAuthenInfo; cleared on each login failure, when login is required and
     * on anonymous logout.
     */
    private var authenInfo: DeviceAuthenInfo? = null
    /**
     * tryAnonymousUser increments this before asking whether registration is allowed,
     * registerAnonymousUser passes it on, and it resets to 0 only after a successful registration;
     * for example, two failed tries leave 2, so the next check uses 3.
     */
    private var anonymousRegisterCount = 0
    /**
     * Besides blocking overlapping reLogin calls, this changes executeLoginResult: a device-limit
     * result during re-login asks the view to log in again instead of showing the duplicate
     * notice.
     */
    private val reLoginInProgress = AtomicBoolean(false)
    /**
     * Shared by extendActivate and fetchActivateInfo, so a call to either is dropped while the
     * other is still running; it is reset only after the use-case call returns.
     */
    private val activateInProgress = AtomicBoolean(false)
    /**
     * Turned off by onChangeStatusShowAnonymous and stays off for the life of this presenter.
     */
    private var showAnonymousDialog = true

    private var activateKeyContractView: AuthenticateContract.ActivateKeyContractView? = null
    override fun attachKeyActivateView(view: AuthenticateContract.ActivateKeyContractView) {
        activateKeyContractView = view
    }

    override fun attachView(view: AuthenticateContract.View) {
        this.view = view
    }

    /**
     * Cancels only the job last stored by logout or startAuthenticate; coroutines launched by
     * checkNeedLogin and reLogin are not kept in job.
     */
    override fun cancel() {
        job?.cancel()
    }

    override fun checkNeedLogin(logRunnable: (String?) -> Unit) {
        // Two results lead to the login screen: a success whose data is true, or a NeedLoginError;
        // the caller's logger is wrapped so an exception from it cannot skip onRequireLogin.
        launch {
            when (val result = authenticateUseCase.checkNeedLogin()) {
                is KSuccessResult -> {
                    if (result.data) {
                        authenInfo = null
                        try {
                            logRunnable(
                                "Need login"
                            )
                        } catch (e: Exception) {
                        }
                        view?.onRequireLogin()
                    }
                }

                else -> {
                    val error = result as KErrorResult
                    if (error is NeedLoginError) {
                        authenInfo = null
                        try {
                            logRunnable(
                                "Empty authen"
                            )
                        } catch (e: Exception) {
                        }
                        view?.onRequireLogin()
                    }
                    // Every error, NeedLoginError included, is logged with its code and the last
                    // offline command.
                    loggingUseCase.logError(
                        "",
                        "Check need login error code ${error.errorCode} Device ID: ${OfflineCommands.lastCommand}",
                        error.throwable
                    )
                }
            }
        }
    }

    override suspend fun extendActivate() {
        if (activateInProgress.getAndSet(true)) {
            return
        }
        val result = authenticateUseCase.extendActivate()
        // Success needs both a KSuccessResult and true data; without an error object the key view
        // gets -1 and a fixed text.
        if (result is KSuccessResult && result.data) {
            activateKeyContractView?.onActivateKeySuccess()
        } else {
            // A refused extension is a success holding false (the service's own rule), not an error.
            activateKeyContractView?.onExtendActivateFail(
                (result as? KErrorResult)?.errorCode ?: -1, (result as? KErrorResult)?.throwable?.message ?: "refused"
            )
        }
        activateInProgress.set(false)
    }

    override suspend fun fetchActivateInfo() {
        if (activateInProgress.getAndSet(true)) {
            return
        }
        val result = authenticateUseCase.getActivateInfo()
        // return value is not used
        CoroutineScope(Dispatchers.Main)
        // Only a success whose data has needActivate set is acted on; errors and other successes
        // end without any callback.
        when (result) {
            is KSuccessResult -> {
                if (result.data?.needActivate == true) {
                    handleActivateInfo(result.data!!)
                }
            }
        }

        activateInProgress.set(false)
    }

    /**
     * Returns the cache when set; otherwise asks the use case on each call without storing the
     * result, so a successful read here does not fill authenInfo.
     */
    override fun getAuthenInfo(): DeviceAuthenInfo? {
        if (authenInfo != null) {
            return authenInfo
        }
        return when (val result = authenticateUseCase.getAuthenInfo()) {
            is KSuccessResult -> result.data
            is KErrorResult -> {
                lastErrorResult = result
                null
            }

            else -> null
        }
    }

    override fun getLastAuthenResult(): JsonObject {
        return try {
            // Any exception from the use case yields an empty JsonObject instead of propagating.
            authenticateUseCase.getLastAuthenResult()
        } catch (e: Exception) {
            JsonObject()
        }
    }

    @Throws(KikiException::class)
    override suspend fun getZaloProfile(
        oauthCode: String, avatar: String, userId: String
    ): ZaloLoginProfile? {
        val result = authenticateUseCase.getZaloProfile(oauthCode, avatar, userId)
        // Turns an error result into a KikiException carrying its code, so callers handle failure
        // with try/catch; a null message gets a fixed fallback.
        if (result is KErrorResult) {
            throw KikiException(
                result.errorCode, result.throwable.message ?: "getZaloProfile exception null"
            )
        }
        // Any non-error result is cast to a success holding the profile, which may itself be null.
        return (result as KSuccessResult<ZaloLoginProfile>).data
    }

    override fun logout(callback: (Boolean, Int, String?) -> Unit) {
        // The callback gets (true, 0, "") on success or (false, code, message) on error; an
        // exception thrown by the callback itself is swallowed inside the coroutine.
        job = this.launch {
            val result = authenticateUseCase.logout()
            try {
                when (result) {
                    is KSuccessResult -> {
                        callback.invoke(true, 0, "")
                    }

                    else -> {
                        val error = result as KErrorResult
                        callback.invoke(
                            false,
                            error.errorCode,
                            error.throwable.message ?: "null"
                        )
                    }

                }
            } catch (e: Exception) {
            }
        }
    }

    override fun logoutAnonymous() {
        // The cache is cleared first, so a later getAuthenInfo reads from the use case again.
        authenInfo = null
        authenticateUseCase.logoutAnonymousUser()
    }

    private suspend fun activateAsync(key: String) {
        // When no pending AuthenInfo is stored it falls back to getAuthenInfo; if that is null it
        // hides loading, reports a fixed message and lastErrorResult's code (or -1), and stops
        // without calling activateKey.
        if (!::lastAuthenInfoWaitForActivate.isInitialized) {
            val fullAuthInfo = getAuthenInfo()
            if (fullAuthInfo == null) {
                view?.hideLoading()
                activateKeyContractView?.onActivateKeyFail(
                    "K\u1ebft n\u1ed1i \u0111\u1ebfn server c\u00f3 v\u1ea5n \u0111\u1ec1, xin h\u00e3y th\u1eed l\u1ea1i.",
                )
                activateKeyContractView?.onActivateKeyFailLog(
                    lastErrorResult?.errorCode ?: -1,
                    lastErrorResult?.throwable?.message ?: "empty",
                )
                return
            }
            lastAuthenInfoWaitForActivate = fullAuthInfo.authenInfo
        }
        val result = authenticateUseCase.activateKey(lastAuthenInfoWaitForActivate, key)
        view?.hideLoading()
        if (result is KSuccessResult) {
            // The activated DeviceAuthenInfo replaces the cache, while the pending AuthenInfo is
            // kept.
            authenInfo = result.data

            thirdPartyLog.log(
                "car_action_input_activate_key",
                mapOf(
                    "action" to "active_success"
                )
            )

            activateKeyContractView?.onActivateKeySuccess()
        } else {
            val error = result.toError()
            thirdPartyLog.log(
                "car_action_input_activate_key",
                mapOf(
                    "errorCode" to error.errorCode.toString()
                )
            )
            activateKeyContractView?.onActivateKeyFailLog(
                error.errorCode, error.throwable.message ?: "empty"
            )
            // Each failure has already been logged to the third-party log and the key view; -102
            // then finishes authentication with no failure message, -104 and -103 each get their
            // own fixed message, and any other code sends an empty one.
            when (error.errorCode) {
                -102 -> {
                    view?.onAuthenticateFinish()
                }
                else -> {
                    activateKeyContractView?.onActivateKeyFail(
                        when (error.errorCode) {
                            -104 -> {
                                "M\u00e3 k\u00edch ho\u1ea1t \u0111\u00e3 \u0111\u01b0\u1ee3c s\u1eed d\u1ee5ng. Vui l\u00f2ng ki\u1ec3m tra l\u1ea1i."
                            }
                            -103 -> {
                                "M\u00e3 k\u00edch ho\u1ea1t kh\u00f4ng ch\u00ednh x\u00e1c, vui l\u00f2ng ki\u1ec3m tra l\u1ea1i"
                            }
                            else -> {
                                ""
                            }
                        }
                    )
                }
            }
        }
    }

    private suspend fun authenticateAsync(zaloLoginToken: String) {
        view?.onAuthenticateInProgress()
        val result = authenticateUseCase.login(zaloLoginToken)
        // A failure is only logged and reported here; config sync and executeLoginResult run for
        // success and failure alike, so the view's final state comes from executeLoginResult.
        if (result is KErrorResult) {
            loggingUseCase.logDebug(
                "Authen",
                "Login with ${zaloLoginToken}"
            )
            view?.onAuthenticateFailLog(
                result.errorCode,
                result.throwable.message ?: "empty"
            )
        }
        // ConfigUseCase is resolved through Koin at this point rather than passed to the
        // constructor.
        val configUseCase: ConfigUseCase by inject()
        configUseCase.forceSyncConfigAsync()
        executeLoginResult(result)
    }

    private suspend fun executeLoginResult(result: KResult<DeviceAuthenInfo?>) {
        view?.hideLoading()
        // Branch order matters: DeviceLimitError is tested before the !is NeedActivateError
        // branch, which would otherwise take it, so the else branch is reached only by
        // NeedActivateError.
        when (result) {
            is KSuccessResult -> {
                this.authenInfo = result.data
                // Keeping this AuthenInfo lets a later activateKiki reuse it without another
                // fetch.
                lastAuthenInfoWaitForActivate = result.data!!.authenInfo
                view?.onAuthenticateFinish()
            }

            is DeviceLimitError -> {
                authenInfo = null
                loggingUseCase.logDebug(
                    "Authen",
                    "Login failed limit"
                )
                if (reLoginInProgress.get()) {
                    view?.doLoginAgain()
                } else {
                    view?.onNotifyAuthenticateDuplicate(result.duplicateInfo)
                }
                return
            }

            !is NeedActivateError -> {
                loggingUseCase.logDebug(
                    "Authen",
                    "Login failed ${result.toError().throwable}"
                )
                authenInfo = null
                view?.onAuthenticateFail(result.toError().throwable.toString())
            }
            else -> {
                loggingUseCase.logDebug(
                    "Authen",
                    "Login failed need activate"
                )
                authenInfo = null
                // The error carries the AuthenInfo to activate; it is stored before activation
                // info is fetched, so activateKiki can use it.
                lastAuthenInfoWaitForActivate = result.authenInfo
                val activateInfoResult = authenticateUseCase.getActivateInfo()
                // If activation info cannot be read, the plain key-entry screen is shown instead.
                if (activateInfoResult is KSuccessResult) {
                    handleActivateInfo(activateInfoResult.data!!)
                } else {
                    activateKeyContractView?.onRequireActivateKey()
                }
            }
        }
    }

    private fun handleActivateInfo(activateInfo: ActivateInfo) {
        // A retryCount above 0 shows the expired-key screen, flagged true for TRIAL; 0 or less
        // asks for a key, so retryCount 2 with TRIAL calls onExpiredKey(true).
        if (activateInfo.retryCount > 0) {
            activateKeyContractView?.onExpiredKey(activateInfo.activateType == ActivateType.TRIAL)
        } else {
            activateKeyContractView?.onRequireActivateKey()
        }
    }

    override fun reLogin() {
        // Drops the call while a re-login runs; the flag stays set through executeLoginResult so
        // its device-limit branch can see it, and is cleared afterwards.
        if (reLoginInProgress.getAndSet(true)) {
            return
        }
        launch {
            val result = authenticateUseCase.reLogin()
            executeLoginResult(result)
            reLoginInProgress.set(false)
        }
    }

    override suspend fun registerAnonymousUser() {
        val result = authenticateUseCase.registerAnonymousUser(anonymousRegisterCount)
        // An error gives onAuthenticateFail("") here and still goes through executeLoginResult, so
        // the view can receive two failure callbacks.
        if (result is KErrorResult) {
            view?.onAuthenticateFail("")
        } else {
            anonymousRegisterCount = 0
        }
        executeLoginResult(result)
    }

    override fun startAuthenticate(userId: String?) {
        job = launch {
            // A null userId becomes an empty token, which is still sent to login.
            authenticateAsync(userId ?: "")
        }
    }

    override suspend fun tryAnonymousUser() {
        // The dialog is offered only when registration is allowed for this attempt number, the
        // user has not turned it off and is not already anonymous; otherwise the Zalo login
        // failure is shown.
        val registerCount = ++anonymousRegisterCount
        val canRegisterAnonymousUser =
            authenticateUseCase.canRegisterAnonymousUser(registerCount)
        val isAnonymousUser = authenticateUseCase.isAnonymousUser
        val canShowDialogAnonymous =
            canRegisterAnonymousUser && showAnonymousDialog && !isAnonymousUser
        if (canShowDialogAnonymous) {
            view?.showDialogAnonymousUser()

        } else {
            view?.notifyLoginZaloFail()
        }

    }

    override suspend fun activateKiki(key: String) {
        activateAsync(key)
    }

    override fun onChangeStatusShowAnonymous(isCheck: Boolean) {
        // A ticked box turns the anonymous dialog off, and an unticked one turns it back on.
        showAnonymousDialog = !isCheck
    }
}
