/*
 * Declares the Retrofit calls for welcome messages: fetching the message rules for a device token
 * and downloading a file by URL.
 */
package ai.zalo.kiki.auto.specific.welcome_message.api

import ai.zalo.kiki.auto.specific.welcome_message.data.WelcomeMessageRuleDAO

import retrofit2.Call
import retrofit2.Response

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Streaming
import retrofit2.http.Url

import okhttp3.ResponseBody

interface WelcomeMsgApi {
    @FormUrlEncoded
    @Headers("Accept: application/json")
    @POST("api/welcome_message")
    suspend fun getWelcomeMsgRule(@Field("device_token") deviceToken: String = ""): Response<WelcomeMessageRuleDAO>

    @Streaming
    @GET
    fun downloadFile(@Url url: String): Call<ResponseBody>
}
