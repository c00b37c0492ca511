/*
 * Sends recognized text to the NLP service and maps the reply to an NlpIntent, and posts action
 * logs through the same service. Both calls build the auth header and device fields from the given
 * DeviceAuthenInfo and the info provider. Extra fields set by addFieldMaps are sent with the next
 * analyzeText call only and are then cleared, so they have to be set just before that call.
 */
package com.quadeno.zalo.assistant.core.data.api.impl

import app.core.CoreUtils
import app.voice.api.LogSender
import app.voice.api.auth.TextAnalyzer
import app.audio.model.DeviceAuthenInfo
import app.audio.model.KikiInfoProvider
import app.audio.model.NlpIntent
import app.audio.model.Result2
import app.voice.telemetry.TelemetryUploader
import com.quadeno.zalo.assistant.core.data.api.services.ServiceProvider
import com.quadeno.zalo.assistant.core.data.dao.mapToNLPIntent

class NLPAnalyzerServiceImpl(
    val serviceProvider: ServiceProvider,
    val kikiInfoDataProvider: KikiInfoProvider,
    val sessionLogger: TelemetryUploader
) : TextAnalyzer , LogSender {

    // Extra fields are sent with the next text request only.
    private var fieldMap     = HashMap<String,String>()

    /**
     * The new map replaces any fields set earlier instead of merging with them. The map is kept by
     * reference, so the caller's later changes to it are still sent with the next request.
     */
    fun addFieldMaps(fieldMap: HashMap<String,String>){
        this.fieldMap = fieldMap
    }

    override suspend fun analyzeText(
        eventText: String,
        deviceAuthenInfo: DeviceAuthenInfo,
        textRequestId: String
    ): Result2<NlpIntent> {
        return  try {
            // The session's coordinates are updated before the request is sent.
            sessionLogger.currentSession.updateLatitude(kikiInfoDataProvider.coordinates().latitude())
            sessionLogger.currentSession.updateLongitude(kikiInfoDataProvider.coordinates().longitude())

            val resp = serviceProvider.nLPService.analyzeText(
                authHeader = CoreUtils.formatAuthorization(
                    deviceAuthenInfo.authenInfo
                ),
                deviceToken = deviceAuthenInfo.deviceToken,
                event = eventText,
                deviceId = kikiInfoDataProvider.deviceId(),
                asrType = kikiInfoDataProvider.mth(),
                nluType = kikiInfoDataProvider.oth(),
                latitude = kikiInfoDataProvider.coordinates().latitude(),
                longitude = kikiInfoDataProvider.coordinates().longitude(),
                microSource = kikiInfoDataProvider.loc(),
                sessionKey = kikiInfoDataProvider.sessionKey(),
                asrRequestId = textRequestId,
                optional = fieldMap
            )
            // A failure in the request or in the mapping becomes error code 150.
            Result2.Success(resp.mapToNLPIntent())
        } catch (e: Throwable) {
            Result2.Error(e, 150)
        }  finally {
            // This runs on success and on failure alike, so extra fields never carry over to a
            // later request.
            fieldMap = HashMap()
        }
    }

    override suspend fun sendLog(
        deviceAuthenInfo: DeviceAuthenInfo,
        eventCmd: String,
        code: String,
        logInJson: String
    ): Result2<Any> {
        return try {
            serviceProvider.nLPService.sendActionLog(
                authHeader = CoreUtils.formatAuthorization(
                    deviceAuthenInfo.authenInfo
                ),
                deviceToken = deviceAuthenInfo.deviceToken,
                event = eventCmd,
                asrType = kikiInfoDataProvider.mth(),
                deviceId = kikiInfoDataProvider.deviceId(),
                code = code,
                log = logInJson
            )


            // The response is not read; success carries an empty string.
            Result2.Success("")
        } catch (e: Throwable) {

            // This uses the same code 150 as analyzeText.
            Result2.Error(e, 150)
        }
    }
}
