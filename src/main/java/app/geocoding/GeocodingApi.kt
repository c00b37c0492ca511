/*
 * Declares one Retrofit call that POSTs form-encoded fields to a URL given per call and returns
 * the raw body, asking for gzip-compressed JSON.
 */
package app.geocoding

import okhttp3.ResponseBody
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url

interface GeocodingApi {
    @POST
    @FormUrlEncoded
    @Headers(
        "Accept-Encoding: gzip",
        "Accept: application/json"
    )
    suspend fun getResponse(
        @Url url: String,
        @FieldMap payload: Map<String, String>
    ): ResponseBody
}
