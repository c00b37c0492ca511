package ai.zalo.kiki.auto.specific.lifecycle_aware

import ai.zalo.kiki.core.app.setting.logic.SettingUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

/** What the shortcut (the floating button's service) is told to do; ShortcutController sends it on. */
interface ShortcutCallback {
    fun enableShortcut()
    fun disableShortcut()
    fun showShortcut()
    fun hideShortcut()
}

/**
 * Decides the shortcut's state from the shortcut setting and the overlay permission: while the main
 * screen is up the shortcut is hidden behind it, once the screen is gone it shows again (after
 * onboarding). Without the setting or the permission the shortcut is disabled.
 */
class ShortcutViewModel(private val settingUseCase: SettingUseCase) : CoroutineScope {
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Main

    var callback: ShortcutCallback? = null

    suspend fun syncShortcut(hasOverlay: Boolean) {
        val callback = callback ?: return
        if (hasOverlay && settingUseCase.isEnableShortcut()) {
            callback.enableShortcut()
            callback.hideShortcut()
        } else {
            callback.disableShortcut()
        }
    }

    suspend fun syncOverlayState(hasOverlay: Boolean, onboardingShown: Boolean) {
        val callback = callback ?: return
        if (hasOverlay && onboardingShown && settingUseCase.isEnableShortcut()) {
            callback.enableShortcut()
            callback.showShortcut()
        } else {
            callback.disableShortcut()
        }
    }
}
