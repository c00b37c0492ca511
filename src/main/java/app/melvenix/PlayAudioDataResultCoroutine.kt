/*
 * Attaches player callbacks to the given audio and starts it, returning true only if play reports
 * KSuccessResult.
 */
package app.melvenix

import ai.zalo.kiki.core.app.logging.actionlogv2.actions.TTSLogV2
import ai.zalo.kiki.core.data.type.KSuccessResult

class PlayAudioDataResultCoroutine(
    private val handlerSpeech: MelveNixHandler,
    private val log: TTSLogV2,
    private val audioData: AudioData
) {
    suspend fun run(): Boolean {
        var isPlayed = false
        // Callbacks are registered before playback starts.
        handlerSpeech.addPlayerCallback(log, audioData)
        if (handlerSpeech.playerService.play(audioData, false) is KSuccessResult) {
            isPlayed = true
        }
        return isPlayed
    }
}
