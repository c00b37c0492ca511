package ai.zalo.kiki.core.data.audio_encoder.aac_encoder

/** Output format of the AAC encoder. */
class AACAudioEncodeConfig(val sampleRate: Int, val channel: Int, val bitRate: Int) {

    /** The ADTS sampling-frequency index of sampleRate (4 = 44100 Hz when the rate is not listed). */
    fun getSampleRateIndex(): Int {
        val index = ADTS_SAMPLE_RATES.indexOf(sampleRate)
        return if (index >= 0) index else 4
    }

    private companion object {
        val ADTS_SAMPLE_RATES = intArrayOf(
            96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350
        )
    }
}
