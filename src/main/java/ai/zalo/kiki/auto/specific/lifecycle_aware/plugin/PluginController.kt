/*
 * Binds to the system helper's plugin hub service while the lifecycle owner exists, and looks up
 * plugin executors for commands from the plugins list. When the service connects, its binder is
 * wrapped as a SystemService and stored. If the service reports a non-empty plugin config, that
 * config is passed to queryHashCode inside the lifecycle coroutine scope. The bound flag is the
 * only state shared between onCreate and onDestroy.
 */
package ai.zalo.kiki.auto.specific.lifecycle_aware.plugin

import app.launcher.queryHashCode
import ai.zalo.kiki.core.app.plugin.IPluginController
import ai.zalo.kiki.core.app.plugin.IPluginExecutor
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import auto.dvd.system.dvdautosystemhelper.SystemService
import kotlinx.coroutines.launch
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.mp.KoinPlatform
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Connects to the system helper service and looks up plugin executors for commands.
 */
class PluginController(private val context: Context, private val scope: LifecycleCoroutineScope) :
    DefaultLifecycleObserver, ServiceConnection, IPluginController, KoinComponent {
    var systemService: SystemService? = null
    /**
     * Holds whether bindService succeeded. The compare-and-set in onDestroy unbinds at most once
     * per successful bind, because unbinding a connection that was never registered throws
     * IllegalArgumentException.
     */
    private val bound = AtomicBoolean(false)
    val platformName = "ANDROID_CAR_HEAD"
    val plugins = arrayListOf<Pair<String, IPluginExecutor>>()

    override fun anyPluginSupportFor(command: String) : IPluginExecutor? {
        // Returns the executor of the first entry whose key matches ignoring case, so "Navigate"
        // finds an entry keyed "navigate". Returns null when nothing matches, including when the
        // list is empty.
        return plugins.firstOrNull { it.first.equals(command, ignoreCase = true) }?.second
    }

    override fun onCreate(owner: LifecycleOwner) {
        // Binds the system helper's plugin hub; onDestroy unbinds it once.
        val intent = Intent("auto.dvd.system.dvdautosystemhelper.pluginhub").setClassName(
            "auto.dvd.system.dvdautosystemhelper",
            "auto.dvd.system.dvdautosystemhelper.external_interacts.PluginHubServer"
        )
        // An exception from bindService, such as a SecurityException, is recorded as not bound, so
        // onDestroy skips unbinding.
        bound.set(try {
            context.bindService(intent, this, Context.BIND_AUTO_CREATE)
        } catch (e: Exception) {
            false
        })
    }

    override fun onStart(owner: LifecycleOwner) {}

    override fun onResume(owner: LifecycleOwner) {}

    override fun onPause(owner: LifecycleOwner) {}

    override fun onStop(owner: LifecycleOwner) {}

    override fun onDestroy(owner: LifecycleOwner) {
        if (bound.compareAndSet(true, false)) context.unbindService(this)
    }

    override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
        val systemService: SystemService = SystemService.Stub.asInterface(binder)
        this.systemService = systemService
        systemService.getPluginConfig()?.let {
            // An empty config launches nothing.
            if (it.isEmpty()) return@let
            // The launch runs in the lifecycle scope, so it is cancelled when the owner is
            // destroyed.
            scope.launch {
                queryHashCode(it)
            }
        }
    }

    override fun onServiceDisconnected(name: ComponentName?) {}

    override fun getKoin(): Koin {
        return KoinPlatform.getKoin()
    }
}
