/*
 * Declares one form-encoded POST to api/check-version/ that sends the version code as an integer
 * field and returns the raw JSON body unparsed.
 */
package com.quadeno.zalo.assistant.core.data.api.services

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Headers
import retrofit2.http.POST
import okhttp3.ResponseBody

interface VersionCodeCheckRService {

    @FormUrlEncoded
    @Headers("Accept: application/json")
    @POST("api/check-version/")
    suspend fun checkVersion(@Field("app_version_code") versionCode: Int ): ResponseBody
}
