/*
 * Plays one effect sound and suspends until it ends. The shared EffectPlayer.effectHandler holds
 * the running effect. Each call cancels it first, then stores its own job there, so a later call
 * can stop this playback and effects do not overlap.
 */
package app.asr.flow

import ai.zalo.kiki.core.app.EffectPlayer
import kotlinx.coroutines.async
import app.effect.playEffect
import app.effect.RawAudioPlayer

class PlaySoundContinuation(
    private val type: EffectPlayer.Type,
) {
    suspend fun playSound() {
        // Stop the effect that is still running before starting a new one
        EffectPlayer.effectHandler?.cancel()
        val player: RawAudioPlayer = when (type) {
            EffectPlayer.Type.CLOSE_ASR -> EffectPlayer.asrEffectPlayerProvider.value
            EffectPlayer.Type.OPEN_ASR -> EffectPlayer.openEffectPlayerProvider.value
            EffectPlayer.Type.NOTIFY_WAIT_FOR_ASR -> EffectPlayer.notifyEffectPlayerProvider.value
        }
        // async runs in the player's own scope, not the caller's, so cancelling the caller
        // interrupts only the await and not the playback.
        val handler = player.async {
            playEffect(player, type)
        }
        EffectPlayer.effectHandler = handler
        handler.await()
    }
}
