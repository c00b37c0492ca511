/*
 * Turns input text into an HLS audio result wrapped in KResult.
 */
package ai.zalo.kiki.core.app.voice_tts.contract

import ai.zalo.kiki.core.data.type.KResult
import app.melvenix.AudioData

interface TTSRepo {
    suspend fun getTTSLinkFor(inputSpeech: String) : KResult<AudioData.HLSAudio>
}
