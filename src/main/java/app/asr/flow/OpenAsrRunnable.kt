/*
 * Plays the open-ASR sound effect as an ASR step and returns that effect type, whether playback
 * completed or the wait timed out.
 */
package app.asr.flow

import ai.zalo.kiki.core.app.EffectPlayer
import ai.zalo.kiki.core.app.voice_asr.kiki.KiKiASRExp
import kotlinx.coroutines.withTimeoutOrNull

class OpenAsrRunnable(val exp: KiKiASRExp) : KiKiASRExp.AsrRunnable {
    override suspend fun invoke(): Any {
        // Wait at most 2 s for the effect
        withTimeoutOrNull(2000) {
            EffectPlayer.playAndWait(EffectPlayer.Type.OPEN_ASR)
        }
        return EffectPlayer.Type.OPEN_ASR
    }

}
