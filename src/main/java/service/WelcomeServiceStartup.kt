/*
 * The welcome timeout is read after the config sync and compared with uptime since boot. A running
 * WelcomeMessageService is detected by its class name. BIND_AUTO_CREATE creates the service during
 * the bind, and the connection acts only on a null binding.
 */
package service

import ai.zalo.kiki.auto.service.KikiBootService
import ai.zalo.kiki.auto.service.WelcomeMessageService
import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2
import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.SystemClock
import app.settings2.TypeHelper

// Syncs the config, then binds WelcomeMessageService if the uptime is still within the welcome timeout and
// the service is not already running; a failed bind is reported
suspend fun WelcomeServiceStartup(bootService: KikiBootService, actionLogV2: ActionLogV2) {
    bootService.configUseCase.syncConfigAsync()
    val welcomeTimeout = TypeHelper.getWelcomeTimeout(bootService.configUseCase, -1)
    // uptimeMillis leaves out deep sleep; with a timeout of 120000, the welcome is skipped after
    // two minutes of uptime.
    if (SystemClock.uptimeMillis() > welcomeTimeout) {
        return
    }
    @Suppress("DEPRECATION")
    if (try {
            (bootService.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)?.getRunningServices(
                Integer.MAX_VALUE
            )?.any {
                it.service.className == WelcomeMessageService::class.java.name
            } ?: false
        } catch (e: Exception) {
            // A failed lookup counts as not running, so binding goes ahead.
            false
        }) {
        return
    }

    val startServiceIntent =
        Intent(bootService, WelcomeMessageService::class.java)
    // Tells WelcomeMessageService which component started it.
    startServiceIntent.putExtra(
        "extra:start_service_from",
        KikiBootService::class.java.name
    )
    val connect = object : ServiceConnection {
        // Called when the service returns a null binder from onBind; this is logged as a welcome
        // error.
        override fun onNullBinding(name: ComponentName) {
            val wtf = "onNullBinding: $name"
            bootService.sendWelcomeError(actionLogV2, wtf)
        }

        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {

        }

        override fun onServiceDisconnected(name: ComponentName?) {

        }
    }
    // bindService returns false when the system cannot bind, for example when the service is not
    // found.
    if (!bootService.bindService(startServiceIntent, connect, Context.BIND_AUTO_CREATE)) {
        bootService.sendWelcomeError(actionLogV2, "bind service false")
    }
}
