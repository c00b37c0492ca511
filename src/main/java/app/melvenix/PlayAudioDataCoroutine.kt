/*
 * Plays an already prepared AudioData while holding audio focus and reports success through the
 * given continuation. It follows the same pattern as the online voice path, minus the link fetch
 * and the initial yield.
 */
package app.melvenix

import ai.zalo.kiki.core.app.logging.actionlogv2.actions.TTSLogV2
import ai.zalo.kiki.core.data.sharedutils.safeResume
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class PlayAudioDataCoroutine(
    private val handlerSpeech: MelveNixHandler,
    private val allowOffline: Boolean,
    private val resultCoroutine: Continuation<Boolean>,
    private val log: TTSLogV2,
    private val audioData: AudioData
) {
    suspend fun run(coroutineScope: CoroutineScope) {
        try {
            val result = handlerSpeech.withAudioFocus(allowOffline) {
                PlayAudioDataResultCoroutine(
                    handlerSpeech,
                    log,
                    audioData
                ).run()
            }
            // Resumes the waiting caller with the playback result.
            resultCoroutine.safeResume(result)
        } catch (e: Throwable) {
            // Cancellation propagates; other errors resume with false.
            if (e is CancellationException) {
                throw e
            }
            resultCoroutine.safeResume(false)
        }
    }
}
