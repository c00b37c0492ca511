/*
 * Turns a thrown error into a KErrorResult paired with 0L, so failures flow through the same
 * collector as timed ASR results.
 */
package app.vad

import ai.zalo.kiki.core.data.type.KErrorResult
import ai.zalo.kiki.core.data.type.KResult
import kotlinx.coroutines.flow.FlowCollector

class ErrorEmitter {

    suspend operator fun invoke(
        collector: FlowCollector<Pair<KResult<String>, Long>>,
        error: Throwable
    ) {

        collector.emit(
            Pair(KErrorResult(error), 0L)
        )
    }
}
