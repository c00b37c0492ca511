/*
 * Defines an encoder driven by sessions: start a session, feed chunks, read the encoded bytes,
 * watch a finish flag, and end the session.
 */
package ai.zalo.kiki.core.data.audio_encoder

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface AudioEncoderContract {
    /**
     * By default, each call returns a new flow that never emits.
     */
    fun registerLog(): SharedFlow<String> = MutableSharedFlow()

    fun inputNewData(rawAudioInput: ByteArray, isFinished: Boolean)

    fun getEncodedAudioData(): ByteArray?

    fun newSession(sampleRate: Int, bitsPerSample: Int = 16)

    fun endSession()

    fun registerEncoderFinish(): StateFlow<Boolean>
}
