/*
 * Emits a DividerChanged event to the holder's flow, pairing the toggle item with the button's
 * checked state at call time.
 */
package app.settings.ui

import app.list.ListEvent
import app.list.ListItem

internal class ToggleStateCollector(
    private val holder: ToggleViewHolder,
    private val state: ListItem.Toggle
) {

    suspend fun collect() = holder.stateFlow.emit(
        ListEvent.DividerChanged(state, holder.turnOnButton.isChecked)
    )
}
