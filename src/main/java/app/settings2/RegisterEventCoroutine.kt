/*
 * Forwards a list event to the adapter by emitting it into its events flow.
 */
package app.settings2

import app.list.ListEvent

suspend fun registerEvent(adapter: PageSettingAdapter, event: ListEvent) {
    adapter.getEvents().emit(event)
}
