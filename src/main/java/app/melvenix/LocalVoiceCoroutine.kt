/*
 * Marks LocalVoiceCoroutine.kt's package; its one function plays one raw resource id with its
 * subtitle inside withAudioFocus. It registers the player callback before playing and reports
 * success to the continuation as a Boolean.
 */
package app.melvenix

import kotlinx.coroutines.yield
import ai.zalo.kiki.core.app.logging.actionlogv2.actions.TTSLogV2
import ai.zalo.kiki.core.data.sharedutils.safeResume
import ai.zalo.kiki.core.data.type.KSuccessResult
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation

// Plays a bundled raw resource with its subtitle and resumes the continuation with the outcome
internal suspend fun MelveNixHandler.internalPlayLocalVoice(
    pauseMic: Boolean,
    continuation: Continuation<Boolean>,
    rawRes: Int,
    subtitle: String,
    localVoiceLog: TTSLogV2,
    isInsistRepeat: Boolean
) {
    try {
        yield()
        val result = withAudioFocus(pauseMic) {
            val audioData = AudioData.RawIdAudio(rawRes, subtitle)
            addPlayerCallback(localVoiceLog, audioData)
            // Unlike the combined path, which always passes false, repeat here follows
            // isInsistRepeat.
            val result = playerService.play(audioData, isInsistRepeat)
            result
        }
        // thành công khi result là KSuccessResult
        continuation.safeResume(result is KSuccessResult)
    } catch (ex: Throwable) {
        // Cancellation propagates unresumed; other errors resume with false.
        when (ex) {
            is CancellationException -> throw ex
            else -> continuation.safeResume(false)
        }
    }
}
