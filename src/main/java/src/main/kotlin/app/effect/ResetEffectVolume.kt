package app.effect

/**
 * Emits 0 through playbackState.
 */
internal suspend fun resetPlaybackState(player: SoundEffect) {
    player.playbackState.emit(0)
}
