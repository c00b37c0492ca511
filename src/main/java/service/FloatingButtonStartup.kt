/*
 * After the config sync, gathers the overlay permission, the onboarding flag, the app's lifecycle
 * state and whether ChatHeadService already runs. One command goes to the chat head only when
 * every check passes and the floating button is enabled.
 */
package service

import app.onboarding3.ActionResult
import ai.zalo.kiki.auto.service.KikiBootService
import ai.zalo.kiki.auto.ui.custom.chathead.ChatHeadService
import ai.zalo.kiki.auto.utils.sendCommandToChatHead
import ai.zalo.kiki.core.app.setting.logic.SettingUseCase
import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.provider.Settings
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import org.koin.android.ext.android.get
import preference.getSpHelper

// Waits for the configuration to load, then starts the floating-button service once conditions are met.
suspend fun FloatingButtonStartup(service: KikiBootService) {
    KikiBootService.loadAndSyncConfig(service)
    val settingUseCase by lazy { service.get<SettingUseCase>() }
    // Before API 23 (M) there is no overlay permission to grant, so drawing counts as allowed.
    val canDrawOverlays = Build.VERSION_CODES.M > Build.VERSION.SDK_INT || Settings.canDrawOverlays(
        service
    )
    val isShowingOnboarding = service.getSpHelper().getBoolean("onboarding_show", false)
    val currentState = ProcessLifecycleOwner.get().lifecycle.currentState
    @Suppress("DEPRECATION")
    val isServiceRunning = try {
        (service.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)?.getRunningServices(
            Integer.MAX_VALUE
        )?.any {
            it.service.className == ChatHeadService::class.java.name
        } ?: false
    } catch (e: Exception) {
        // A failed lookup counts as not running, so the command may still be sent.
        false
    }
    if (isServiceRunning || !isShowingOnboarding || !canDrawOverlays) {
        return
    }
    // RESUMED means an app activity is in the foreground; the command is sent only when that is
    // not the case.
    if (settingUseCase.isFloatingButtonEnabled() && currentState != Lifecycle.State.RESUMED)
        service.sendCommandToChatHead(ActionResult.BaseActionResult.FullActionResult(4, false, 6))
}
