/*
 * Parses each upstream string as a JSON object and converts only the first element of its log
 * array into a log item.
 */
package app.debuglog

import ai.zalo.kiki.core.app.logging.actionlogv2.LogV2UIItem
import ai.zalo.kiki.core.app.logging.actionlogv2.toLogV2UIJsonItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import json.JsonObject

class JsonItemFlow(private val upstream: Flow<String>) : Flow<LogV2UIItem?> {

    override suspend fun collect(collector: FlowCollector<LogV2UIItem?>) {
        // Parse failures are not caught here; they leave collect as exceptions, and
        // LoadFullLogCoroutine turns them into a null item.
        upstream.collect { input ->
            val item = JsonObject(input).getJSONArray("log").getJSONObject(0).toLogV2UIJsonItem()
            collector.emit(item)
        }
    }
}
