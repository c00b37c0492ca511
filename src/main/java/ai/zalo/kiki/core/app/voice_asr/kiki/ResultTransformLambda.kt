/*
 * Acts as a flow-builder body: invoking it collects the untyped source through
 * AsrRunnableTransformCollector and passes result pairs to the given collector.
 */
package ai.zalo.kiki.core.app.voice_asr.kiki

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ai.zalo.kiki.core.data.type.KResult
import app.result.IdTextResult
import kotlin.jvm.internal.Ref

class ResultTransformLambda(
    private val source: Flow<Any>,
    private val bounding: Ref.BooleanRef,
) : suspend (FlowCollector<Pair<Int, KResult<IdTextResult>>>) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<Pair<Int, KResult<IdTextResult>>>) {
        // Each call collects the source again, and the bounding ref is shared and never reset
        // here.
        source.collect(AsrRunnableTransformCollector(bounding, collector))
    }
}
