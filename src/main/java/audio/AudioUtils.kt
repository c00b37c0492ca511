package audio

import kotlin.math.log10

object AudioUtils {
    /**
     * The level of a chunk of 16-bit little-endian PCM in dB: 10·log10 of the samples' mean square.
     * A silent or empty chunk gives negative infinity.
     */
    @JvmStatic
    fun computeRms(bytes: ByteArray, length: Int): Float {
        val samples = length / 2
        var sum = 0.0
        for (i in 0 until samples) {
            val sample = (bytes[2 * i].toInt() and 0xff) or (bytes[2 * i + 1].toInt() shl 8)
            sum += sample.toDouble() * sample
        }
        return if (samples == 0) Float.NEGATIVE_INFINITY else (10 * log10(sum / samples)).toFloat()
    }
}
