/*
 * Fetches a streaming TTS link for the text, attaches player callbacks to it and starts playback,
 * returning true only when the player reports success. A cancelled scope or a failed fetch ends
 * early with false.
 */
package app.melvenix

import ai.zalo.kiki.core.app.logging.actionlogv2.actions.TTSLogV2
import ai.zalo.kiki.core.data.type.toError
import ai.zalo.kiki.core.data.type.KResult
import ai.zalo.kiki.core.data.type.KSuccessResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.job

class InternalPlayVoiceResultCoroutine(
    private val handlerSpeech: MelveNixHandler,
    private val textVoicePlay: String,
    private val log: TTSLogV2,
    private val coroutineScope: CoroutineScope
) {
    suspend fun run(): Boolean {
        var isPlayed = false
        val result: KResult<AudioData.HLSAudio> = handlerSpeech.fetchTtsLink(textVoicePlay, log)

        // The fetch suspends, so the launching job may have been cancelled meanwhile; in that case
        // nothing is played.
        if (coroutineScope.coroutineContext.job.isCancelled) {
            return isPlayed
        }

        // A failed fetch returns false without playing anything.
        if (result !is KSuccessResult) {
            result.toError()
            return isPlayed
        }

        // Callbacks are attached before play so playback events for this audio are logged.
        handlerSpeech.addPlayerCallback(log, result.data)

        if (handlerSpeech.playerService.play(result.data, false) is KSuccessResult) {
            isPlayed = true
        }
        return isPlayed
    }


}
