/*
 * Starts a new session on the engine's audio recorder.
 */
package ai.zalo.kiki.core.app.voice_asr.kiki

internal suspend fun KiKiASRExp.newSessionCoroutine() {
    audioRecorder.newSession()
}
