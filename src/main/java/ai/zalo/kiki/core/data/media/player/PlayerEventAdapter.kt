/*
 * Gives subclasses an ExoPlayer listener whose callbacks are all empty except two, plus a start
 * timeout. When playback enters buffering, a check is posted to the main thread; if the player has
 * not reached ready after TTS_NOT_START_TIMEOUT, onPlayerNotStartTimeout is called. Reaching
 * ready, going idle or ended, or an error cancels pending checks. Subclasses that override
 * onPlaybackStateChanged or onPlayerError should call super, or the timeout is no longer armed or
 * cancelled.
 */
package ai.zalo.kiki.core.data.media.player

import ai.zalo.kiki.core.data.TTS_NOT_START_TIMEOUT
import android.os.Handler
import android.os.Looper
import com.google.android.exoplayer2.DeviceInfo
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.text.Cue
import com.google.android.exoplayer2.text.CueGroup
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters
import com.google.android.exoplayer2.video.VideoSize

abstract class PlayerEventAdapter : Player.Listener {
    /**
     * Bound to the main looper, so the check and onPlayerNotStartTimeout run on the main thread,
     * whichever thread created the adapter. It belongs to this instance alone, so clearing all its
     * callbacks touches nothing else.
     */
    private val delayHandler = Handler(Looper.getMainLooper())
    /**
     * Set on ready and reset on each buffering; the posted check reads it when it fires.
     */
    private var alreadyInReady = false

    /**
     * Called when playback starts buffering and does not become ready within [TTS_NOT_START_TIMEOUT].
     */
    abstract fun onPlayerNotStartTimeout()


    override fun onPlaybackStateChanged(playbackState: Int) {
        when (playbackState) {
            Player.STATE_BUFFERING -> {
                alreadyInReady = false
                // Earlier checks are not removed here. Two buffering states in a row with no ready
                // between them queue two checks, and each one that fires with the flag still false
                // calls onPlayerNotStartTimeout. The delay is in milliseconds, as postDelayed
                // takes.
                delayHandler.postDelayed(
                    {
                        if (!alreadyInReady) {
                            onPlayerNotStartTimeout()
                        }
                    },
                    TTS_NOT_START_TIMEOUT
                )
            }

            Player.STATE_READY -> {
                // Reaching READY drops the pending callback, so a later buffering starts afresh.
                alreadyInReady = true
                delayHandler.removeCallbacksAndMessages(null)
            }

            else -> {
                // STATE_IDLE and STATE_ENDED land here and drop any pending check, so a player
                // that stops or finishes while buffering reports no timeout.
                delayHandler.removeCallbacksAndMessages(null)
            }
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        // Cancels the pending check, so a failed load does not also trigger
        // onPlayerNotStartTimeout.
        delayHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Every remaining callback, deprecated ones included, does nothing, so subclasses override
     * only the events they need.
     */
    override fun onAudioAttributesChanged(audioAttributes: AudioAttributes) = Unit
    override fun onAvailableCommandsChanged(availableCommands: Player.Commands) = Unit
    override fun onAudioSessionIdChanged(audioSessionId: Int) = Unit
    override fun onDeviceVolumeChanged(
        deviceVolume: Int,
        muted: Boolean
    ) = Unit

    override fun onDeviceInfoChanged(deviceInfo: DeviceInfo) = Unit
    override fun onEvents(
        player: Player,
        events: Player.Events
    ) = Unit

    override fun onIsLoadingChanged(isLoading: Boolean) = Unit
    override fun onIsPlayingChanged(isPlaying: Boolean) = Unit

    @Suppress("OVERRIDE_DEPRECATION")
    override fun onLoadingChanged(isLoading: Boolean) = Unit
    override fun onMaxSeekToPreviousPositionChanged(maxSeekToPreviousPositionMs: Long) = Unit
    override fun onMediaItemTransition(
        mediaItem: MediaItem?,
        reason: Int
    ) = Unit

    override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) = Unit
    override fun onMetadata(metadata: Metadata) = Unit
    override fun onPlayWhenReadyChanged(
        playWhenReady: Boolean,
        reason: Int
    ) = Unit

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) = Unit
    override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) = Unit
    override fun onPlayerErrorChanged(error: PlaybackException?) = Unit
    override fun onPlaylistMetadataChanged(mediaMetadata: MediaMetadata) = Unit

    @Deprecated(
        "Deprecated in Java",
        ReplaceWith("Unit")
    )
    override fun onPositionDiscontinuity(reason: Int) = Unit
    override fun onPositionDiscontinuity(
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int
    ) = Unit

    override fun onRenderedFirstFrame() = Unit
    override fun onRepeatModeChanged(repeatMode: Int) = Unit
    override fun onSeekBackIncrementChanged(seekBackIncrementMs: Long) = Unit
    override fun onSeekForwardIncrementChanged(seekForwardIncrementMs: Long) = Unit
    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) = Unit
    override fun onSkipSilenceEnabledChanged(skipSilenceEnabled: Boolean) = Unit
    override fun onSurfaceSizeChanged(width: Int, height: Int) = Unit
    override fun onTimelineChanged(
        timeline: Timeline,
        reason: Int
    ) = Unit

    override fun onTracksChanged(tracks: Tracks) = Unit
    override fun onTrackSelectionParametersChanged(parameters: TrackSelectionParameters) = Unit
    override fun onVideoSizeChanged(videoSize: VideoSize) = Unit
    override fun onVolumeChanged(volume: Float) = Unit
    override fun onCues(cues: List<Cue>) = Unit
    override fun onCues(cues: CueGroup) = Unit

}
