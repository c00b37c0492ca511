/*
 * Lets the activity's lifecycle drive a shortcut view model and turns that model's shortcut
 * callbacks into intents for ChatHeadService. Building the controller registers it as an observer
 * of the activity's lifecycle and installs it as the model's callback, which resolves the model
 * from Koin at that point. On start, the model syncs the shortcut with the current overlay
 * permission. On destroy, it syncs the overlay state with that permission and the stored
 * onboarding_show flag. Each callback starts the service as a foreground service with an action
 * string.
 */
package ai.zalo.kiki.auto.specific.lifecycle_aware

import ai.zalo.kiki.auto.ui.CarMainActivity
import ai.zalo.kiki.auto.ui.custom.chathead.ChatHeadService
import android.content.Intent
import android.provider.Settings
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.preference.PreferenceManager
import kotlinx.coroutines.launch
import org.koin.core.Koin
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.context.GlobalContext

class ShortcutController(val activity: CarMainActivity) : ShortcutCallback, KoinComponent, DefaultLifecycleObserver {
    @OptIn(KoinInternalApi::class)
    val modelLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        val owner: KoinComponent = this@ShortcutController
        // Resolve from the owner's own scope if it has one, otherwise from the root scope
        (if (owner is KoinScopeComponent) owner.scope else owner.getKoin().scopeRegistry.rootScope)
            .get<ShortcutViewModel>()
    }

    init {
        activity.lifecycle.addObserver(this)
        // Runs after observer registration and forces the lazy model to resolve during
        // construction.
        attachController()
    }

    fun attachController() {
        getViewModel().callback = this
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        val model = getViewModel()
        // Overlay permission is read on the calling thread, so the coroutine works on a snapshot
        // taken at onStart time.
        val hasOverlay = Settings.canDrawOverlays(activity)
        model.launch { model.syncShortcut(hasOverlay) }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        val model = getViewModel()
        val hasOverlay = Settings.canDrawOverlays(activity)
        val onboardingShow =
            PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("onboarding_show", false)
        model.launch { model.syncOverlayState(hasOverlay, onboardingShow) }
    }

    override fun enableShortcut() {
        sendShortcutAction("enable_shortcut")
    }

    override fun disableShortcut() {
        sendShortcutAction("disable_shortcut")
    }

    override fun showShortcut() {
        // Only this action is gated, by the activity's canShowShortcut flag; enable, disable and
        // hide are always sent.
        if (activity.canShowShortcut.get()) {
            sendShortcutAction("show_shortcut")
        }
    }

    override fun hideShortcut() {
        sendShortcutAction("hide_shortcut")
    }

    fun sendShortcutAction(action: String) {
        val intent = Intent(activity, ChatHeadService::class.java)
        intent.action = action
        activity.startForegroundService(intent)
    }

    fun getViewModel(): ShortcutViewModel = modelLazy.value

    override fun getKoin(): Koin = GlobalContext.get()
}
