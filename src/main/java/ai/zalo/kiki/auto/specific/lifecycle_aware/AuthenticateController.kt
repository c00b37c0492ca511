/*
 * Implements the authentication view for the car main activity. The presenter calls it on login
 * success, login failure, duplicate-device login, forced re-login and guest-mode offers, and each
 * callback updates the activity UI, plays a local voice prompt or logs analytics. On success and
 * failure it resolves a device id, stored once in the "first_time" preferences, and pushes it into
 * OfflineCommands and the network interceptor before logging. Two ConfirmDialog fields hold the
 * limit-device and guest-mode dialogs, and the dialog getter exposes whichever is set,
 * limit-device first. Online dialog taps call the presenter or start Zalo login, while offline
 * taps only trigger a no-network notice and leave the dialog open.
 */
package ai.zalo.kiki.auto.specific.lifecycle_aware

import ai.zalo.kiki.auto.App
import ai.zalo.kiki.auto.ui.CarMainActivity
import ai.zalo.kiki.auto.utils.AnalyticsLogger
import ai.zalo.kiki.auto.utils.DuplicateLoginLogAction
import ai.zalo.kiki.auto.utils.sendCommandToChatHead
import android.content.Context
import ai.zalo.kiki.auto.utils.show
import ai.zalo.kiki.car.R
import ai.zalo.kiki.core.app.authen.AuthenticateContract
import ai.zalo.kiki.core.app.logging.actionlogv2.actions.LoginKikiEvent
import ai.zalo.kiki.core.app.setting.logic.SettingUseCase
import ai.zalo.kiki.core.app.support_plus.logic.TorviVikUseCase
import ai.zalo.kiki.core.app.updater.logic.VersionCodeUseCase
import ai.zalo.kiki.core.app.voice_tts.contract.MelveNixService
import ai.zalo.kiki.core.data.network.NetworkTools
import ai.zalo.kiki.core.data.network.interceptor.KikiNetworkRequestInterceptor
import ai.zalo.kiki.core.data.sharedutils.showLongCenterToast
import ai.zalo.kiki.core.data.type.KSuccessResult
import app.auto.lifecycle.AnonymousStatusListener
import app.auto.lifecycle.notifyNoNetworkForAuthenticate
import app.auto.lifecycle.GuideLogoutClickListener
import app.onboarding3.ActionResult
import app.ui.settings.ConfirmDialog
import preference.getSpHelper
import ai.zalo.kiki.auto.prefs.AccountPrefs
import com.zing.zalo.zalosdk.oauth.ZaloSDK
import app.effect.OfflineCommands
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.view.View
import android.widget.CheckBox
import androidx.core.view.isVisible
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import java.io.File
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.core.component.inject

/**
 * Serves as the AuthenticateContract.View, and the lifecycle owner is read only to gate the
 * duplicate-login dialog and to give a coroutine scope for guest-dialog no-network notices.
 */
