/*
 * Maps each upstream item, treated as a Result of AsrResponseHolder, to the holder's result. A
 * failed Result throws its exception out of collect, which ends collection.
 */
package app.diagnose.impl

import ai.zalo.kiki.core.data.type.KResult
import app.result.IdTextResult
import app.streaming.AsrResponseHolder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ResultMapFlow(
  private val upstream: Flow<Any?>,
) : Flow<KResult<IdTextResult>> {
  override suspend fun collect(collector: FlowCollector<KResult<IdTextResult>>) {
    upstream.collect { value ->
      collector.emit((value as Result<AsrResponseHolder>).getOrThrow().result)
    }
  }
}
