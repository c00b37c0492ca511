package app.auto.lifecycle

import ai.zalo.kiki.core.app.config.logic.ConfigUseCase
import ai.zalo.kiki.core.app.setting.logic.SettingUseCase
import app.onboarding3.ActionResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Job run when the speed limit visibility could have changed. Sends the speed limit command
 * unless max speed is enabled and the background check succeeds.
 *
 * @param controller The parent [FloatingButtonBehaviourController] to manage the button state.
 */
internal class SpeedLimitChangeJob(private val controller: FloatingButtonBehaviourController) {
    /**
     * Executes the speed limit change job.
     */
    suspend fun execute() {
        val configUseCase: ConfigUseCase = controller.configUseCase.value as ConfigUseCase

        val isUseMaxSpeed = configUseCase.getBoolSync("enable_max_speed", false)
        // Because of the short-circuit, queryContinuation runs only when max speed is enabled, and
        // then on Dispatchers.Default.
        if (isUseMaxSpeed && withContext(Dispatchers.Default) {
                controller.queryContinuation()
            }
        ) {
            return
        }
        // Reached when max speed is off or the query returns false.
        FloatingButtonBehaviourController.requestCommand(controller, ActionResult.BaseActionResult.SimpleActionResult(6, true))
    }
}

/**
 * The background check with max speed on: the max-speed shortcut stands in for the speed-limit
 * button while the shortcut setting is on, and then no speed-limit command is sent.
 */
private suspend fun FloatingButtonBehaviourController.queryContinuation(): Boolean =
    (settingUseCase.value as SettingUseCase).isEnableShortcut()
