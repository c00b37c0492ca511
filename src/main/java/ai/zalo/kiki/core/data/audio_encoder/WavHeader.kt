package ai.zalo.kiki.core.data.audio_encoder

import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * The 44-byte header of a 16-bit PCM WAV stream. The length fields are 0 because the length of a
 * recording is not known when it starts.
 */
fun createWavHeader(numChannel: Int, byteRate: Int, sampleRate: Int): ByteArray {
    val bitsPerSample = 16
    return ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN).apply {
        put("RIFF".toByteArray(Charsets.US_ASCII))
        putInt(0)
        put("WAVE".toByteArray(Charsets.US_ASCII))
        put("fmt ".toByteArray(Charsets.US_ASCII))
        putInt(16)
        putShort(1)
        putShort(numChannel.toShort())
        putInt(sampleRate)
        putInt(byteRate)
        putShort((numChannel * bitsPerSample / 8).toShort())
        putShort(bitsPerSample.toShort())
        put("data".toByteArray(Charsets.US_ASCII))
        putInt(0)
    }.array()
}
