/*
 * Matches the floating button to the app state. It computes a visibility hint from the
 * controller's active and ready flags and always reports that hint to the TormeZa service as a
 * system event. Then, only while the floating button setting is on, it sends Show or Hide through
 * the controller. Show also needs the attached flag and a successful authentication result.
 */
package app.auto.lifecycle

import ai.zalo.kiki.core.app.authen.logic.AuthenticateUseCase
import ai.zalo.kiki.core.app.setting.logic.SettingUseCase
import ai.zalo.kiki.core.data.type.KSuccessResult
import android.content.Context
import app.tormeza.TormeZa
import app.floatingbutton2.FloatingButtonMode
import app.floatingbutton2.Visibility
import app.log.AppLog
import app.onboarding3.ActionResult
import app.preferences.AppPreferences
import org.koin.core.component.get

/**
 * Job that makes the floating button visibility match the app behaviour hint and the
 * floating button setting.
 *
 * @param controller The parent [FloatingButtonBehaviourController] to manage the button state.
 */
internal class SpeedLimitVisibilityJob(private val controller: FloatingButtonBehaviourController) {
    /**
     * Executes the visibility update job.
     */
    suspend fun execute() {
        val themeSettingUseCase = controller.settingUseCase
        val settingUseCase: SettingUseCase = themeSettingUseCase.value
        val isSettingAllow = settingUseCase.isFloatingButtonEnabled()
        // The hint is false only when the controller is active and not ready, which is the state
        // AppUiVisibilityJob sets. Every other combination gives true.
        val appBehaviorVisibilityHint =
            if (controller.isActive() && !controller.isReady()) {
                false
            } else {
                true
            }
        AppLog.forest.setTag("FloatingButton")
        AppLog.forest.info("appBehaviorVisibilityHint=$appBehaviorVisibilityHint")

        val tormeZa: TormeZa = controller.serviceUseCase.value
        // Sent before the setting check, so the service receives Gone or Hidden even when the
        // floating button setting is off.
        tormeZa.onSystemEvent(
            FloatingButtonMode.Visible(
                if (appBehaviorVisibilityHint) {
                    Visibility.Gone
                } else {
                    Visibility.Hidden
                },
            ),
        )

        if (isSettingAllow) {
            if (appBehaviorVisibilityHint) {
                // The attached flag comes from the "onboarding_show" preference, which reads false
                // when never written.
                if (!controller.isAttached()) {
                    val context: Context = controller.get()
                    val shouldShowOnboarding =
                        AppPreferences
                            .get(context)
                            .getBoolean("onboarding_show", false)
                    controller.setAttached(shouldShowOnboarding)
                }

                if (controller.isAttached()) {
                    val authenticateUseCase: AuthenticateUseCase = controller.authenticateUseCase.value
                    // With a true hint but no attachment or no successful authentication result,
                    // no command is sent.
                    if (authenticateUseCase.getAuthenInfo() is KSuccessResult) {
                        AppLog.forest.setTag("FloatingButton")
                        AppLog.forest.info("call visible by app behavior")
                        controller.requestCommand(ActionResult.FloatingButton.Show)
                        return
                    }
                }
            }

            if (!appBehaviorVisibilityHint) {
                AppLog.forest.setTag("FloatingButton")
                AppLog.forest.info("call invisible by app behavior")
                controller.requestCommand(ActionResult.FloatingButton.Hide)
            }
        }
    }
}
