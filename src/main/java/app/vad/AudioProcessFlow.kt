/*
 * Adapts a flow of encoded audio chunks into a flow of results by collecting the source through an
 * AudioProcessCollector.
 */
package app.vad

import ai.zalo.kiki.core.data.type.KResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class AudioProcessFlow(
    private val source: Flow<ByteArray>,
    private val vad: KikiVadImp
) : Flow<KResult<String>?> {
    override suspend fun collect(collector: FlowCollector<KResult<String>?>) {
        source.collect(AudioProcessCollector(collector, vad))
    }

}
