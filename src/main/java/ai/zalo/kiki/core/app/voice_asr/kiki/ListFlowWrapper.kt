/*
 * Wraps a flow of result-pair lists so any collector receives only the non-empty lists, by
 * collecting the source through NonEmptyListCollector; empty lists are dropped without notice.
 */
package ai.zalo.kiki.core.app.voice_asr.kiki

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ai.zalo.kiki.core.data.type.KResult
import app.result.IdTextResult

class ListFlowWrapper(
    private val source: Flow<List<Pair<Int, KResult<IdTextResult>>>>,
) : Flow<List<Pair<Int, KResult<IdTextResult>>>> {
    override suspend fun collect(collector: FlowCollector<List<Pair<Int, KResult<IdTextResult>>>>) {
        source.collect(NonEmptyListCollector(collector))
    }
}
