/*
 * Runs the activation-key flow for the car main screen. It reacts to the authentication contract's
 * callbacks for a required, failed, successful, expired or failed-extension key, and for each it
 * speaks a voice prompt, writes analytics and action-log events, and shows or dismisses the
 * key-entry or expiry dialog. The key the user types is kept in inputKey, and the key actually
 * sent is kept in activateKey so that the success and failure logs can report it. isExtending
 * decides whether a success is logged as an extend event or an activate event, and
 * showActivateDialog resets it. Activation runs in a coroutine through activateWithKey, after a
 * network check.
 */
package ai.zalo.kiki.auto.specific.lifecycle_aware

import ai.zalo.kiki.auto.ui.CarMainActivity
import ai.zalo.kiki.auto.utils.AnalyticsLogger
import ai.zalo.kiki.auto.utils.LoginSourceLogAction
import ai.zalo.kiki.auto.utils.NoOpFirebaseLogger
import ai.zalo.kiki.car.R
import ai.zalo.kiki.core.app.authen.AuthenticateContract
import ai.zalo.kiki.core.app.logging.actionlogv2.actions.ActivateKeyEvent
import ai.zalo.kiki.core.app.logging.actionlogv2.actions.ExtendKeyEvent
import ai.zalo.kiki.core.app.voice_tts.contract.MelveNixService
import ai.zalo.kiki.core.data.network.NetworkTools
import app.auto.lifecycle.CancelKeyActivateAction
import app.auto.lifecycle.ExtendSessionAction
import app.auto.lifecycle.InputKeyExpiredAction
import app.auto.lifecycle.KeyActivateEditorListener
import app.auto.lifecycle.notifyNoNetworkForKeyActivate
import app.ui.settings.ConfirmDialog
import feedback.FeedbackFragment

import android.content.DialogInterface
import android.text.Editable
import android.text.TextWatcher

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.DefaultLifecycleObserver

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import kotlinx.coroutines.launch

