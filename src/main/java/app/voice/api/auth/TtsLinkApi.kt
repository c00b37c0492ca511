package app.voice.api.auth

import app.audio.model.AudioSource
import app.audio.model.Result2

/** Gets the HLS link of the spoken form of a text. */
interface TtsLinkApi {
    suspend fun getTTSLinkFor(inputSpeech: String): Result2<AudioSource.HlsAudio>
}
