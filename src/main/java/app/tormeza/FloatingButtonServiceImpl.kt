/*
 * Decides whether the device has restarted since the last check and turns incoming action results
 * into floating-button events. Restart detection stores a boot identifier or a rounded boot time
 * in the key-value store and compares it with the stored one. Button events all pass through one
 * shared flow. Three state flows each keep the latest value of one event kind, and a combined flow
 * merges them into one FloatingButtonState. All of this runs on a coroutine context that runs at
 * most one task at a time.
 */
package app.tormeza

import ai.zalo.kiki.auto.utils.sendCommandToChatHead
import ai.zalo.kiki.core.data.db.KeyValueDBService
import ai.zalo.kiki.core.data.firebase.logFirebaseEvent
import android.content.Context
import android.os.Build
import android.os.SystemClock
import android.provider.Settings
import app.floatingbutton2.FloatingButtonMode
import app.floatingbutton2.FloatingButtonMode.Toggled
import app.floatingbutton2.FloatingButtonMode.Visible
import app.floatingbutton2.FloatingButtonState
import app.floatingbutton2.Visibility.Gone
import app.floatingbutton2.Visibility.Shown
import timber.log.Timber
import app.onboarding3.ActionResult
import app.onboarding3.ActionResult.BaseActionResult
import app.onboarding3.ActionResult.BaseActionResult.FullActionResult
import java.io.RandomAccessFile
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class FloatingButtonServiceImpl(
    private val context: Context,
    private val keyValueDB: KeyValueDBService
) : TormeZa, CoroutineScope {
    /**
     * Only the first isNewBoot call on this instance does the check; getAndSet lets one caller
     * through even under concurrency, and later calls return false.
     */
    private val bootCheckPending = AtomicBoolean(true)
    override fun isNewBoot(): Boolean {
        if (bootCheckPending.getAndSet(false)) {
            logFirebaseEvent("get_boot_id")
            var newBootId: String? = null
            try {
                // Any exception here is logged and leaves newBootId null, which sends control to
                // the boot-time branch below.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    newBootId = Settings.Global.getString(
                        context.contentResolver,
                        Settings.Global.BOOT_COUNT
                    )
                } else {
                    logFirebaseEvent("get_boot_id_android_below_n")
                    newBootId = RandomAccessFile("/proc/sys/kernel/random/boot_id", "r").use {
                        it.readLine().trim()
                    }
                }
            } catch (e: java.lang.Exception) {
                Timber.e(e)
            }
            if (!newBootId.isNullOrEmpty()) {
                val lastBootSessionId = keyValueDB.getStrOfKey("BOOT_SESSION_ID", "")
                // The id is saved whenever it differs, so the same boot reports true once, even
                // across instances that share the store.
                if (newBootId != lastBootSessionId) {
                    keyValueDB.saveStrValue("BOOT_SESSION_ID", newBootId)
                    return true
                }
            } else {
                val lastBootTimeWithErrorTolerance = keyValueDB.getLongOfKey("BOOT_TIME", 0L)
                // No boot id available: use the wall-clock boot time, rounded down to 5 s steps
                val newBootTimeWithErrorTolerance =
                    5000.let { (System.currentTimeMillis() - SystemClock.elapsedRealtime()) / it * it }
                // Zero means nothing stored yet. Example: now 1,000,012,345 ms minus uptime 12,000
                // ms gives 1,000,000,345, which becomes 1,000,000,000. A clock change that crosses
                // a 5 s step also counts as a new boot.
                if (lastBootTimeWithErrorTolerance == 0L || newBootTimeWithErrorTolerance != lastBootTimeWithErrorTolerance) {
                    keyValueDB.saveLongValue("BOOT_TIME", newBootTimeWithErrorTolerance)
                    return true
                }
            }
        }
        return false
    }

    override fun onSystemEvent(event: ActionResult) {
        sendCommandToChatHead(context, event)
        // Every event goes to the chat head first. Only enabled level-1 BaseActionResults also
        // toggle the button, enabled only for FullActionResult.
        if (event is BaseActionResult) {
            if (event.isEnabled() && event.getLevel() == 1) {
                sendEvent(Toggled(event is FullActionResult))
            }
        }
    }

    /**
     * limitedParallelism(1) keeps emissions and the eager collectors below from running at the
     * same time.
     */
    private val coroutineContextLazy = lazy { Dispatchers.Default.limitedParallelism(1) }
    override val coroutineContext: CoroutineContext
        get() = coroutineContextLazy.value
    /**
     * With no replay, an event emitted while no collector is subscribed is dropped. The extra slot
     * lets emit return without waiting for one lagging collector.
     */
    override val eventFlow = MutableSharedFlow<FloatingButtonMode>(
        extraBufferCapacity = 1
    )
    override val stateFlow = eventFlow
        .filterIsInstance<FloatingButtonMode.WithVisibility>()
        .map { it.visibility }
        .stateIn(
            this,
            SharingStarted.Eagerly,
            Shown.instance
        )
    private val toggleEnabled = eventFlow
        .filterIsInstance<Toggled>()
        .map { it.isEnabled }
        .stateIn(this, SharingStarted.Eagerly, false)
    private val actionVisibility = eventFlow
        .filterIsInstance<Visible>()
        .map { it.visibility }
        .stateIn(this, SharingStarted.Eagerly, Gone.instance)
    /**
     * Emits whenever any of the three flows changes. The initial value matches their three
     * defaults.
     */
    override val combinedStateFlow = combine(
        stateFlow, toggleEnabled, actionVisibility
    ) { v, t, a ->
        Timber.tag("FloatingButton")
        // Timber.tag only applies to the next log call, so this line carries the tag.
        Timber.i("service#visibilityHint=${a == Gone.instance}")
        FloatingButtonState(
            v,
            t,
            a
        )
    }
        .stateIn(
            this,
            SharingStarted.Eagerly,
            FloatingButtonState(
                Shown.instance,
                false,
                Gone.instance
            )
        )

    override fun sendEvent(event: FloatingButtonMode) {
        // Emits in a new coroutine, so callers never suspend. The order of events from separate
        // callers depends on how those coroutines are scheduled.
        launch {
            eventFlow.emit(event)
        }
    }
}
