/*
 * Starts a VAD session with the recorder's sample rate and channel config.
 */
package ai.zalo.kiki.core.app.voice_asr.kiki

fun KiKiASRExp.`VadNewSessionCoroutine`() {
    vadInterface?.newSession(audioRecorder.sampleRate, audioRecorder.chanelConfig)
}
