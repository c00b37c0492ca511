/*
 * Collects a SocketStatus flow on behalf of a collector of recognition results but never emits
 * anything into it. It only drives the upstream until that flow completes.
 */
package app.diagnose.impl

import ai.zalo.kiki.core.data.network.websocketClient.SocketStatus
import ai.zalo.kiki.core.data.type.KResult
import app.result.IdTextResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SocketStatusTransformFlow(
  private val upstreamFlow: Flow<SocketStatus>,
) {
  /**
   * This is not a Flow itself: callers invoke it with a result collector. The call suspends until
   * the upstream finishes, and any exception from the upstream propagates out of it.
   */
  suspend operator fun invoke(collector: FlowCollector<KResult<IdTextResult>>) {
    upstreamFlow.collect(SocketStatusResultCollector(collector))
  }

  class SocketStatusResultCollector(
    private val downstream: FlowCollector<KResult<IdTextResult>>,
  ) : FlowCollector<SocketStatus> {
    override suspend fun emit(value: SocketStatus) {
      // Statuses are consumed without emitting any result
    }
  }
}
