/*
 * Wraps a boolean flow so each collection passes through FalseFilterCollector, yielding only false
 * values.
 */
package app.vad

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FalseFilterFlow(private val source: Flow<Boolean>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(FalseFilterCollector(collector))
    }
}
