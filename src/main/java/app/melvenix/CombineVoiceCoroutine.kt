/*
 * Marks CombineVoiceCoroutine.kt's package; its one function resolves each SpeechAudio item to an
 * HLSAudio link through fetchTtsLink and keeps other items as they are. It then plays all of them
 * as one MultiAudio inside withAudioFocus. The outcome goes to the continuation, not a return
 * value.
 */
package app.melvenix

import kotlinx.coroutines.yield
import ai.zalo.kiki.core.app.logging.actionlogv2.actions.TTSLogV2
import ai.zalo.kiki.core.data.sharedutils.safeResume
import ai.zalo.kiki.core.data.type.KErrorResult
import ai.zalo.kiki.core.data.type.KSuccessResult
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation

// Resolves every speech item to an HLS link, plays them together and resumes the continuation with the outcome
internal suspend fun MelveNixHandler.internalPlayCombineVoice(
    voices: List<AudioData>,
    pauseMic: Boolean,
    continuation: Continuation<Boolean>,
    combineVoiceLog: TTSLogV2?
) {
    try {
        // Yields first so that a caller cancelled in the meantime stops here, before any link is
        // fetched.
        yield()
        val multi = AudioData.MultiAudio(
            voices.map {
                when (it) {
                    is AudioData.SpeechAudio -> {
                        val result = fetchTtsLink(it.speech, combineVoiceLog)
                        // A single failed link aborts the whole list, and the catch below then
                        // resumes with false.
                        if (result is KErrorResult) {
                            throw Exception("Can't generate link for \"${it.speech}\"")
                        }
                        (result as KSuccessResult<AudioData.HLSAudio>).data
                    }
                    else -> it
                }
            }
        )

        val result = withAudioFocus(pauseMic) {
            addPlayerCallback(combineVoiceLog, multi)
            // Không repeat
            val result = playerService.play(multi, false)
            // Only a KSuccessResult gives true; any other play result resumes with false without
            // reaching the catch.
            result is KSuccessResult
        }
        continuation.safeResume(result)
    } catch (ex: Throwable) {
        // Cancellation is rethrown and the continuation is not resumed; every other failure
        // resumes it with false.
        when (ex) {
            is CancellationException -> throw ex
            else -> continuation.safeResume(false)
        }
    }
}
