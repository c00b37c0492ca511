package app.audio.model

/** One NLP reply of the older data layer: its ids, the error state and the actions to run. */
data class NlpIntent(
    val requestId: String,
    val sessionKey: String,
    val hasError: Boolean,
    val code: String,
    val codeInt: Int,
    val actions: List<VoiceAction>,
    val asr: String
)
