/*
 * Wraps a flow of recognition results so that collectors see only errors and successes whose text
 * is non-empty. Successes with null data, null text or empty text are dropped, and the upstream
 * order is kept.
 */
package app.diagnose.impl

import ai.zalo.kiki.core.data.type.KErrorResult
import ai.zalo.kiki.core.data.type.KResult
import ai.zalo.kiki.core.data.type.KSuccessResult
import app.result.IdTextResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ErrorResultFilterFlow(
  private val upstream: Flow<KResult<IdTextResult>>
) : Flow<KResult<IdTextResult>> {
  override suspend fun collect(collector: FlowCollector<KResult<IdTextResult>>) {
    upstream.collect(ErrorResultFilterCollector(collector))
  }

  class ErrorResultFilterCollector(
    private val downstream: FlowCollector<KResult<IdTextResult>>,
  ) : FlowCollector<KResult<IdTextResult>> {
    override suspend fun emit(value: KResult<IdTextResult>) {
      val isKError = (value is KErrorResult)
      val isNonRecognizedEmptyWord =
        ((value as? KSuccessResult<IdTextResult>)?.data?.text?.isNotEmpty() == true)
      if (isKError || isNonRecognizedEmptyWord) {
        downstream.emit(value)
      }
    }
  }
}
