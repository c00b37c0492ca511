/*
 * Sets the player's playback-state flow back to 0 by emitting into it.
 */
package app.effect

internal suspend fun resetPlaybackState(player: RawAudioPlayer) {
    player.getPlaybackState().emit(0)
}
