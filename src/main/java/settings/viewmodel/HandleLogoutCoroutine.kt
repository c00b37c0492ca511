/*
 * Logs the user out. On success it notifies TormeZa, deletes the cached avatar file, records
 * analytics, publishes success and clears stored settings. On failure it publishes the error and
 * keeps its code and message. Either way it then sends a logout event with the outcome and clears
 * auto-update info, ignoring any exception from that last stage.
 */
package settings.viewmodel

import ai.zalo.kiki.auto.App
import ai.zalo.kiki.auto.utils.AnalyticsLogger
import ai.zalo.kiki.auto.utils.LogoutSuccessLogAction
import ai.zalo.kiki.core.app.authen.service.IDProviderService
import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2
import ai.zalo.kiki.core.app.logging.actionlogv2.actions.LogoutKikiEvent
import ai.zalo.kiki.core.app.updater.logic.VersionCodeUseCase
import ai.zalo.kiki.core.data.type.KErrorResult
import ai.zalo.kiki.core.data.type.KSuccessResult
import ai.zalo.kiki.core.data.type.toError
import app.tormeza.TormeZa
import app.onboarding3.ActionResult
import java.io.File
import org.koin.core.component.get
import org.koin.core.component.inject

suspend fun FragmentSettingsViewModel.handleLogout() {
        val result = authenticateUseCase.logout()
        // These defaults describe a success, and only the error branch overwrites them before they
        // go into the logout event.
        var isSuccess = true
        var code = 0
        var message = ""
        if (result is KSuccessResult) {
            get<TormeZa>().onSystemEvent(ActionResult.BaseActionResult.SimpleActionResult(1, false))
            val avatarPath = File(App.getInstance().filesDir, "avatar.png")
            if (avatarPath.exists()) avatarPath.delete()
            AnalyticsLogger.logEventWithAction("logout_auto", LogoutSuccessLogAction())
            boolResultLiveData.value = KSuccessResult(true)
            logSettingChange("logout")
            // Clear local settings
            settingUseCase.clearSetting()
        } else {
            boolResultLiveData.value = result.toError()
            // Smart-casts result so errorCode and throwable can be read; here any result that is
            // not a KSuccessResult is treated as a KErrorResult.
            result as KErrorResult
            isSuccess = false
            code = result.errorCode
            message = result.throwable.message.toString()
        }
        // Log Logout
        try {
            // The dependencies are resolved lazily inside the try, so a failure to resolve them is
            // ignored like a failure to send the log.
            val logger by inject<ActionLogV2>()
            val idProviderService by inject<IDProviderService>()
            LogoutKikiEvent(
                idProviderService.getUserId(),
                isSuccess,
                code,
                message,
                logger
            ).sendLog()

            val versionCodeUseCase by inject<VersionCodeUseCase>()
            versionCodeUseCase.clearAutoUpdateInfo()
        } catch (e: Exception) {
            // Failures while logging are ignored
        }
}
