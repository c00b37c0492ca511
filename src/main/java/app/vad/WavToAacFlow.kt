/*
 * Turns the true signals of a TrueFilterFlow into encoded audio chunks by collecting it through
 * WavToAacCollector.
 */
package app.vad

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class WavToAacFlow(
    private val source: TrueFilterFlow,
    private val vad: KikiVadImp
) : Flow<ByteArray> {
    override suspend fun collect(collector: FlowCollector<ByteArray>) {
        source.collect(WavToAacCollector(collector, vad))
    }
}
