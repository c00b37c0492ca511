package ai.zalo.kiki.core.data.audio_focus.contract

/** Told when another app takes the audio focus away from the assistant. */
interface LossFocusCallback {
    fun onFocusLoss()
}
