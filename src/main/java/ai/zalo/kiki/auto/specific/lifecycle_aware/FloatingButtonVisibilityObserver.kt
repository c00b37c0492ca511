/*
 * Counts resumes minus pauses in a shared IntRef and refreshes speed-limit visibility only when
 * the count moves between 0 and 1. Going from 0 to 1 marks the controller ready and refreshes;
 * going from 1 to 0 marks it not ready and refreshes only while the host activity is still
 * resumed. The isReady guard stops duplicate refreshes. Example: resume gives 1 and a refresh, a
 * second resume gives 2, a pause gives 1, and a last pause gives 0 and clears isReady.
 */
package ai.zalo.kiki.auto.specific.lifecycle_aware

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.auto.lifecycle.FloatingButtonBehaviourController
import app.auto.lifecycle.updateSpeedLimitVisibility
import base.FloatingHostActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class FloatingButtonVisibilityObserver(
    private val controller: FloatingButtonBehaviourController,
    private val activity: FloatingHostActivity,
    private val visibleCount: Ref.IntRef
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event){
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                val counter = visibleCount
                val previousCount = counter.element
                counter.element = previousCount + 1
                // Only the first resume from a count of zero can trigger a refresh; later resumes
                // only raise the count.
                if (previousCount == 0) {
                    if (!controller.isReady) {
                        controller.isReady = true
                        // The refresh runs on Dispatchers.IO in the controller's own coroutine
                        // scope, so it does not block the lifecycle callback.
                        controller.launch(Dispatchers.IO) {
                            controller.updateSpeedLimitVisibility()
                        }
                    }
                }
            }
            Lifecycle.Event.ON_PAUSE -> {
                val counter = visibleCount
                val remainingCount = counter.element - 1
                counter.element = remainingCount
                // Only the pause that brings the count to zero acts; with 2 visible, one pause
                // leaves 1 and does nothing.
                if (remainingCount == 0) {
                    // Checks the host activity's own lifecycle, which can differ from the source
                    // that sent the event.
                    val isResumed = activity.lifecycle.currentState == Lifecycle.State.RESUMED
                    if (controller.isReady) {
                        controller.isReady = false
                        if (isResumed) {
                            controller.launch(Dispatchers.IO) {
                                controller.updateSpeedLimitVisibility()
                            }
                        }
                    }
                }
            }
            // Destroy only unregisters; the counter and isReady are not changed.
            Lifecycle.Event.ON_DESTROY -> {
                source.lifecycle.removeObserver(this)
            }
            else -> return
        }
    }
}
