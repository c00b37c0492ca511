/*
 * Declares one form-encoded POST to sendlog that sends all logs as a single logs_list string field
 * and returns the raw body.
 */
package com.quadeno.zalo.assistant.core.data.api.services

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Headers
import retrofit2.http.POST
import okhttp3.ResponseBody

interface SendLogService {

    @FormUrlEncoded
    @Headers("Accept: application/json")
    @POST("sendlog")
    suspend fun sendLog(@Field("logs_list") logList: String): ResponseBody
}
