/*
 * Sends action logs, map-query logs, heartbeats, ASR-failure reports and zipped issue reports to a
 * remote logging API, turning each outcome into a KResult. The API client comes from the service
 * provider on first use. Methods that parse the server's JSON reply treat code 0 as success.
 * Session details such as ASR type, location and session key are read from the info provider at
 * the moment of each call.
 */
package ai.zalo.kiki.core.app.logging.base.service

import ai.zalo.kiki.core.app.KikiInfoDataProvider
import ai.zalo.kiki.core.data.network.provider.FactoryType
import ai.zalo.kiki.core.data.network.provider.ServiceProvider
import ai.zalo.kiki.core.data.network.toPartData
import ai.zalo.kiki.core.data.type.KErrorResult
import ai.zalo.kiki.core.data.type.KResult
import ai.zalo.kiki.core.data.type.KSuccessResult
import auth.DeviceAuthenInfo
import authheader.toHeader
import json.JsonObject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File
import java.net.URLEncoder

internal class ActionLogServiceImpl(
        serviceProvider: ServiceProvider,
        private val kikiInfoDataProvider: KikiInfoDataProvider
) : ActionLogService, IssueReportService {
    /**
     * Built once on first access; Kotlin's default lazy mode synchronizes that first creation
     * across threads.
     */
    private val kikiLogAPI: KikiLogAPI by lazy {
        serviceProvider.getService(
                KikiLogAPI::class.java,
                FactoryType.KIKI
        )
    }

    // Every failure is reported as a KErrorResult with code 150.
    override suspend fun reportIssue(
            deviceAuthenInfo: DeviceAuthenInfo,
            phone: String,
            message: String,
            md5: String,
            submitFile: File
    ): KResult<out Any> = try {
        // The file's bytes become the request body, labelled as a zip.
        val fileRequest = RequestBody.create("application/zip".toMediaTypeOrNull(), submitFile)
        // The multipart field is named "zip" and carries the file's own name as its filename.
        val submitFileBody = MultipartBody.Part.createFormData("zip", submitFile.name, fileRequest)
        // The second parameter of the API call keeps its default value.
        val response = kikiLogAPI.reportIssue(
                deviceAuthenInfo.authenInfo.toHeader(),
                phone = phone.toPartData(),
                message = message.toPartData(),
                md5 = md5.toPartData(),
                file = submitFileBody
        )
        // Reading the body consumes it; a reply that is not valid JSON or has no "code" throws and
        // ends in the catch below.
        val jsonData = JsonObject(response.string())
        val code = jsonData.getInt("code")
        if (code == 0) {
            KSuccessResult("")
        } else {
            // A non-zero server code passes through as the error code, with the server's message
            // as the exception text, so code 3 yields a KErrorResult with code 3.
            KErrorResult(Exception(jsonData.getString("message")), code)
        }
    } catch (e: Throwable) {
        KErrorResult(e, 150)
    }

    override suspend fun sendLog(deviceAuthenInfo: DeviceAuthenInfo, eventCmd: String, code: String, logInJson: String): KResult<out Any> = try {
        // The reply is not read, so success here means only that the call did not throw.
        kikiLogAPI.sendActionLog(deviceAuthenInfo.authenInfo.toHeader(), deviceAuthenInfo.deviceToken, eventCmd, kikiInfoDataProvider.getASRType(), code, logInJson)
        KSuccessResult("")
    } catch (e: Throwable) {
        KErrorResult(e, 150)
    }

    override suspend fun sendLogGoogleMapQuery(deviceAuthenInfo: DeviceAuthenInfo, data: HashMap<String, String>): KResult<out Any> = try {
        kikiLogAPI.sendLogGoogleMapQuery(deviceAuthenInfo.authenInfo.toHeader(), deviceAuthenInfo.deviceToken, data)
        KSuccessResult("")
    } catch (e: Throwable) {
        KErrorResult(e, 150)
    }

    /**
     * Unlike the other senders, this one takes a ready-made header and token, not a
     * DeviceAuthenInfo.
     */
    override suspend fun sendLogHeartbeatV2(authHeader: String, deviceToken: String, data: HashMap<String, String>): KResult<out Any> = try {
        kikiLogAPI.sendLogHeartBeatV2(authHeader, deviceToken, data)
        KSuccessResult("")
    } catch (e: Throwable) {
        KErrorResult(e, 150)
    }

    /**
     * A null deviceAuthenInfo sends an empty header and token instead of failing.
     */
    override suspend fun sendLogV2(deviceAuthenInfo: DeviceAuthenInfo?, log: String): KResult<out Any> {
        return try {
            // A fixed event marking an ASR-failure report; it is URL-encoded before going into the
            // payload.
            val event = "{\n\"event\": \"MessageRequest\",\n\"payload\": {\n\"report\": {\n\"intent\": \"report_ki_ki_asr_fail\"\n}\n}\n}"
            val payload = HashMap<String, Any>()
            payload["lat"] = kikiInfoDataProvider.getLocationInfo().lat
            payload["lon"] = kikiInfoDataProvider.getLocationInfo().lon
            payload["event"] = URLEncoder.encode(event, "UTF-8")
            // The three parameters before the map keep their default values.
            val response = kikiLogAPI.sendLogV2(
                    deviceAuthenInfo?.authenInfo?.toHeader() ?: "",
                    deviceAuthenInfo?.deviceToken ?: "",
                    log,
                    kikiInfoDataProvider.getASRType(),
                    kikiInfoDataProvider.getNLPType(),
                    kikiInfoDataProvider.getMicSource(),
                    kikiInfoDataProvider.getSessionKey(),
                    data = payload
            )
            val intCode = JsonObject(response.string()).getInt("code")
            if (intCode == 0) {
                KSuccessResult("")
            } else {
                // The server code appears only in the message text here, not as the error code.
                KErrorResult(Exception("Error code $intCode"))
            }
        } catch (e: Throwable) {
            KErrorResult(e, 150)
        }
    }
}
