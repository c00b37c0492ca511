/*
 * Keeps an InterruptEventListener registered on InterruptEventBus only while the observed
 * lifecycle lives: it is added on ON_CREATE and removed on ON_DESTROY.
 */
package ai.zalo.kiki.auto.ui.fragment.assistant

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import ai.zalo.kiki.core.app.InterruptEventListener
import app.effect.InterruptEventBus

class ListenAssistantEventObserver(
    val controller: InterruptEventListener
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> InterruptEventBus.addListener(controller)
            Lifecycle.Event.ON_DESTROY -> InterruptEventBus.removeListener(controller)
            else -> Unit
        }
    }
}
