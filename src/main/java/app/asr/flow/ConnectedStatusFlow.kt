/*
 * Passes on only the Connected socket statuses from upstream and drops every other status.
 * Collectors therefore react only to a connection being made.
 */
package app.asr.flow

import ai.zalo.kiki.core.data.network.websocketClient.SocketStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * filter operator extracted from `createStreamingFlow`.
 */
class ConnectedStatusFlow(
    private val upstream: Flow<SocketStatus>
) : Flow<SocketStatus> {

    override suspend fun collect(collector: FlowCollector<SocketStatus>) {
        upstream.collect(ConnectedStatusCollector(collector))
    }

    class ConnectedStatusCollector(
        private val collector: FlowCollector<SocketStatus>
    ) : FlowCollector<SocketStatus> {

        /**
         * Dropped statuses are not buffered. Collection simply continues with the next one.
         */
        override suspend fun emit(value: SocketStatus) {
            if (value is SocketStatus.Connected) {
                collector.emit(value)
            }
        }
    }
}
