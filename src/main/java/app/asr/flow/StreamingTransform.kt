package app.asr.flow

import ai.zalo.kiki.core.data.network.websocketClient.SocketStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.streaming.AsrResponseHolder

/**
 * Collects the socket status flow; no result is emitted for a status.
 */
class StreamingTransform(
    private val source: Flow<SocketStatus>,
) : Flow<Result<AsrResponseHolder>> {
    /**
     * Drains the source until it completes. Downstream gets no items, only completion or the
     * source's exception.
     */
    override suspend fun collect(collector: FlowCollector<Result<AsrResponseHolder>>) {
        source.collect(object : FlowCollector<SocketStatus> {
            override suspend fun emit(value: SocketStatus) {
            }
        })
    }
}
