/*
 * Resolves an address by posting a JSON object's fields, converted by toMapString, as a form to a
 * caller-given URL through GeocodingApi. The reply must be a JSON object whose "code" is 0. Its
 * "data" object is then mapped to an Address by Moshi. Network failures, non-zero codes and parse
 * errors all come back as KErrorResult instead of being thrown.
 */
package app.geocoding

import ai.zalo.kiki.core.app.dao.directive_classifiers.Address
import ai.zalo.kiki.core.data.network.provider.FactoryType
import ai.zalo.kiki.core.data.network.provider.ServiceProvider
import ai.zalo.kiki.core.data.type.KErrorResult
import ai.zalo.kiki.core.data.type.KResult
import ai.zalo.kiki.core.data.type.KSuccessResult
import ai.zalo.kiki.core.data.type.toMapString
import com.squareup.moshi.Moshi

class GeocodingServiceImpl(
    serviceProvider: ServiceProvider
) : AddressResolver {

    /**
     * Built on first use, so the service provider is only asked for the API once a lookup runs.
     */
    private val api by lazy {
        serviceProvider.getService(GeocodingApi::class.java,
            FactoryType.KIKI
        )
    }

    override suspend fun resolveAddress(
        requestUrl: String,
        payload: json.JsonObject
    ): KResult<Address> {

        val responseBody = try {
            api.getResponse(
                url = requestUrl,
                payload = payload.toMapString()
            )
        } catch (e: Exception) {
            return KErrorResult(e)
        }

        return try {
            val rawJson = json.JsonObject(
                responseBody.string()
            )

            val statusCode = rawJson.getInt("code")

            if(statusCode != 0){
                return KErrorResult(
                    Exception("GetAddress Error code $statusCode")
                )
            }

            val dataObject = rawJson.getJSONObject("data")

            val moshi = Moshi.Builder().build()

            val jsonAdapter = moshi.adapter(Address::class.java)

            // The !! turns a null result from Moshi into an exception, which the catch below
            // returns as KErrorResult.
            val address = jsonAdapter.fromJson(
                dataObject.toString()
            )!!

            KSuccessResult(address)

        } catch (e: Exception) {
            return KErrorResult(e)
        }
    }
}
