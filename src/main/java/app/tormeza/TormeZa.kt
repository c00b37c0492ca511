/*
 * Declares a floating-button contract in which modes go in as events and come out as visibility
 * and combined button state flows, alongside system actions and a boot check.
 */
package app.tormeza

import app.floatingbutton2.FloatingButtonMode
import app.floatingbutton2.FloatingButtonState
import app.floatingbutton2.Visibility
import app.onboarding3.ActionResult
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow

interface TormeZa {

    /**
     * Being mutable, this flow lets holders emit modes directly, besides calling sendEvent.
     */
    val eventFlow: MutableSharedFlow<FloatingButtonMode>

    val stateFlow: StateFlow<Visibility>

    val combinedStateFlow: StateFlow<FloatingButtonState>

    fun sendEvent(mode: FloatingButtonMode)

    fun onSystemEvent(action: ActionResult)

    fun isNewBoot(): Boolean
}
