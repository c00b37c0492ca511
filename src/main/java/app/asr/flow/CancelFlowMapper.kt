/*
 * Turns each cancel event's (code, message) pair into an error result for the latest request id,
 * emitted paired with -1.
 */
package app.asr.flow

import ai.zalo.kiki.core.app.voice_asr.kiki.KiKiASRExp
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.result.IdErrorResult

/**
 * Maps each cancel event (code, message) to an error result for the current request.
 */
class CancelFlowMapper(
    private val source: Flow<Pair<Int, String>>,
    private val kiKiExp: KiKiASRExp,
) : Flow<Pair<Int, IdErrorResult>> {
    override suspend fun collect(collector: FlowCollector<Pair<Int, IdErrorResult>>) {
        source.collect(object : FlowCollector<Pair<Int, String>> {
            override suspend fun emit(value: Pair<Int, String>) {
                // The id is read when each event arrives, not when collection starts, so each
                // event takes whatever lastRequestId holds at that moment.
                val requestId = kiKiExp.lastRequestId
                collector.emit(
                    Pair(
                        -1,
                        IdErrorResult(requestId, value.first, value.second),
                    )
                )
            }
        })
    }
}
