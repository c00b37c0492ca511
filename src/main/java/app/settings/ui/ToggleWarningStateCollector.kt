/*
 * Emits an ItemChanged event for the owner's section item, and emits nothing when that item is
 * null.
 */
package app.settings.ui

import app.list.ListEvent

internal class ToggleWarningStateCollector(private val owner: ToggleWarningViewHolder) {

    suspend fun collect() {
        val section = owner.sectionItem ?: return
        owner.stateFlow.emit(ListEvent.ItemChanged(section))
    }
}
