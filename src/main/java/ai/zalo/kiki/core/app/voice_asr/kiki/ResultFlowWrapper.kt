/*
 * Adapts a flow of index-result pairs into a flow of bare results by collecting the source through
 * NoMatchResultCollector, which also turns empty transcripts into no-match errors.
 */
package ai.zalo.kiki.core.app.voice_asr.kiki

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ai.zalo.kiki.core.data.type.KResult
import app.result.IdTextResult

class ResultFlowWrapper(
    private val source: Flow<Pair<Int, KResult<IdTextResult>>>,
    private val exp: KiKiASRExp,
) : Flow<KResult<IdTextResult>> {
    override suspend fun collect(collector: FlowCollector<KResult<IdTextResult>>) {
        source.collect(NoMatchResultCollector(collector, exp))

    }
}
