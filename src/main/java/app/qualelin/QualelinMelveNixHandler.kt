/*
 * Wraps a suspending action in audio focus. Focus is requested before the action and released in
 * `finally`, so it is released whether the action returns or throws.
 */
package app.qualelin

import ai.zalo.kiki.core.app.directive_handler.contract.execute_services.PlayerService
import ai.zalo.kiki.core.app.voice_tts.contract.TTSRepo
import ai.zalo.kiki.core.data.audio_focus.contract.AudioFocusController
import android.content.Context
import app.melvenix.MelveNixHandler

class QualelinMelveNixHandler(
    ttsRepo: TTSRepo,
    playerService: PlayerService,
    audioFocusController: AudioFocusController,
    appContext: Context
): MelveNixHandler(ttsRepo, playerService, audioFocusController, appContext) {

    override suspend fun <T> withAudioFocus(
        exclusive: Boolean,
        action: suspend () -> T
    ): T {
        audioFocusController.requestFocus()
        try {
            // Coroutine cancellation arrives as an exception, so a cancelled action still releases
            // focus.
            return action()
        } finally {
            audioFocusController.releaseFocus()
        }
    }
}
