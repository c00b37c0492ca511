/*
 * Emits an ItemChanged event for the warning item into the holder's state flow.
 */
package app.settings.ui

import app.list.ListEvent
import app.list.ListItem

class WarningBannerCollector(
    private val holder: WarningBannerViewHolder,
    private val state: ListItem.Warning
) {
    suspend fun collect() {
        holder.stateFlow.emit(ListEvent.ItemChanged(state))
    }
}
