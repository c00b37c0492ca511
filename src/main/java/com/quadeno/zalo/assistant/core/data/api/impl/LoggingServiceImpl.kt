/*
 * Sends a batch of log lines to the remote log service as one request and turns any thrown error
 * into an error result.
 */
package com.quadeno.zalo.assistant.core.data.api.impl

import app.voice.api.BatchLogSender
import app.audio.model.Result2
import com.quadeno.zalo.assistant.core.data.api.services.ServiceProvider

class LoggingServiceImpl(val serviceProvider: ServiceProvider) : BatchLogSender {
    override suspend fun sendLog(logList: List<String>): Result2<Any> {

        return  try {

            // The lines are joined with "|", so ["a", "b"] is sent as "a|b".
            val resp = serviceProvider.logService.sendLog(logList.joinToString("|"))
            return Result2.Success(resp)
        } catch (e: Throwable) {
            // Every thrown error is reported as error code -500.
            Result2.Error(e, -500)
        }
    }



}
