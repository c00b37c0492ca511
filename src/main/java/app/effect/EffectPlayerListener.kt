/*
 * Forwards ExoPlayer playback-state changes to the RawAudioPlayer. Each new state is emitted on
 * the flow from `service.getPlaybackState()`, inside a coroutine launched on the service, and the
 * idle, buffering and ended states clear the service's `prepared` flag. Every other
 * `Player.Listener` callback is overridden with an empty body, so those events are ignored.
 */
package app.effect

import com.google.android.exoplayer2.text.Cue
import com.google.android.exoplayer2.text.CueGroup
import kotlinx.coroutines.launch
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.video.VideoSize
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.MediaMetadata

/**
 * Holds the player it reports to; the listener keeps no state of its own.
 */
class EffectPlayerListener(val service: RawAudioPlayer) :
    Player.Listener {

    override fun onPlaybackStateChanged(playbackState: Int) {
        // `emit` is a suspending call and this callback is not, so it runs in a coroutine; the
        // flow may therefore get the state after `prepared` below has already changed.
        service.launch { service.getPlaybackState().emit(playbackState) }
        // Idle, buffering or ended
        if (playbackState == 1 || playbackState == 2 || playbackState == 4) {
            // Player states are 1 idle, 2 buffering, 3 ready and 4 ended. Only ready leaves the
            // flag as it was; for example, state 2 sets it false even if the player was prepared a
            // moment earlier.
            service.prepared = false
        }
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
    }

    override fun onSurfaceSizeChanged(width: Int, height: Int) {
    }

    override fun onRenderedFirstFrame() {
    }

    override fun onMetadata(metadata: Metadata) {
    }

    override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {
    }

    override fun onIsLoadingChanged(isLoading: Boolean) {
    }

    override fun onTimelineChanged(timeline: Timeline, reason: Int) {
    }

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
    }

    override fun onLoadingChanged(isLoading: Boolean) {
    }

    override fun onPlayerError(error: PlaybackException) {
    }

    override fun onTracksChanged(tracks: Tracks) {
    }

    override fun onPositionDiscontinuity(reason: Int) {
    }

    override fun onPlayerErrorChanged(error: PlaybackException?) {
    }

    override fun onCues(cueGroup: CueGroup) {
    }

    override fun onSkipSilenceEnabledChanged(skipSilenceEnabled: Boolean) {
    }

    override fun onCues(cues: List<Cue>) {
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
    }

    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
    }

    /**
     * This combined callback is ignored; state changes reach the service only through
     * `onPlaybackStateChanged` above.
     */
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
    }

    override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {
    }
}
