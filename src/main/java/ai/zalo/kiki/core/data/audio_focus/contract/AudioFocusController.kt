package ai.zalo.kiki.core.data.audio_focus.contract

/** Takes the audio focus while the assistant speaks and gives it back afterwards. */
interface AudioFocusController {
    /** True when the focus was granted; callback (if any) is told when it is lost again. */
    fun requestFocus(callback: LossFocusCallback? = null): Boolean

    fun releaseFocus()
}
