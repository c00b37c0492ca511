package app.debuglog

import ai.zalo.kiki.core.app.logging.actionlogv2.LogV2UIItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch

class LoadFullLogCoroutine(private val scope: IndexedValue<String>) {

    fun invoke(): Flow<Pair<Int, LogV2UIItem?>> {
        // Stages wrap each other in order; catch sits before indexing, so a failed parse still
        // yields one (index, null) pair.
        return LogLineProducer(scope)
            .let(::PrefixStrippingFlow)
            .let(::JsonItemFlow)
            // A line that fails to parse turns into a single null item
            .let { it.catch { LogFlowErrorHandler().handle(this, it) } }
            .let { IndexedItemFlow(it, scope) }
    }
}
