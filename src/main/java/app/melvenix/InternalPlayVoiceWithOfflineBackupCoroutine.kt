/*
 * Plays text with the online voice first and, when that yields false, with the local voice, then
 * resumes the caller's continuation with whichever result decides. Each stage is bridged with
 * suspendCoroutine: the online stage launches InternalPlayVoiceCoroutine on the handler's scope
 * with the inner continuation, and the local stage hands it to launchLocalVoice. The online text
 * is textVoicePlay, the local one textVoiceVanLoc.
 */
package app.melvenix

import ai.zalo.kiki.core.app.logging.actionlogv2.actions.TTSLogV2
import ai.zalo.kiki.core.data.sharedutils.safeResume
import kotlin.coroutines.Continuation
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield

class InternalPlayVoiceWithOfflineBackupCoroutine(
    private val resultCoroutine: Continuation<Boolean>,
    private val handlerSpeech: MelveNixHandler,
    private val textVoicePlay: String,
    private val log: TTSLogV2,
    private val allowOffline: Boolean,
    private val voiceType: Int,
    private val textVoiceVanLoc: String,
    private val optionLoc: Boolean

) {

    suspend fun run() {
        yield()
        val result = suspendCoroutine<Boolean> {
            // Current playback is stopped before the new online attempt is launched.
            handlerSpeech.stop()
            handlerSpeech.launch {
                InternalPlayVoiceCoroutine(
                    handlerSpeech,
                    allowOffline,
                    it,
                    textVoicePlay,
                    log
                ).run(this)
            }
        }
        // True from the online stage resumes the caller at once and the local voice is skipped.
        if (result) {
            resultCoroutine.safeResume(true)
        } else {
            // Online playback failed: fall back to the local voice
            val resultBackup = suspendCoroutine<Boolean> {
                handlerSpeech.launchLocalVoice(
                    voiceType,
                    textVoiceVanLoc,
                    log,
                    allowOffline,
                    optionLoc,
                    it
                )
            }
            resultCoroutine.safeResume(resultBackup)

        }

    }
}
