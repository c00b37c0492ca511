/*
 * Pipeline source: emits the query text, trimmed of surrounding whitespace, once per collection.
 */
package app.debuglog

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LogLineProducer(private val query: IndexedValue<String>) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        collector.emit(query.value.trim())
    }
}
