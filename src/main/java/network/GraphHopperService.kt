package network

import okhttp3.ResponseBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The backend's speed-limit map-area lookup: the area (bounding boxes, graph zip url, md5, version)
 * that covers a position.
 */
interface GraphHopperService {

    @FormUrlEncoded
    @POST("api/max-speed")
    suspend fun getMaxSpeed(
        @Field("lat") lat: Double,
        @Field("lon") lon: Double
    ): ResponseBody
}
