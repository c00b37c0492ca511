/*
 * Takes transient, duck-allowing audio focus for assistant speech and passes focus losses to a
 * caller's callback. requestFocus stores the callback, then asks the AudioManager with an
 * AudioFocusRequest on Android O and later, or with the older listener-and-stream call before
 * that. The one listener forwards full and transient losses to whatever callback is stored.
 * releaseFocus drops the callback and abandons focus through the same path that requested it, so
 * the two calls go in pairs.
 */
package ai.zalo.kiki.core.data.audio_focus.controller

import ai.zalo.kiki.core.data.audio_focus.contract.AudioFocusController
import ai.zalo.kiki.core.data.audio_focus.contract.LossFocusCallback
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build

/** Transient (ducking) focus through the platform AudioManager. */
open class AndroidAudioFocusController(protected val audioManager: AudioManager) : AudioFocusController {

    /**
     * Replaced on each request, so only the latest caller hears of a loss; while it is null,
     * losses are ignored.
     */
    private var lossCallback: LossFocusCallback? = null
    private var focusRequest: AudioFocusRequest? = null

    /**
     * A loss that only asks the app to duck (AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) is not forwarded.
     */
    private val listener = AudioManager.OnAudioFocusChangeListener { change ->
        if (change == AudioManager.AUDIOFOCUS_LOSS || change == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            lossCallback?.onFocusLoss()
        }
    }

    override fun requestFocus(callback: LossFocusCallback?): Boolean {
        lossCallback = callback
        val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val request = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK)
                .setAudioAttributes(
                    AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_ASSISTANT)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                        .build()
                )
                .setOnAudioFocusChangeListener(listener)
                .build()
            // Kept because abandonAudioFocusRequest needs this same request object, which
            // releaseFocus reads.
            focusRequest = request
            audioManager.requestAudioFocus(request)
        } else {
            @Suppress("DEPRECATION")
            audioManager.requestAudioFocus(listener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK)
        }
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
    }

    override fun releaseFocus() {
        // Cleared first, so a loss reported after release no longer reaches the old callback.
        lossCallback = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Nothing is abandoned when no request was stored.
            focusRequest?.let { audioManager.abandonAudioFocusRequest(it) }
            focusRequest = null
        } else {
            @Suppress("DEPRECATION")
            audioManager.abandonAudioFocus(listener)
        }
    }
}
