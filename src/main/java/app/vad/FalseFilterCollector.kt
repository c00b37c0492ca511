/*
 * Forwards only false values to the downstream collector and drops every true value.
 */
package app.vad

import kotlinx.coroutines.flow.FlowCollector

internal class FalseFilterCollector(private val downstream: FlowCollector<Boolean>) :
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (!value) {
            downstream.emit(value)
        }
    }
}
