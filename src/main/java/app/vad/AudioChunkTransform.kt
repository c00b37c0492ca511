/*
 * Passes audio chunks downstream, holding them in the caller-owned chunks list until init
 * completes and the session is active, then flushing them in arrival order ahead of the current
 * chunk.
 */
package app.vad

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AudioChunkTransform(
    private val upstream: Flow<ByteArray>,
    private val vad: KikiVadImp,
    private val chunks: MutableList<ByteArray>
) {

    suspend operator fun invoke(collector: FlowCollector<ByteArray>) {

        upstream.collect {

            // Buffer audio until the session is active
            if (!(KikiVadImp.isInitCompleted == true && vad.sessionActivated)) {

                chunks.add(it)
                return@collect
            }

            // Flush buffered audio before the current chunk
            if (chunks.isNotEmpty()) {

                for (i in chunks) collector.emit(i)

                chunks.clear()
            }

            collector.emit(it)
        }
    }
}
