/*
 * Plays the end sound for this recognizer, aborting with a timeout exception if playback takes
 * over five seconds.
 */
package ai.zalo.kiki.core.app.voice_asr.kiki

import app.asr.flow.PlayEndSoundContinuation
import kotlinx.coroutines.withTimeout

suspend fun KiKiASRExp.`ListenDelayEndCoroutine`() = withTimeout(5000L) {
    PlayEndSoundContinuation(this@ListenDelayEndCoroutine).playEndSound()
}