class KeyActivateController constructor(
    @JvmField val activity: CarMainActivity,
    @JvmField val lifecycle: LifecycleOwner,
    private val voiceNotifierService: MelveNixService
) : DefaultLifecycleObserver, AuthenticateContract.ActivateKeyContractView, DialogInterface.OnCancelListener {
    /**
     * Holds the key most recently submitted, either the trial key from remote config or the typed
     * input. It starts empty and is read by both the success and failure activate logs.
     */
    private var activateKey: String = ""
    var activateDialog: FeedbackFragment? = null
    @JvmField var expiredDialog: ConfirmDialog? = null
    /**
     * Holds the latest text of the key field, rewritten by the dialog's TextWatcher after every
     * edit. While it is null, submitting sends an empty key.
     */
    @JvmField var inputKey: String? = null
    /**
     * When true, a successful activation is logged as an ExtendKeyEvent under code 1006; when
     * false, it is logged as an ActivateKeyEvent under 1003. showActivateDialog sets it back to
     * false.
     */
    @JvmField var isExtending: Boolean = false

    /** The name the dialog actions (Java) stop the voice by. */
    @JvmField
    val voiceService: MelveNixService = voiceNotifierService

    // The scrambled overrides b, f, i, l, o, r() stand in the sorted order of the real names:
    // onCreate, onDestroy, onPause, onResume, onStart, onStop.
    override fun onCreate(owner: LifecycleOwner) = Unit

    override fun onDestroy(owner: LifecycleOwner) = Unit

    override fun onPause(owner: LifecycleOwner) = Unit

    /**
     * If either key dialog is still showing, the onboarding flag is switched off.
     * This runs when the screen comes back to the front.
     */
    override fun onResume(owner: LifecycleOwner) {
        if (expiredDialog?.isVisible == true || activateDialog?.isVisible == true) {
            activity.setOnboardingFlagOff()
        }
    }

    override fun onStart(owner: LifecycleOwner) = Unit

    override fun onStop(owner: LifecycleOwner) = Unit

    /**
     * With no network, no request is made and the no-network notice runs on the lifecycle owner's
     * scope. Otherwise the key request is launched on the activity's lifecycleScope, so it is
     * cancelled when the activity is destroyed.
     */
    private fun activateWithKey(key: String) {
        if (!NetworkTools.isNetworkAvailable(activity)) {
            lifecycle.lifecycleScope.launch {
                notifyNoNetworkForKeyActivate(this@KeyActivateController)
            }
        } else {
            activity.lifecycleScope.launch { app.auto.lifecycle.activateKey(this@KeyActivateController, key) }
        }
    }

    /**
     * Cancelling the dialog ends the session: it logs a cancel together with whether the welcome
     * message has played, turns onboarding off and finishes the activity.
     */
    override fun onCancel(dialog: DialogInterface?) {
        AnalyticsLogger.logEventWithAction("expired_dialog_action",LoginSourceLogAction("cancel",activity.welcomeMessageController.isWelcomePlayed))
        activity.setOnboardingFlagOff()
        activity.finish()
    }

    override fun onActivateKeyFail(notifyMsg: String?) {
        // The method acts only while the owner is at least STARTED; in the background the failure
        // passes with no voice and no dialog.
        if (lifecycle.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            activity.runOnLifecycleScope {
                // Any speech in progress is stopped first so prompts do not overlap. A null or
                // empty message falls back to the bundled general-error clip.
                voiceNotifierService.stop()
                if (!notifyMsg.isNullOrEmpty()) {
                    voiceNotifierService.playVoice(notifyMsg, activity.lastOrNewActionLog().newTTSLog(1))
                } else {
                    voiceNotifierService.playLocalVoice(
                        R.raw.offline_speech_general_error,
                        logV2 = activity.lastOrNewActionLog().newTTSLog(1)
                    )
                }
            }
            // An analytics exception is swallowed so that it cannot keep the key dialog from
            // showing.
            try {
                AnalyticsLogger.logEvent("activate_key_open")
            } catch (e: Exception) {

            }
            showActivateDialog()
        }
    }

    override fun onActivateKeySuccess() {
        if(isExtending) {
            CarMainActivity.safeLog(1006) {
                ExtendKeyEvent(
                    activity.currentUserId(),
                    actionLogV2 = activity.lastOrNewActionLog()
                ).sendLog()
            }
        } else {
            CarMainActivity.safeLog(1003) {
                ActivateKeyEvent(
                    activity.currentUserId(),
                    activateKey,
                    actionLogV2 = activity.lastOrNewActionLog()
                ).sendLog()
            }
        }

        // Both dialogs are dismissed because success can come from either one. Onboarding resumes
        // if its fragment exists; otherwise the assistant view returns to idle.
        activateDialog?.dismiss()
        expiredDialog?.dismiss()
        activity.onboardingFragment?.continueOnboarding() ?: activity.stateView.onAssistantIdle()
    }

    /**
     * The failure is logged under the same code, 1003, as a successful activation, with the fail
     * code and the reason added; a null reason becomes an empty string.
     */
    override fun onActivateKeyFailLog(errorCode: Int, failReason: String?) {
        CarMainActivity.safeLog(1003) {
            ActivateKeyEvent(
                activity.currentUserId(),
                activateKey,
                failCode = errorCode,
                failReason = failReason ?: "",
                actionLogV2 = activity.lastOrNewActionLog()
            ).sendLog()
        }
    }

    override fun onExpiredKey(isTrial: Boolean) {
        // The presenter's current work is cancelled before speaking. isTrial picks both the voice
        // clip here and the dialog texts below, choosing trial expiry over activation expiry.
        activity.presenter.cancel()
        val voiceResId: Int
        if (isTrial) {
            voiceResId = R.raw.expired_trial
        } else {
            voiceResId = R.raw.expired_activate
        }
        activity.runOnLifecycleScope {
            activity.stateView.onAssistantIdle()
            voiceNotifierService.playLocalVoice(
                voiceResId,
                logV2 = activity.lastOrNewActionLog().newTTSLog(1)
            )
        }
        AnalyticsLogger.logEventWithAction("show_expired_dialog_event",NoOpFirebaseLogger.INSTANCE)
        activity.authenticateController.dialog?.dismiss()
        // A new dialog is built only when none is visible, and a null dialog counts as not
        // visible, so repeated expiry callbacks do not stack dialogs.
        if (expiredDialog?.isVisible == null || expiredDialog?.isVisible == false) {
            expiredDialog = ConfirmDialog().apply {
                if (isTrial) {
                    setTitle(R.string.expired_trial_title)
                    setMessage(R.string.expired_trial_content)
                } else {
                    setTitle(R.string.expired_activate_title)
                    setMessage(R.string.expired_activate_content)
                }
                // Every button and the cancel listener is handed this controller: the positive
                // button extends the session, the negative button opens key input, and cancelling
                // runs the cancel action.
                setPositiveButton(R.string.free_activate) { ExtendSessionAction(this@KeyActivateController).invoke(it) }
                setNegativeButton(R.string.input_activate_key) { InputKeyExpiredAction(this@KeyActivateController).invoke(it) }
                cancelListener = { CancelKeyActivateAction(this@KeyActivateController).invoke() }
                buttonStyle = 4
                showDialog(this@KeyActivateController.activity.supportFragmentManager)
            }
        }
    }

    override fun onRequireActivateKey() {
        // The assistant and any auth dialog are stopped, then the failure path is reused with the
        // key-required prompt, so that prompt is spoken and the key dialog opens.
        if (lifecycle.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            activity.lastActivateLogV2?.assignInterruptSrc(10)
            activity.presenter.cancel()
            activity.stateView.onAssistantIdle()
            activity.authenticateController.dialog?.dismiss()
            val msg = activity.getString(R.string.key_require_notify_voice)
            onActivateKeyFail(msg)
        }
    }

    /**
     * The extend failure is logged under 1006 with the error code and reason, and a null reason
     * becomes an empty string. Then the assistant goes idle and the general-error clip plays.
     */
    override fun onExtendActivateFail(errorCode: Int, failReason: String?) {
        CarMainActivity.safeLog(1006) {
            ExtendKeyEvent(
                activity.currentUserId(),
                false,
                errorCode,
                failReason ?: "",
                activity.lastOrNewActionLog()
            ).sendLog()
        }
        activity.stateView.onAssistantIdle()
        activity.runOnLifecycleScope {
            voiceNotifierService.playLocalVoice(R.raw.offline_speech_general_error, logV2 = activity.lastOrNewActionLog().newTTSLog(1))
        }
    }

    /**
     * isExtending is cleared so that a later success is logged as activation, and the auth dialog
     * is dismissed. The method returns early while a key dialog is visible, so only one is ever
     * shown.
     */
    fun showActivateDialog() {
        isExtending = false
        activity.authenticateController.dialog?.dismiss()
        if(activateDialog?.isVisible == true) {
            return
        }
        activateDialog = FeedbackFragment().apply dialog@ {
            // The trial key is read from remote config at click time and stored in activateKey
            // before it is sent, so the logs report it.
            onSecondAction = {
                // The trial key is served through remote config
                val defaultTestKey = FirebaseRemoteConfig.getInstance().getString("trial_activate_key")
                activateKey = defaultTestKey
                activateWithKey(defaultTestKey)
            }
            // The typed key is submitted, or an empty string if nothing was typed.
            onFirstAction = {
                val key = inputKey ?: ""
                activateKey = key
                activateWithKey(key)
            }
            this@dialog.editorActionListener = KeyActivateEditorListener(this@KeyActivateController)
            this@dialog.textWatcher = object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {}

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {}

                // Only the final text matters, because each edit overwrites inputKey.
                override fun afterTextChanged(s: Editable?) {
                    inputKey = s.toString()
                }
            }
            // Closing the dialog resumes onboarding when its fragment exists; otherwise nothing
            // happens.
            onClose = {
                this@KeyActivateController.activity.onboardingFragment?.continueOnboarding()
            }
            show(this@KeyActivateController.activity.supportFragmentManager)
        }
    }
}
