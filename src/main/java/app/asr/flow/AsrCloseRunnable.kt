package app.asr.flow

import ai.zalo.kiki.core.app.EffectPlayer
import ai.zalo.kiki.core.app.voice_asr.kiki.KiKiASRExp
import kotlinx.coroutines.withTimeout

/** Runs the ASR close step with a 5 second timeout, then returns [EffectPlayer.Type.CLOSE_ASR]. */
class AsrCloseRunnable(
    private val asrExp: KiKiASRExp
) : KiKiASRExp.AsrRunnable {

    override suspend operator fun invoke(): Any? {
        val vendorName2 = KiKiASRExp.vendorName
        // withTimeout throws after 5000 ms, so CLOSE_ASR is returned only if closing finishes in
        // time.
        withTimeout(5000) { asrExp.closeAsrAndWait() }
        return EffectPlayer.Type.CLOSE_ASR
    }

}
