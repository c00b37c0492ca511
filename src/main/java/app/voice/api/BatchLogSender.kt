package app.voice.api

import app.audio.model.Result2

/** Sends a batch of log lines (the logging server, the local log, or nowhere). */
interface BatchLogSender {
    suspend fun sendLog(logList: List<String>): Result2<Any>
}
