/*
 * Wraps a SocketStatus flow so that its collectors see only Connected statuses. Every other status
 * is dropped inside the wrapping collector, and the upstream starts only when downstream collects.
 */
package app.diagnose.impl

import ai.zalo.kiki.core.data.network.websocketClient.SocketStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ConnectedStatusFilterFlow(
  private val upstream: Flow<SocketStatus>
) : Flow<SocketStatus> {
  override suspend fun collect(collector: FlowCollector<SocketStatus>) {
    upstream.collect(ConnectedStatusFilterCollector(collector))
  }

  class ConnectedStatusFilterCollector(
    private val downstream: FlowCollector<SocketStatus>,
  ) : FlowCollector<SocketStatus> {
    override suspend fun emit(value: SocketStatus) {
      // This is a type check, so any Connected instance passes whatever it holds. Upstream order
      // is kept because matches are forwarded at once.
      val isConnectedStatus = value is SocketStatus.Connected
      if (isConnectedStatus) {
        downstream.emit(value)
      }
    }
  }
}
