/*
 * Emits the holder's current item as a SimpleItem event, and does nothing when the item is null.
 */
package app.settings.ui

import app.list.ListEvent

class NavigationItemStateCollector(private val holder: NavigationItemViewHolder) {
    suspend fun collect() {
        val current = holder.item ?: return
        holder.stateFlow.emit(ListEvent.SimpleItem(current))
    }
}
