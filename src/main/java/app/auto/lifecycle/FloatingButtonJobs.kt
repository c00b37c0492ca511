package app.auto.lifecycle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// The coroutine bodies that FloatingButtonBehaviourController and DrawOverlayPermissionCallback
// (Java) launch.

/** The speed-limit command, after a host screen attached or the overlay permission came back. */
fun speedLimitChangeBlock(controller: FloatingButtonBehaviourController): suspend CoroutineScope.() -> Unit =
    { SpeedLimitChangeJob(controller).execute() }

/** After the active state flipped, the speed-limit command is sent again for the new state. */
fun stateChangeBlock(controller: FloatingButtonBehaviourController): suspend CoroutineScope.() -> Unit =
    { SpeedLimitChangeJob(controller).execute() }

/**
 * A deactivation that is not immediate waits a second, so moving between two host screens does not
 * switch the button off and on again; cancelled by a new activation, it changes nothing.
 */
fun deferredStateChangeBlock(controller: FloatingButtonBehaviourController): suspend CoroutineScope.() -> Unit = {
    delay(1000)
    controller.isActive = false
    SpeedLimitChangeJob(controller).execute()
}

/** The host-screen observers' form of applyActiveState (close: the change is applied at once). */
fun FloatingButtonBehaviourController.updateActiveState(isActive: Boolean, close: Boolean) =
    FloatingButtonBehaviourController.applyActiveState(this, isActive, close)

/** A settings screen came up or went away: the speed-limit command is sent again. */
suspend fun FloatingButtonBehaviourController.updateSpeedLimitVisibility() =
    SpeedLimitChangeJob(this).execute()
