/*
 * Retrofit suspend GET of car/models, returning the raw response body unparsed.
 */
package app.deviceinfo

import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Headers

interface CarModelApi {
    @GET("car/models")
    @Headers("Accept-Encoding: gzip", "Accept: application/json")
    suspend fun fetchCarModels(): ResponseBody
}
