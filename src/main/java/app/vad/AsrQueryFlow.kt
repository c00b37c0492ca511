/*
 * Queries the ASR service once with a recorded aac buffer and the VAD's start and end delays,
 * emitting the result paired with the Long from measureTimedResult.
 */
package app.vad

import ai.zalo.kiki.core.data.location.LocationWrapper
import ai.zalo.kiki.core.data.type.KResult
import app.timing.measureTimedResult
import kotlinx.coroutines.flow.FlowCollector

class AsrQueryFlow(
    private val vad: KikiVadImp,
    private val audio: ByteArray
) {

    suspend operator fun invoke(collector: FlowCollector<Pair<KResult<String>, Long>>) {

        val result = measureTimedResult {

            vad.networkService.queryASR(
                vad.startDelay,
                vad.endDelay,
                audio,
                "aac",
                LocationWrapper.INSTANCE?.lastKnownLocation?.location
            )
        }

        collector.emit(result)
    }
}
