package app.voice.api.auth

import app.audio.model.DeviceAuthenInfo
import app.audio.model.NlpIntent
import app.audio.model.Result2

/** Sends recognised text to the NLP server and returns its actions. */
interface TextAnalyzer {
    suspend fun analyzeText(eventText: String, deviceAuthenInfo: DeviceAuthenInfo, textRequestId: String): Result2<NlpIntent>
}
