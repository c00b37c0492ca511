package app.voice.api

import app.audio.model.DeviceAuthenInfo
import app.audio.model.Result2

/** Sends one action log as an event of the assistant API. */
interface LogSender {
    suspend fun sendLog(deviceAuthenInfo: DeviceAuthenInfo, eventCmd: String, code: String, logInJson: String): Result2<Any>
}
