package ai.zalo.kiki.auto.log.autolog

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.autolog.Named
import app.autolog.ScreenSessionLog
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

// Fragment lifecycle observer for specific target fragment
class FragmentAutoLogObserver(
    val targetFragment: Fragment,
    val sessionRef: Ref.ObjectRef<ScreenSessionLog>,
    val manager: AutoLogManagerImpl,
    val forId: String
) : LifecycleEventObserver {
    /**
     * Sessions are paired with ON_START and ON_STOP, so a fragment that is stopped and shown again
     * gets a new session.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> {
                // Get fragment name for log identifier
                val fragmentName = (targetFragment as Named).name.takeIf { it.isNotEmpty() }

                // Create a screen session for this fragment
                val screenSession1 = fragmentName?.let { name ->
                    ScreenSessionLog(name, manager.actionLog)
                }
                // Add new screen session
                if (screenSession1 != null) {
                    sessionRef.element = screenSession1
                    // The key must use the same "screen:" prefix that trackEvent looks up.
                    val screenKey = "screen:" + (targetFragment as Named).name
                    manager.screenSessions[screenKey] = screenSession1

                    // Start time recorded when the activity was created
                    val startTime = manager.startTimes[forId] ?: ""
                    screenSession1.startTime = System.currentTimeMillis()
                }
            }

            Lifecycle.Event.ON_STOP -> {
                // sessionRef is cleared before sending, so a repeated ON_STOP cannot send the same
                // session twice.
                sessionRef.element?.let { session ->
                    // Remove active session
                    sessionRef.element = null
                    session.endTime = System.currentTimeMillis()

                    // sendLog runs in the session's own coroutine scope, so this lifecycle
                    // callback does not wait for it.
                    session.launch {
                        session.sendLog()
                    }
                    // Remove from screen sessions

                    val screenKey = "screen:" + (targetFragment as Named).name
                    manager.screenSessions.remove(screenKey)

                }

                sessionRef.element?.let { session ->
                    session.endTime = System.currentTimeMillis()

                    session.launch {
                        session.sendLog()
                    }
                }

            }

            Lifecycle.Event.ON_DESTROY -> {
                // Detaching on destroy stops the fragment's lifecycle from holding this observer.
                source.lifecycle.removeObserver(this)
            }

            else -> { /* No action */
            }
        }
    }
}
