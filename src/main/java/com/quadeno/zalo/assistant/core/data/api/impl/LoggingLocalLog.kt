/*
 * Writes a batch of log lines to the Android log and always reports success with an empty payload.
 */
package com.quadeno.zalo.assistant.core.data.api.impl

import android.util.Log
import app.voice.api.BatchLogSender
import app.audio.model.Result2

class LoggingLocalLog  : BatchLogSender {

    companion object {
        private const val LOG_TAG = "KikiLog"
    }


    override suspend fun sendLog(logList: List<String>): Result2<Any> {
        logList.forEach {
            // Lines starting with "E" go to the error level; every other line, including an empty
            // one, goes to debug.
            if (it.startsWith("E")) {
                Log.e(LOG_TAG, it)
            } else {
                Log.d(LOG_TAG, it)
            }
        }
        return Result2.Success("")
    }

}
