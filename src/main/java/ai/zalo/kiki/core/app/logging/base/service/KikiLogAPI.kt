/*
 * Declares Retrofit endpoints that post app events, action logs, heartbeats, open-app records, map
 * direction queries and media durations as form fields, plus a multipart issue report with an
 * attached file. Callers supply the Authorization header value and, on most calls, the device
 * token. Every method is a suspend call returning the raw ResponseBody, so parsing the reply is
 * left to the caller. Where device_id is omitted, its default is read from
 * OfflineCommands.lastCommand at each call.
 */
package ai.zalo.kiki.core.app.logging.base.service

import app.effect.OfflineCommands
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface KikiLogAPI {
    @FormUrlEncoded
    @Headers(
        "Accept-Encoding: gzip",
        "Accept: application/json"
    )
    /**
     * A relative path, resolved against the base URL of the Retrofit instance that builds this
     * interface; the trailing slash is part of the path.
     */
    @POST("api/event/")
    suspend fun sendActionLog(
        @Header("Authorization") authHeader: String,
        @Field("device_token") deviceToken: String,
        @Field("event") event: String,
        @Field("asr") asrType: String,
        @Field("code") code: String,
        @Field("log") log: String,
        @Field("device_id") deviceId: String = OfflineCommands.lastCommand
    ): ResponseBody

    @FormUrlEncoded
    @Headers(
        "Accept-Encoding: gzip",
        "Accept: application/json"
    )
    @POST("log/action/v2")
    suspend fun sendLogV2(
        @Header("Authorization") authHeader: String,
        @Field("device_token") deviceToken: String,
        @Field("log") log: String,
        @Field("asr") asrType: String,
        @Field("nlu_type") nluType: String,
        @Field("micro_source") microSource: String,
        @Field("session_key") sessionKey: String,
        @Field("session_state") sessionType: String = "session.chat",
        @Field("asr_request_id") asrRequestId: String? = null,
        @Field("device_id") deviceId: String = OfflineCommands.lastCommand,
        @FieldMap data: HashMap<String, Any>
    ): ResponseBody

    /**
     * Sent as multipart/form-data; the unnamed file part must be a MultipartBody.Part that carries
     * its own form name and filename.
     */
    @Multipart
    @POST("log/android-dvd/system-log")
    suspend fun reportIssue(
        @Header("Authorization") authHeader: String,
        @Part("device_id") deviceId: RequestBody = OfflineCommands.lastCommand.toRequestBody("multipart/form-data".toMediaTypeOrNull()),
        @Part("phone") phone: RequestBody,
        @Part("message") message: RequestBody,
        @Part("md5") md5: RequestBody,
        @Part file: MultipartBody.Part
    ): ResponseBody

    @FormUrlEncoded
    @Headers(
        "Accept-Encoding: gzip",
        "Accept: application/json"
    )
    /**
     * Entries of data become extra form fields beside device_token; the open-app and map endpoints
     * below take the same shape.
     */
    @POST("log/heart_beat_by_device")
    suspend fun sendLogHeartBeatV2(
        @Header("Authorization") authHeader: String,
        @Field("device_token") deviceToken: String,
        @FieldMap data: HashMap<String, String>
    ): ResponseBody

    @FormUrlEncoded
    @Headers(
        "Accept-Encoding: gzip",
        "Accept: application/json"
    )
    @POST("log/open_app")
    suspend fun sendLogOpenApp(
        @Header("Authorization") authHeader: String,
        @Field("device_token") deviceToken: String,
        @FieldMap data: HashMap<String, String>
    ): ResponseBody

    @FormUrlEncoded
    @Headers(
        "Accept-Encoding: gzip",
        "Accept: application/json"
    )
    @POST("log/map/direction")
    suspend fun sendLogGoogleMapQuery(
        @Header("Authorization") authHeader: String,
        @Field("device_token") deviceToken: String,
        @FieldMap data: HashMap<String, String>
    ): ResponseBody

    @FormUrlEncoded
    @Headers(
        "Accept-Encoding: gzip",
        "Accept: application/json"
    )
    @POST("log/music/duration")
    suspend fun sendMediaReport(
        @Header("Authorization") authHeader: String,
        @Field("device_token") deviceToken: String,
        @Field("log") data: String
    ): ResponseBody
}
