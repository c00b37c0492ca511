/*
 * Keeps only pairs whose item is present, narrowing the type so collectors need no null checks.
 */
package app.debuglog

import ai.zalo.kiki.core.app.logging.actionlogv2.LogV2UIItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NonNullItemFlow(private val upstream: Flow<Pair<Int, LogV2UIItem?>>) : Flow<Pair<Int, LogV2UIItem>> {

    override suspend fun collect(collector: FlowCollector<Pair<Int, LogV2UIItem>>) {
        // Generics are erased, so the cast just re-types the same pair.
        upstream.collect { pair ->
            @Suppress("UNCHECKED_CAST")
            if (pair.second != null) collector.emit(pair as Pair<Int, LogV2UIItem>)
        }
    }
}
