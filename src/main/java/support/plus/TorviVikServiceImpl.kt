/*
 * The service asks the KIKI-factory API for a profile's permissions and parses the response body
 * as JSON. A non-zero "code" becomes an error result, and each permission string becomes a plan.
 */
package support.plus

import ai.zalo.kiki.core.app.support_plus.api.TorviVikAPI
import ai.zalo.kiki.core.app.support_plus.service.TorviVikService
import ai.zalo.kiki.core.data.network.provider.FactoryType
import ai.zalo.kiki.core.data.network.provider.ServiceProvider
import ai.zalo.kiki.core.data.type.KErrorResult
import ai.zalo.kiki.core.data.type.KResult
import ai.zalo.kiki.core.data.type.KSuccessResult
import app.model.ServicePlan
import json.JsonObject
import okhttp3.ResponseBody

class TorviVikServiceImpl(private val serviceProvider: ServiceProvider) : TorviVikService {

    /**
     * The API is created on first use rather than at construction, and that instance is reused
     * afterwards.
     */
    private val supportApi: TorviVikAPI by lazy {
        serviceProvider.getService(TorviVikAPI::class.java, FactoryType.KIKI) as TorviVikAPI
    }

    override suspend fun getSupportPermissions(profileId: Int): KResult<List<ServicePlan>> {
        return try {
            val response: ResponseBody = supportApi.getDevicePermission(profileId)
            val jsonObject = JsonObject(response.string())
            val code = jsonObject.getInt("code")

            // For example, a body with code 5 returns KErrorResult carrying 5, without reading
            // "data".
            if (code != 0) {
                return KErrorResult(
                    Exception("Get support permissions failed"),
                    code
                )
            }

            val permissions = jsonObject.getJSONObject("data")
                .getJSONArray("permissions")

            // Order is kept: ["support_plus","x"] gives [TorviVikPlan.INSTANCE, CustomPlan("x")],
            // and an empty array gives an empty list.
            val plans = (0 until permissions.length()).map { index ->
                when(val permission = permissions.getString(index)) {
                    "support_plus" -> ServicePlan.TorviVikPlan.INSTANCE
                    else -> ServicePlan.CustomPlan(permission)
                }
            }
            KSuccessResult(plans)
        } catch (e: Throwable) {
            // A network, parsing or cast failure lands here with code 0, which is also the
            // server's success value.
            KErrorResult(e, 0)
        }
    }
}
