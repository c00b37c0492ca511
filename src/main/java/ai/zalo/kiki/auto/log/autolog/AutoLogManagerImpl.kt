package ai.zalo.kiki.auto.log.autolog

import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.autolog.AutoLogFragmentCallbacks
import app.autolog.FragmentEventListener
import app.autolog.BaseActionLog
import app.settings2.HelpSectionCountExtra
import app.settings2.MainSettingFragment
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.atomic.AtomicLong

/**
 * Both maps are wrapped by Collections.synchronizedMap, so a single get, put or remove is atomic;
 * iterating over either map would still need manual locking on it.
 */
class AutoLogManagerImpl(
    val actionLog: ActionLogV2
) : FragmentEventListener {
    // Thread-safe storage for log start times
    val startTimes: MutableMap<String, String> =
        Collections.synchronizedMap(HashMap<String, String>())

    // Counter for generating unique IDs
    val idCounter = AtomicLong(0)

    // Store active screen sessions
    val screenSessions: MutableMap<String, BaseActionLog> =
        Collections.synchronizedMap(
        HashMap<String, BaseActionLog>()
    )

    /**
     * Returns without calling helpContent when the fragment name is empty or nothing is stored
     * under "screen:<name>", as before that fragment's ON_START or after its ON_STOP.
     */
    override fun trackEvent(fragment: MainSettingFragment, helpContent: HelpSectionCountExtra) {
        // Look up the screen session by the fragment's name
        val screenKey = fragment.name.takeIf { it.isNotEmpty() }

        val screenSession = screenKey?.let {
            screenSessions.get("screen:$it")
        } ?: return

        // Hand the session's content builder to the callback
        helpContent.invoke(screenSession.contentBuilder)
    }

    override fun attach(parentActivity: FragmentActivity) {
        // Each call takes a fresh id ("0", "1", ...), so start times of different activities never
        // share a key in startTimes.
        val forId = idCounter.getAndIncrement().toString()

        // Register lifecycle observer on parent activity for fragment callbacks
        val activityLifecycleObserver = object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                when (event) {
                    Lifecycle.Event.ON_CREATE -> {
                        // Save start time
                        startTimes[forId] = System.currentTimeMillis().toString()

                        // Register fragment lifecycle callbacks, including nested fragments
                        val callbacks = AutoLogFragmentCallbacks(this@AutoLogManagerImpl, forId)
                        // Passing true makes the callbacks fire for child fragments at any depth
                        // as well.
                        parentActivity.supportFragmentManager.registerFragmentLifecycleCallbacks(callbacks, true)
                    }

                    Lifecycle.Event.ON_DESTROY -> {
                        // Clean up
                        startTimes.remove(forId)
                    }

                    else -> { /* No action */
                    }
                }
            }
        }

        // An observer added after the activity is already created still receives ON_CREATE,
        // because the lifecycle replays earlier events to new observers.
        parentActivity.lifecycle.addObserver(activityLifecycleObserver)
    }
}
