/*
 * Runs one action when the observed lifecycle is created and another when it is destroyed, then
 * stops observing.
 */
package ai.zalo.kiki.auto.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class PushLifecycleObserver(
    val onCreateAction: () -> Unit,
    val onDestroyAction: () -> Unit
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {

        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                onCreateAction()
            }
            Lifecycle.Event.ON_DESTROY -> {
                // Removing itself first makes the observer one-shot, so the owner holds no
                // reference to it after destroy.
                source.lifecycle.removeObserver(this)
                onDestroyAction()
            }
            else -> {
            }
        }
    }
}
