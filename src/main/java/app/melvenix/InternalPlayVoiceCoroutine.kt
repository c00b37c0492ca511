/*
 * Runs one online text-to-speech playback while holding audio focus and reports the outcome
 * through the given continuation rather than a return value. The fetch-and-play work is handed to
 * InternalPlayVoiceResultCoroutine inside withAudioFocus, and its Boolean result resumes the
 * continuation.
 */
package app.melvenix

import ai.zalo.kiki.core.app.logging.actionlogv2.actions.TTSLogV2
import ai.zalo.kiki.core.data.sharedutils.safeResume
import kotlinx.coroutines.yield
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class InternalPlayVoiceCoroutine(
    private val handlerSpeech: MelveNixHandler,
    private val allowOffline: Boolean,
    private val resultCoroutine: Continuation<Boolean>,
    private val textVoicePlay: String,
    private val log: TTSLogV2
) {
    suspend fun run(coroutineScope: CoroutineScope) {
        try {
            // Suspension point that checks for cancellation before audio focus is requested.
            yield()
            val result = handlerSpeech.withAudioFocus(allowOffline) {
                InternalPlayVoiceResultCoroutine(
                    handlerSpeech,
                    textVoicePlay,
                    log,
                    coroutineScope
                ).run()
            }
            resultCoroutine.safeResume(result)
        } catch (e: Throwable) {
            // Cancellation is rethrown so the launched job ends cancelled, and the continuation is
            // not resumed on this path.
            if (e is CancellationException) {
                throw e
            }
            // Any other error resumes the caller with false so it is not left suspended.
            resultCoroutine.safeResume(false)
        }
    }
}
