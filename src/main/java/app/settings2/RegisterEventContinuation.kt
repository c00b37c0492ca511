/*
 * Suspends until the list event has been emitted into the group adapter's event flow.
 */
package app.settings2

import app.list.ListEvent

suspend fun registerEventContinuation(adt: SettingsGroupAdapter, lm: ListEvent){
    adt.eventFlow.emit(lm)
}
