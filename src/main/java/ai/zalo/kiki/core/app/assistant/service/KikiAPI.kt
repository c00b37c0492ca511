/*
 * Retrofit declaration of a single form-encoded POST to api/event/. It sends the Authorization
 * header, the named form fields and every entry of the optional map as more fields. It returns the
 * raw ResponseBody, which the caller must parse.
 */
package ai.zalo.kiki.core.app.assistant.service

import okhttp3.ResponseBody
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

interface KikiAPI {
    @FormUrlEncoded
    @POST("api/event/")
    @Headers(
        "Accept-Encoding: gzip",
        "Accept: application/json"
    )
    /**
     * Because this suspend function returns the body directly, a non-2xx reply comes out as an
     * HttpException, not a value. lat and lon are sent as the Floats' text form.
     */
    suspend fun analyzeText(
        @Header("Authorization") authHeader: String,
        @Field("device_token") deviceToken: String,
        @Field("event") event: String,
        @Field("asr") asrType: String,
        @Field("nlu_type") nluType: String,
        @Field("micro_source") microSource: String,
        @Field("lat") latitude: Float,
        @Field("lon") longitude: Float,
        @Field("session_key") sessionKey: String,
        @Field("session_state") sessionType: String,
        @Field("asr_request_id") asrRequestId: String,
        @Field("device_id") deviceId: String,
        @Field("car_model_code") carModelCode: String,
        @FieldMap optional: HashMap<String, String>
    ): ResponseBody


}
