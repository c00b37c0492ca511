/*
 * Ties the car main activity's lifecycle to a chat-head shortcut service, gated by the
 * "enable_max_speed" config flag. When the flag is on, the controller observes the activity and
 * sets itself as the injected model's e; when it is off, it only sends "disable_shortcut". On
 * start and on destroy it reads the overdraw state and passes it to the model inside a coroutine
 * launched on the model. Every show, hide or disable request goes through sendAction, which starts
 * ChatHeadService with that action string.
 */
package ai.zalo.kiki.auto.specific.lifecycle_aware

import ai.zalo.kiki.auto.App
import ai.zalo.kiki.auto.ui.CarMainActivity
import ai.zalo.kiki.auto.ui.custom.chathead.ChatHeadService
import ai.zalo.kiki.core.app.config.logic.ConfigUseCase
import android.content.Intent
import android.os.Build
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.preference.PreferenceManager
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class MaxSpeedController(private val activity: CarMainActivity) : KoinComponent,
    DefaultLifecycleObserver, z.d_2 {

    private val model by inject<z.c_2>()

    init {
        setup()
    }

    private fun setup() {
        val configUseCase: ConfigUseCase by inject()
        if (configUseCase.getBoolean("enable_max_speed", false)) {
            // Removing before adding leaves at most one registration of this observer.
            activity.lifecycle.removeObserver(this)
            activity.lifecycle.addObserver(this)
            model.e = this

        } else {
            sendAction("disable_shortcut")
        }


    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Without overlay permission, destroy passes nothing to the model.
        if (App.getPermission().checkOverlayPermission()) {
            val value = PermissionController.checkOverdraw(activity)
            val onboardingShow = PreferenceManager.getDefaultSharedPreferences(activity).getBoolean(
                "onboarding_show", false
            )
            model.launch {
                model.a(value, onboardingShow)
            }
        }
    }

    override fun b() {
        sendAction("hide_shortcut")
    }

    override fun c() {
        val authenInfo = activity.C().authenInfo
        // The shortcut is shown only when authenInfo is non-null and overlay permission is
        // granted; otherwise the call does nothing.
        if (authenInfo != null && App.getPermission().checkOverlayPermission()) {
            sendAction("show_shortcut")
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        val value = PermissionController.checkOverdraw(activity)
        model.launch {
            model.b(value)
        }
    }

    private fun sendAction(action: String) {
        val intent = Intent(activity, ChatHeadService::class.java)
        intent.action = action
        // From Android O on, the service is started through startForegroundService, so it must
        // call startForeground soon after starting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            activity.startForegroundService(intent)
        } else {
            activity.startService(intent)
        }
    }
}
