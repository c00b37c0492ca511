package ai.zalo.kiki.auto.specific.lifecycle_aware

import ai.zalo.kiki.auto.ui.CarMainActivity
import ai.zalo.kiki.auto.ui.custom.chathead.ChatHeadService
import android.content.Intent
import android.provider.Settings
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.preference.PreferenceManager
import kotlinx.coroutines.launch
import t.ShortcutCallback
import t.ShortcutViewModel
import t.SyncOverlayStateJob
import t.SyncShortcutJob
import ye.ScopeContainer
import ze.ScopeProvider
import ze.ServiceLocatorOwner

class ShortcutController(val activity: CarMainActivity) : ShortcutCallback, ze.ServiceLocatorOwner, DefaultLifecycleObserver {
    val modelLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        val owner: ServiceLocatorOwner = this@ShortcutController
        // Resolve from the owner's own scope if it has one, otherwise from the root scope
        (if (owner is ScopeProvider) owner.getScope() else owner.getScopeContainer().scopeRegistry.getRootScope())
            .get(ShortcutViewModel::class, null, null)
    }

    init {
        activity.lifecycle.addObserver(this)
        attachController()
    }

    fun attachController() {
        getViewModel().callback = this
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        val model = getViewModel()
        val hasOverlay = Settings.canDrawOverlays(activity)
        model.launch(block = SyncShortcutJob(model, hasOverlay, null))
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        val model = getViewModel()
        val hasOverlay = Settings.canDrawOverlays(activity)
        val onboardingShow =
            PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("onboarding_show", false)
        model.launch(block = SyncOverlayStateJob(model, hasOverlay, onboardingShow, null))
    }

    override fun enableShortcut() {
        sendShortcutAction("enable_shortcut")
    }

    override fun disableShortcut() {
        sendShortcutAction("disable_shortcut")
    }

    override fun showShortcut() {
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

    override fun getScopeContainer(): ScopeContainer = ze.ServiceLocatorOwner.ServiceLocatorHolder.getDefaultContainer()
}
