package ai.zalo.kiki.core.data.audio_focus.controller

import ai.zalo.kiki.core.data.audio_focus.contract.LossFocusCallback
import ai.zalo.kiki.core.data.media.IMediaDirectiveObservableManager
import ai.zalo.kiki.core.data.media.MusicUpdateService
import android.media.AudioManager

/**
 * For head units whose players ignore audio focus: the playing media is paused by hand while the
 * assistant holds the focus, and resumed when it gives the focus back.
 */
class ManualAudioFocusController(
    audioManager: AudioManager,
    private val musicUpdateService: MusicUpdateService,
    private val mediaDirectiveObservableManager: IMediaDirectiveObservableManager
) : AndroidAudioFocusController(audioManager) {

    private var pausedMusic = false

    override fun requestFocus(callback: LossFocusCallback?): Boolean {
        val granted = super.requestFocus(callback)
        if (musicUpdateService.isMusicPlaying()) {
            musicUpdateService.sendPauseSignal()
            pausedMusic = true
        }
        return granted
    }

    override fun releaseFocus() {
        super.releaseFocus()
        if (pausedMusic) {
            pausedMusic = false
            musicUpdateService.sendResumeSignal()
        }
    }
}
