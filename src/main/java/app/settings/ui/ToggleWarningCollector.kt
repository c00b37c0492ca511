/*
 * Forwards any given list event unchanged to the owner's state flow.
 */
package app.settings.ui

import app.list.ListEvent

internal class ToggleWarningCollector(private val owner: ToggleWarningViewHolder) {

    suspend fun onItem(item: ListEvent) {
        owner.stateFlow.emit(item)
    }
}
