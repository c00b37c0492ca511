/*
 * Declares two suspending form-encoded POSTs to the same api/event/ path, both returning the raw
 * ResponseBody. The caller supplies the Authorization header, the device token and the event name
 * for both. analyzeText carries recognition, location and session fields. sendActionLog carries a
 * code and a log string instead.
 */
package com.quadeno.zalo.assistant.core.data.api.services

import android.os.Build
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import java.util.HashMap
import okhttp3.ResponseBody

interface NLPService {

    /**
     * session_state defaults to "session.chat", device_model to Build.MODEL and device_id to
     * KikiValueConstants.deviceId, all evaluated at call time. asr_request_id defaults to null,
     * and Retrofit leaves null fields out of the body. Entries in optional are added as extra form
     * fields, and the default is an empty map, so no extra fields are sent.
     */
    @FormUrlEncoded
    @Headers("Accept: application/json")
    @POST("api/event/")
    suspend fun analyzeText(@Header("Authorization") authHeader: String,
                            @Field("device_token") deviceToken: String,
                            @Field("event") event: String,
                            @Field("asr") asrType: String,
                            @Field("nlu_type") nluType: String,
                            @Field("micro_source") microSource: String,
                            @Field("lat") latitude: Float,
                            @Field("lon") longitude: Float,
                            @Field("session_key") sessionKey: String,
                            @Field("session_state") sessionType: String = "session.chat",
                            @Field("asr_request_id") asrRequestId: String? = null,
                            @Field("device_model") deviceModel: String = Build.MODEL,
                            @Field("device_id") deviceId: String = KikiValueConstants.deviceId,
                            @FieldMap optional: HashMap<String, String> = HashMap()): ResponseBody

    /**
     * Uses the same path as analyzeText but sends code and log in place of the analysis fields.
     */
    @FormUrlEncoded
    @Headers("Accept: application/json")
    @POST("api/event/")
    suspend fun sendActionLog(
        @Header("Authorization") authHeader: String,
        @Field("device_token") deviceToken: String,
        @Field("event") event: String,
        @Field("asr") asrType: String,
        @Field("code") code: String,
        @Field("log") log: String,
        @Field("device_id") deviceId: String = KikiValueConstants.deviceId
    ): ResponseBody

}
