package app.asr.flow

import ai.zalo.kiki.core.app.EffectPlayer
import ai.zalo.kiki.core.app.voice_asr.kiki.KiKiASRExp
import sm.c

class NotifyWaitRunnable(val exp: KiKiASRExp) : KiKiASRExp.AsrRunnable {
    override suspend fun invoke(): Any {
        // The start and end timestamps bracket the effect, so the log shows how long the wait
        // took. Both are skipped when asrLog is null.
        exp.asrLog?.setVadOfflineLog("vlctgl_start_timestamp" to System.currentTimeMillis().toString())
        // Wait at most 4 s for the effect
        c(4000) {
            EffectPlayer.playAndWait(EffectPlayer.Type.NOTIFY_WAIT_FOR_ASR)
        }
        exp.asrLog?.setVadOfflineLog("vlctgl_end_timestamp" to System.currentTimeMillis().toString())
        return EffectPlayer.Type.NOTIFY_WAIT_FOR_ASR
    }

}
