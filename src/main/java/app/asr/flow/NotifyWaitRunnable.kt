/*
 * Plays the notify-wait sound effect as an ASR step. It records start and end timestamps in the
 * current ASR log's offline VAD entry, then returns the effect type whether playback finished or
 * timed out.
 */
package app.asr.flow

import ai.zalo.kiki.core.app.EffectPlayer
import ai.zalo.kiki.core.app.voice_asr.kiki.KiKiASRExp
import kotlinx.coroutines.withTimeoutOrNull

class NotifyWaitRunnable(val exp: KiKiASRExp) : KiKiASRExp.AsrRunnable {
    override suspend fun invoke(): Any {
        // When there is no current log, the timestamp is skipped but the effect still plays.
        exp.currentAsrLog()?.vadOfflineLog = "vlctgl_start_timestamp" to System.currentTimeMillis().toString()
        // Wait at most 4 s for the effect
        withTimeoutOrNull(4000) {
            EffectPlayer.playAndWait(EffectPlayer.Type.NOTIFY_WAIT_FOR_ASR)
        }
        exp.currentAsrLog()?.vadOfflineLog = "vlctgl_end_timestamp" to System.currentTimeMillis().toString()
        return EffectPlayer.Type.NOTIFY_WAIT_FOR_ASR
    }

}
