/*
 * Feeds every upstream audio chunk to the VAD encoder along with the current break flag, and
 * forwards to the collector only the chunks that arrive while a break is found.
 */
package app.vad

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AudioFlow(
    private val upstream: Flow<ByteArray>,
    private val vad: KikiVadImp
) : Flow<ByteArray> {

    override suspend fun collect(collector: FlowCollector<ByteArray>) {
        upstream.collect(AudioFilter(collector, vad))
    }

    private class AudioFilter(
        private val downstream: FlowCollector<ByteArray>,
        private val vad: KikiVadImp
    ) : FlowCollector<ByteArray> {

        override suspend fun emit(value: ByteArray) {
            // The flag is read once per chunk, so the encoder input and the forwarding decision
            // agree for that chunk.
            val breakFound = vad.jniService.isBreakFound()
            vad.encoder.inputNewData(value, breakFound)

            if (breakFound) {
                downstream.emit(value)
            }
        }
    }
}
