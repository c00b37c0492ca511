/*
 * For each incoming boolean, whatever its value, reads the encoder's encoded audio, logs its byte
 * size locally and to analytics, and passes the bytes downstream.
 */
package app.vad

import ai.zalo.kiki.core.data.firebase.logFirebaseEvent
import kotlinx.coroutines.flow.FlowCollector

internal class WavToAacCollector(
    private val downstream: FlowCollector<ByteArray>, private val vad: KikiVadImp
) :
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // A null result aborts collection with an exception instead of emitting.
        val aacData = vad.encoder.getEncodedAudioData()
            ?: throw Exception("Audio Encoding error")
        vad.log("wav_to_aac: ${aacData.size}B")
        logFirebaseEvent(
            "vad_aac_size", "size" to aacData.size
        )
        downstream.emit(aacData)
    }
}
