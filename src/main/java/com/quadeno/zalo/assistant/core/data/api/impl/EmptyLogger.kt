/*
 * Discards each log batch and always reports success, so callers never see a failure.
 */
package com.quadeno.zalo.assistant.core.data.api.impl

import app.voice.api.BatchLogSender
import app.audio.model.Result2

class EmptyLogger : BatchLogSender {
    override suspend fun sendLog(logList: List<String>): Result2<Any> {
        return Result2.Success("")
    }
}
