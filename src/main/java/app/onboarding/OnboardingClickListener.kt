/*
 * Handles taps on the onboarding action button by running the work of the step now shown, which it
 * reads from the host's page state. Each click first checks for a pending login, then logs the
 * click, stops voice playback and refreshes the notification-listener flag. It then either moves
 * straight to the next visible step, when that step's skip check passes, or dispatches on the
 * step. Most permission steps save the next step before they launch a system request or settings
 * screen. The host supplies both the presenter and the page state, and a null presenter makes the
 * click do nothing.
 */
package app.onboarding

import ai.zalo.kiki.auto.specific.lifecycle_aware.PermissionController
import ai.zalo.kiki.auto.ui.CarMainActivity
import ai.zalo.kiki.auto.utils.AnalyticsLogger
import ai.zalo.kiki.auto.utils.NotificationUtils
import ai.zalo.kiki.car.BuildConfig
import ai.zalo.kiki.car.R
import ai.zalo.kiki.core.app.directive_handler.specific.permission.IPermissionPreCondition
import ai.zalo.kiki.core.data.network.NetworkTools
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.auto.lifecycle.FloatingButtonBehaviourController
import app.auto.lifecycle.MainUiHelper
import app.auto.lifecycle.PlatformPermissionRunnable
import app.auto.lifecycle.RunOnActivityRunnable
import app.auto.lifecycle.SpeedLimitChangeJob
import app.onboarding3.OnboardingState
import app.onboarding3.OnboardingViewModel
import app.onboarding4.OnboardingPresenter
import app.onboarding4.RequestNotificationAccess
import kotlinx.coroutines.launch
import org.koin.core.component.get
import kotlinx.coroutines.Dispatchers

/**
 * Click listener for the onboarding action button; runs the work of the current onboarding step.
 */
class OnboardingClickListener(val host: Host) : View.OnClickListener {
    override fun onClick(v: View) {
        val host = host
        val presenter = host.mediaState ?: return
        val pageState = host.pageState

        // While a login is pending, a click does nothing but show a toast, and only when the
        // fragment is resumed.
        if (pageState.pendingZaloLogin) {
            if (presenter.fragment.lifecycle.currentState == Lifecycle.State.RESUMED) {
                val context = presenter.get<Context>()
                Toast.makeText(
                    context,
                    context.getString(R.string.notify_logging_zalo),
                    Toast.LENGTH_SHORT
                ).show()
            }
            return
        }

        val currentState = pageState.currentState
        presenter.actionLogger?.newButtonClickLog(currentState.toString())?.sendLog()
        AnalyticsLogger.logEventMap(
            "car_onboarding",
            mapOf(
                "action" to "button_clicked",
                "button" to currentState.toString()
            )
        )
        presenter.voiceService?.stop()

        val permCondition: IPermissionPreCondition = presenter.iPermissionPreCondition
        val carActivity = presenter.fragment.requireActivity() as CarMainActivity
        val context = presenter.get<Context>()
        val hasNotif = NotificationUtils.isNotificationListenerEnabled(context.packageName, context.contentResolver)
        // This is refreshed on every click, before the skip check and the step branches run.
        pageState.notificationListenerEnabled.set(hasNotif)

        val nextState = presenter.getNextVisibleStep(currentState)
        // skipMap must hold an entry for every state that can be current, because a missing entry
        // makes the !! throw NullPointerException.
        val skipCheck = presenter.skipMap[currentState]!!

        // When the skip check returns true, the flow moves to the next visible step with voice
        // instead of running the step's own action.
        if (skipCheck.invoke()) {
            presenter.moveOnboarding(pageState, nextState, playVoice = true)
            return
        }

        when (currentState) {
            OnboardingState.START -> {
                presenter.moveOnboarding(pageState, nextState, playVoice = true)
            }

            OnboardingState.REQUIRE_DRAW_OTHER_APP_PERMISSION -> {
                presenter.saveState(nextState)
                // The draw-over-apps request is recorded on the precondition before the
                // permissions are refreshed. The speed-limit job is launched on
                // Dispatchers.Default within the floating button controller.
                permCondition.requestedPermission("extra:key_draw_other_app_permission_max_speed")
                val floatingBehaviour = presenter.get<FloatingButtonBehaviourController>()
                floatingBehaviour.launch(
                    context = Dispatchers.Default,
                    block = { SpeedLimitChangeJob(floatingBehaviour).execute() }
                )
                carActivity.permissionController.refreshPermissions()
            }

            OnboardingState.REQUIRE_INSTALL_APP -> {
                presenter.saveState(nextState)
                // The unknown-sources settings screen is only launched on API 26 (O) and up. On
                // older devices the next step is still saved but nothing is launched.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val packageUri = Uri.parse("package:${carActivity.packageName}")
                    val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri)
                    carActivity.permissionController.unknownSourcesLauncher.launch(intent)
                }
            }

            OnboardingState.REQUIRE_NOTIFICATION -> {
                // This runs in the fragment's lifecycle scope, so it is cancelled when that
                // lifecycle is destroyed. Unlike the other permission steps, no next step is saved
                // here.
                presenter.fragment.lifecycleScope.launch {
                    presenter.RequestNotificationAccess()
                }
            }

            OnboardingState.REQUIRE_PERMISSION -> {
                presenter.saveState(nextState)
                val controller = carActivity.permissionController
                // The Qualelin flavor posts a platform runnable to the UI handler instead of using
                // the runtime permission launcher.
                if (BuildConfig.FLAVOR == "Qualelin") {
                    MainUiHelper.uiHandler.post(RunOnActivityRunnable(PlatformPermissionRunnable))
                } else {
                    // Each permission is marked as requested on the precondition before the
                    // launcher asks for all of them together. On API 30 and up duplicates are
                    // dropped, so [A, B, A] is launched as [A, B].
                    val permissions = PermissionController.permissions
                    permissions.forEach { perm ->
                        controller.permissionPreCondition.requestedPermission(perm)
                    }
                    val requested = if (Build.VERSION.SDK_INT >= 30) permissions.distinct() else permissions
                    controller.permissionsLauncher.launch(requested.toTypedArray())
                }
            }

            OnboardingState.LOGIN_ZALO -> {
                // Without a network only a local voice clip plays and the step does not change.
                // Otherwise the pending flag set here makes later clicks only show the toast.
                if (!NetworkTools.isNetworkAvailable(context)) {
                    presenter.notifyLocalVoice(R.raw.internet_issue)
                } else {
                    pageState.pendingZaloLogin = true
                    presenter.updateCheckPending = true
                    presenter.fragment.viewCallback?.onNext()
                }
            }

            OnboardingState.FINISH -> {
                // The finish step calls both the skip handler and the done handler, in that order.
                presenter.fragment.onSkipClicked()
                presenter.fragment.onDoneClicked()
            }

            else -> { }
        }
    }

    /**
     * Supplies the presenter, which may be null, and the page state that is read on each click.
     */
    interface Host {
        val mediaState: OnboardingPresenter?
        val pageState: OnboardingViewModel
    }
}
