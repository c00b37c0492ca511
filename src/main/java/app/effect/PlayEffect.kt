/*
 * Starts an effect sound from position 0 on the main thread, then suspends until the player's
 * playback-state flow emits 4 or 1, logging start and end around the wait.
 */
package app.effect

import ai.zalo.kiki.core.app.EffectPlayer
import ai.zalo.kiki.core.data.sharedutils.handleLogging
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal suspend fun playEffect(player: RawAudioPlayer, type: EffectPlayer.Type) {
    withContext(Dispatchers.Main) {
        // The state is reset to 0 before playback so a stale 4 or 1 from an earlier play cannot
        // end the wait at once.
        player.getPlaybackState().value = 0
        player.launch {
            resetPlaybackState(player)
        }
        player.prepared = true
        player.getPlayer().seekTo(0)
        player.getPlayer().play()
        player.getPlaybackState()
            .onStart {
                handleLogging("[EFFECT_SOUND][START] ${type.name}")
            }
            .filter {
                it in listOf(4, 1)
            }
            .take(1)
            .onCompletion {
                // This runs whether the flow ends normally or is cancelled, so prepared is cleared
                // either way.
                handleLogging("[EFFECT_SOUND][END] ${type.name}")
                if (player.getPlayer().isPlaying) {
                    player.getPlayer().pause()
                }
                player.prepared = false
            }
            .collect()
    }
}
