/*
 * Retrofit interface that form-posts a vehicle registration number and a violations string,
 * returning the raw response body.
 */
package traffic.violation

import okhttp3.ResponseBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Headers
import retrofit2.http.POST

interface TrafficViolationApi {
    
    /**
     * The caller must parse the untyped ResponseBody, which is requested as gzip-encoded JSON.
     */
    @Headers("Accept-Encoding: gzip", "Accept: application/json")
    @FormUrlEncoded
    @POST("/api/android-dvd/update-traffic-violations")
    suspend fun updateTrafficViolations(
        @Field("registration_number") registrationNumber: String,
        @Field("violations") violations: String
    ):ResponseBody
}
