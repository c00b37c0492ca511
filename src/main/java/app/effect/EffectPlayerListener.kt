package app.effect

import hd.c_2
import kotlinx.coroutines.launch
import sc.a_2
import vd.t_2
import yb.g3_2
import yb.k3_2
import yb.n2_2
import yb.o1_2
import yb.p2_2
import yb.q2_2
import yb.s1_2

/**
 * Listener that only acts on playback state changes; every other callback ignores its event.
 */
class EffectPlayerListener(val service: RawAudioPlayer) :
    q2_2.c_2 {

    override fun onPlaybackStateChanged(playbackState: Int) {
        // Emitted from a coroutine launched on the service, so collectors may see the state after
        // readyFlag has already changed below.
        service.launch { service.getPlaybackState().emit(playbackState) }
        // Idle, buffering or ended
        if (playbackState == 1 || playbackState == 2 || playbackState == 4) {
            // Any other state leaves readyFlag as it was; it is never set to true here.
            service.readyFlag = false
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

    override fun onMetadata(metadata: a_2) {
    }

    override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {
    }

    override fun onIsLoadingChanged(isLoading: Boolean) {
    }

    override fun onAvailableCommandsChanged(availableCommands: q2_2.a_2) {
    }

    override fun onTimelineChanged(timeline: g3_2, reason: Int) {
    }

    override fun onPlaybackParametersChanged(playbackParameters: p2_2) {
    }

    override fun onLoadingChanged(isLoading: Boolean) {
    }

    override fun onPlayerError(error: n2_2) {
    }

    override fun onTracksChanged(tracks: k3_2) {
    }

    override fun onPositionDiscontinuity(reason: Int) {
    }

    override fun onPlayerErrorChanged(error: n2_2?) {
    }

    override fun onCues(cueGroup: c_2) {
    }

    override fun onSkipSilenceEnabledChanged(skipSilenceEnabled: Boolean) {
    }

    override fun onCues(cues: List<c_2?>) {
    }

    override fun onVideoSizeChanged(videoSize: t_2) {
    }

    override fun onMediaItemTransition(mediaItem: o1_2?, reason: Int) {
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
    }

    override fun onMediaMetadataChanged(mediaMetadata: s1_2) {
    }

    override fun onEvents(player: q2_2, events: q2_2.b_2) {
    }

    override fun onPositionDiscontinuity(
        oldPosition: q2_2.d_2, newPosition: q2_2.d_2, reason: Int
    ) {
    }
}
