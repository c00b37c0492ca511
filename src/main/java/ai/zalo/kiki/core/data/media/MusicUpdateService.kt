package ai.zalo.kiki.core.data.media

import android.media.session.MediaController

/**
 * Adds update control, controller assignment, seeking and transport signals to the playback
 * checks.
 */
interface MusicUpdateService : MusicInfoService {
    fun stopReceiveMediaUpdate()
    fun resumeReceiveMediaUpdate()
    fun updateMediaController(mediaControllers: List<MediaController>)

    fun setMediaController(mediaController: MediaController)
    fun seekCurrentMediaControllerTo(des: Long): Boolean
    fun sendResumeSignal()
    fun sendNextSignal()
    fun sendPreviousSignal()
    fun sendPauseSignal()

    /**
     * The default implementation does nothing, so implementers only override it when they need to
     * react.
     */
    fun currentMediaPlaying(mediaController: MediaController?) {}
}
