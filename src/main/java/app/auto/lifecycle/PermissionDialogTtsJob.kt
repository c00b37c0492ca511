package app.auto.lifecycle

import ai.zalo.kiki.auto.specific.lifecycle_aware.PermissionController
import ai.zalo.kiki.auto.ui.CarMainActivity

/**
 * Job that speaks the message of the permission request dialog.
 *
 * @param ttsText The target text/spoken message.
 * @param text Overrides [ttsText] if defined.
 * @param controller Reference to the parent [PermissionController].
 * @param activity Activity context for logging.
 */
internal class PermissionDialogTtsJob(
    private val text: String?,
    private val ttsText: CharSequence,
    private val controller: PermissionController,
    private val activity: CarMainActivity,
) {
    /**
     * Executes the permission dialog TTS job.
     */
    suspend fun execute() {
        // Any non-null text, even a blank one, replaces ttsText.
        val voiceText = text ?: ttsText.toString()
        // Each call builds a new TTS log from the activity's action log.
        controller.melveNixService.playVoice(
            voiceText,
            activity.createActionLog().newTTSLog(1),
        )
    }
}
