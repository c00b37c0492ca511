/*
 * Maps host lifecycle events onto controller.updateActiveState. A shared BooleanRef records
 * whether the active state was last reported, so resume and pause report only on a change and a
 * second resume without a pause does nothing. Destroy always reports inactive with close, then
 * unregisters the observer.
 */
package ai.zalo.kiki.auto.specific.lifecycle_aware

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.auto.lifecycle.FloatingButtonBehaviourController
import app.auto.lifecycle.updateActiveState
import base.FloatingHostActivity
import kotlin.jvm.internal.Ref

class FloatingButtonLifecycleObserver(
    private val flags: Ref.BooleanRef,
    private val controller: FloatingButtonBehaviourController,
    private val activity: FloatingHostActivity
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event){
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                if (!flags.element) {
                    flags.element = true
                    controller.updateActiveState(isActive = true, close = false)
                }
            }
            Lifecycle.Event.ON_PAUSE -> {
                if (flags.element) {
                    flags.element = false
                    controller.updateActiveState(
                        isActive = false,
                        close = activity.isFinishing()
                    )
                }
            }
            // Destroy reports regardless of the flag and leaves the flag as it is.
            Lifecycle.Event.ON_DESTROY -> {
                controller.updateActiveState(
                    isActive = false,
                    close = true,
                )
                // Removing itself stops further events from reaching this observer.
                source.lifecycle.removeObserver(this)
            }
            else -> return
        }
    }
}
