/*
 * Pairs every upstream item, null included, with the index carried by the query, so each emitted
 * result names its input.
 */
package app.debuglog

import ai.zalo.kiki.core.app.logging.actionlogv2.LogV2UIItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IndexedItemFlow(
    private val upstream: Flow<LogV2UIItem?>,
    private val query: IndexedValue<String>
) : Flow<Pair<Int, LogV2UIItem?>> {

    override suspend fun collect(collector: FlowCollector<Pair<Int, LogV2UIItem?>>) {
        // The index is fixed per instance, so every pair carries the same number.
        upstream.collect { item ->
            collector.emit(query.index to item)
        }
    }
}