class AuthenticateController(
    val activity: CarMainActivity,
    private val lifecycle: LifecycleOwner,
    private val keyActivateController: KeyActivateController,
    private val voiceNotifierService: MelveNixService
) : DefaultLifecycleObserver, AuthenticateContract.View {

    /**
     * Read from the activity on first use, so the activity's authPresenter must exist before any
     * callback that touches presenter runs.
     */
    val presenter by lazy { activity.authPresenter }
    /**
     * Bound to the looper of the thread that builds the controller, and used only to defer the
     * limit-device dialog.
     */
    private val handler = Handler()

    /** The name GuideLogoutClickListener reads the voice service by. */
    @JvmField
    val voiceService: MelveNixService = voiceNotifierService

    /** The login dialog on screen (limit device or guest mode), which the key dialogs close. */
    val dialog: ConfirmDialog? get() = limitDeviceDialog ?: anonymousUserDialog

    /**
     * Cleared by the dialog's dismiss listener, which lets showLimitDeviceDialog build a new one
     * next time.
     */
    private var limitDeviceDialog: ConfirmDialog? = null
    /**
     * Set when the guest dialog is shown and not cleared here, so it can still point at a
     * dismissed dialog.
     */
    internal var anonymousUserDialog: ConfirmDialog? = null

    /**
     * Nothing is done while authentication runs.
     */
    override fun onAuthenticateInProgress() {
    }

    override fun hideLoading() {
        activity.binding.waitingAuthenLayout.isVisible = false
    }

    /**
     * Closes the limit-device and key-activation dialogs, logs the login, re-enables the mic and
     * marks an activation as pending before syncing state.
     */
    override fun onAuthenticateFinish() {
        limitDeviceDialog?.dismiss()
        keyActivateController.activateDialog?.dismiss()
        CarMainActivity.safeLog(1002) {
            LoginKikiEvent(
                activity.loginSource(), actionLogV2 = activity.getNewActionLogV2()
            ).sendLog()
        }
        activity.setMicClickable(true)
        // Stays true on the onboarding branch below and is reset only after the assistant button
        // click.
        activity.pendingActivate = true
        presenter.getAuthenInfo()?.let { info ->
            AnalyticsLogger.userId = info.authenInfo.userId
        }
        val bundle = Bundle()
        // Device id is stored on first run, taken from the Android id
        val context = App.getAppContext()
        // The first call stores the Android id under "uuid_key", and later calls reuse that stored
        // value even if the Android id changes.
        val sharedPreferences = context.getSharedPreferences("first_time", Context.MODE_PRIVATE)
        val androidId = Settings.Secure.getString(context.contentResolver, "android_id")
        if (!sharedPreferences.contains("uuid_key")) {
            sharedPreferences.edit().putString("uuid_key", androidId).apply()
        }
        // If nothing comes back for the key, the literal "default_uuid" is used, so the
        // interceptor and analytics always get a non-null id.
        val uuid = sharedPreferences.getString("uuid_key", "default_uuid") ?: "default_uuid"
        OfflineCommands.lastCommand = uuid
        KikiNetworkRequestInterceptor.deviceId = uuid
        bundle.putString("uuid", uuid)
        bundle.putString("zid", AnalyticsLogger.INSTANCE.getUserId2())
        bundle.putInt("app_version", 24060402)
        AnalyticsLogger.logEvent(bundle, "login_success")
        // Resolved from Koin on first read, and the stored settings are cleared before the sync
        // runs, so the sync starts from empty.
        val settingUseCase by activity.inject<SettingUseCase>()
        settingUseCase.clearSetting()
        settingUseCase.syncSetting()
        // Cached auto-update info is dropped first, then update info is requested for the same
        // version constant that is logged above.
        val versionCodeUseCase by activity.inject<VersionCodeUseCase>()
        versionCodeUseCase.clearAutoUpdateInfo()
        versionCodeUseCase.run {
            // current app version code
            getCurrentUpdateInfo(24060402)
        }
        activity.inject<TorviVikUseCase>().value.syncActivateStatus("Zulex")
        // With onboarding on screen its login step finishes (finishOnboarding) and it is refreshed;
        // otherwise the primary button click continues the flow.
        if (activity.binding.onboardingContainer.isVisible) {
            activity.onboardingFragment?.finishOnboarding()
            activity.onboardingFragment?.refresh()
        } else {
            activity.binding.assistantBtn.performClick()
            activity.pendingActivate = false
        }
    }

    /**
     * Failure path: closes the key dialog, plays the general error voice, shows a toast and logs
     * the reason under the same device id as the success path.
     */
    override fun onAuthenticateFail(msg: String?) {
        keyActivateController.activateDialog?.dismiss()
        activity.runOnLifecycleScope {
            voiceNotifierService.playLocalVoice(
                R.raw.offline_speech_general_error,
                logV2 = activity.getNewActionLogV2().newTTSLog(1)
            )
        }
        activity.showLongCenterToast(activity.getString(R.string.login_kiki_fail))
        // Onboarding is hidden only when "onboarding_show" is false or missing, because the
        // default is false.
        if (!activity.getSpHelper().getBoolean("onboarding_show", false)) {
            activity.onboardingFragment?.run {
                viewModel.hideOnboarding(onboardingStateVM)
            }
        }
        val bundle = Bundle()
        // Device id is stored on first run, taken from the Android id
        val context = App.getAppContext()
        val sharedPreferences = context.getSharedPreferences("first_time", Context.MODE_PRIVATE)
        val androidId = Settings.Secure.getString(context.contentResolver, "android_id")
        if (!sharedPreferences.contains("uuid_key")) {
            sharedPreferences.edit().putString("uuid_key", androidId).apply()
        }
        val uuid = sharedPreferences.getString("uuid_key", "default_uuid") ?: "default_uuid"
        OfflineCommands.lastCommand = uuid
        KikiNetworkRequestInterceptor.deviceId = uuid
        bundle.putString("uuid", uuid)
        bundle.putString("zid", AnalyticsLogger.INSTANCE.getUserId2())
        // A null msg is put into the bundle as a null string rather than skipped.
        bundle.putString("reason_login_fail", msg)
        bundle.putInt("app_version", 24060402)
        AnalyticsLogger.logEvent(bundle, "login_kiki_fail")
    }

    /**
     * Plays the Zalo-login-failed voice and hides onboarding only if the fragment reports it has
     * an onboarding state.
     */
    override fun notifyLoginZaloFail() {
        activity.runOnLifecycleScope {
            val apiSpeech = activity.getNewActionLogV2().newTTSLog(1)
            voiceNotifierService.playLocalVoice(R.raw.login_zalo_fail, logV2 = apiSpeech)
        }
        activity.onboardingFragment?.run {
            if (hasOnboardingState()) {
                viewModel.hideOnboarding(onboardingStateVM)
            }
        }
    }

    /**
     * A null msg is logged as an empty string, alongside a false flag and the error code.
     */
    override fun onAuthenticateFailLog(code: Int, msg: String?) {
        CarMainActivity.safeLog(1002) {
            LoginKikiEvent(activity.loginSource(), false, code, msg ?: "", activity.getNewActionLogV2()).sendLog()
        }
    }

    override fun onNotifyAuthenticateDuplicate(code: Int) {
        // Events arriving below STARTED are dropped, not queued, so no dialog appears for them
        // later.
        if (!lifecycle.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) return
        // The dialog is shown 50 ms later through the handler, not in the same call.
        handler.postDelayed({
            showLimitDeviceDialog()
        }, 50)
    }

    private fun showLimitDeviceDialog() {
        // Keeps repeated duplicate notices from stacking dialogs while one is visible.
        if (limitDeviceDialog?.isVisible == true) return
        val mainActivity = activity
        val dialog = ConfirmDialog()
        limitDeviceDialog = dialog
        dialog.apply {
            showTopLine = true
            // Every online path closes the dialog itself; offline it stays open.
            autoDismiss = false
            setTitle(R.string.limit_device_login)
            // The guide button gets a listener that reads this controller's voiceService, and both
            // clock views in the custom layout are made visible.
            setCustomView(R.layout.layout_limit_devices) {
                it?.root?.findViewById<View>(R.id.btn_guide_logout)
                    ?.setOnClickListener(GuideLogoutClickListener(this@AuthenticateController, mainActivity))
                (it?.leftItem?.clockProvider as View?)?.show()
                (it?.rightItem?.clockProvider as View?)?.show()
            }
            // No negative button, so leaving is only through retry or cancel.
            setNegativeButton(null, null)
            // Offline, the tap only tells the activity about the duplicate login and the dialog
            // stays up, while online it logs "Retry", asks the presenter to log in again and
            // closes the dialog.
            setPositiveButton(R.string.retry_login) {
                if (!NetworkTools.isNetworkAvailable(mainActivity)) {
                    mainActivity.lifecycleScope.launch {
                        mainActivity.notifyDuplicateLogin()
                    }
                    return@setPositiveButton
                }
                if (NetworkTools.isNetworkAvailable(mainActivity)) {
                    AnalyticsLogger.logAction("duplicate_login_dialog_action_event", DuplicateLoginLogAction("Retry"))
                    presenter.reLogin()
                    dismiss()
                }
            }
            // Cancelling logs "Cancel", stops any voice and finishes the whole activity.
            cancelListener = {
                AnalyticsLogger.logAction("duplicate_login_dialog_action_event", DuplicateLoginLogAction("Cancel"))
                voiceNotifierService.stop()
                mainActivity.finish()
            }
            dismissListener = {
                limitDeviceDialog = null
            }
            showDialog(mainActivity.supportFragmentManager)
            limitDeviceDialog = this
        }
    }

    /**
     * Forced logout: cancels the activity presenter, removes the stored Zalo and token keys,
     * unauthenticates the Zalo SDK and deletes the cached avatar file.
     */
    override fun onRequireLogin() {
        activity.presenter.cancel()
        AccountPrefs.getInstance(activity.applicationContext).apply {
            remove("APP_ZALO_SDK_ZALO_ID")
            remove("APP_ZALO_SDK_ZALO_DISPLAY_NAME")
            remove("APP_ZALO_SDK_ZALO_AVATAR")
            remove("APP_NEW_API_ACCESSTOKEN")
            remove("APP_GUEST_REFRESH_TOKEN")
        }
        ZaloSDK.Instance.unauthenticate()
        val avatarFile = File(activity.applicationContext.filesDir, "avatar.png")
        if (avatarFile.exists()) {
            avatarFile.delete()
        }
        // After local state is cleared, onboarding is shown and the chat head is told with a
        // simple action result.
        activity.showOnboarding()
        activity.applicationContext.sendCommandToChatHead(
            ActionResult.BaseActionResult.SimpleActionResult(6, false)
        )
    }

    /**
     * The limit-device dialog is closed one second after login starts, in the activity lifecycle
     * scope, so the close is skipped if that scope ends first.
     */
    override fun doLoginAgain() {
        activity.startLoginZalo()
        activity.lifecycleScope.launch {
            delay(1000)
            limitDeviceDialog?.dismiss()
        }
    }

    /**
     * Plays the guest-user voice and builds a dialog whose negative button starts Zalo login and
     * whose positive button registers a guest user.
     */
    override fun showDialogAnonymousUser() {
        activity.runOnLifecycleScope {
            voiceNotifierService.playLocalVoice(R.raw.login_guest_user)
        }
        val mainActivity = activity
        anonymousUserDialog = ConfirmDialog().apply {
            // Every online path closes the dialog itself; offline it stays open.
            autoDismiss = false
            // The negative button is the Zalo-login choice, and it closes the dialog only when the
            // network is available.
            setNegativeButton(R.string.cancel) {
                if (!NetworkTools.isNetworkAvailable(mainActivity)) {
                    this@AuthenticateController.lifecycle.lifecycleScope.launch {
                        notifyNoNetworkForAuthenticate(this@AuthenticateController)
                    }
                    return@setNegativeButton
                }
                mainActivity.startLoginZalo()
                anonymousUserDialog?.dismiss()
            }
            setPositiveButton(R.string.use_guest_mode) {
                if (!NetworkTools.isNetworkAvailable(mainActivity)) {
                    this@AuthenticateController.lifecycle.lifecycleScope.launch {
                        notifyNoNetworkForAuthenticate(this@AuthenticateController)
                    }
                    return@setPositiveButton
                }
                // No second registration while this one runs.
                binding.secondaryButton.isEnabled = false
                // The registration job runs only once device info is loaded or fetched.
                ensureGetDeviceInfoSuccess { registerAnonymousUserJob() }
            }
            // Cancel stops the voice, then hides onboarding if "onboarding_show" is false or
            // missing, or else finishes the activity.
            cancelListener = {
                voiceNotifierService.stop()
                if (!mainActivity.getSpHelper().getBoolean("onboarding_show", false)) {
                    mainActivity.onboardingFragment?.run {
                        if (hasOnboardingState()) {
                            viewModel.hideOnboarding(onboardingStateVM)
                        }
                    }
                } else {
                    mainActivity.finish()
                }
            }
            setCustomView(R.layout.dialog_guest_mode) {
                it?.root?.findViewById<CheckBox>(R.id.checkbox_not_ask_again)?.run {
                    // Checkbox changes go to a listener holding this controller.
                    setOnCheckedChangeListener(AnonymousStatusListener(this@AuthenticateController))
                }
            }
            setTitle(R.string.guest_mode_title)
            showDialog(mainActivity.supportFragmentManager)
            anonymousUserDialog = this
        }
    }

    /**
     * Runs block in the activity lifecycle scope right away if device info is already loaded, and
     * otherwise fetches it first and hands a successful result to the synchronizer before calling
     * block.
     */
    private fun ensureGetDeviceInfoSuccess(block: suspend () -> Unit) {
        activity.lifecycleScope.launch {
            if (activity.deviceInfoRepository.infoLoaded) {
                block()
                return@launch
            }
            val result = activity.deviceInfoRepository.getDeviceInfoNoCallback(activity)
            if (result is KSuccessResult) {
                activity.deviceInfoSynchronizer.handleDeviceInfo(result.data)
                block()
            } else {
                // On a failed fetch, block is not run; the Zalo-fail voice plays, the guest dialog
                // closes and a device-info toast is shown.
                notifyLoginZaloFail()
                anonymousUserDialog?.dismiss()
                activity.showLongCenterToast(activity.getString(R.string.get_device_info_fail))
            }
        }
    }

    /**
     * The guest-login message is ignored, so no UI reacts to this callback.
     */
    override fun showCanLoginAnonymousUser(msg: String?) {
    }
}
