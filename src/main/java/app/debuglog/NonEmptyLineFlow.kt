/*
 * Forwards upstream strings unchanged but drops empty ones; a string of only spaces still passes.
 */
package app.debuglog

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NonEmptyLineFlow(private val upstream: Flow<String>) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect { input ->
            if (input.isNotEmpty()) collector.emit(input)
        }
    }
}
