/*
 * Fetches the guideline configuration from a service obtained through the service provider, parses
 * the JSON response into a list of GuidelineItem and wraps the outcome in a KResult. The body must
 * hold an integer "code". Code 0 turns each "data" entry, with its "text" and "weight", into an
 * item in array order, and any other code becomes an error result.
 */
package app.guideline.impl

import ai.zalo.kiki.core.app.guideline.service.KikiUIAPI
import ai.zalo.kiki.core.app.guideline.service.UIGuidelineService
import app.guideline2.GuidelineItem
import ai.zalo.kiki.core.data.network.provider.FactoryType
import ai.zalo.kiki.core.data.network.provider.ServiceProvider
import ai.zalo.kiki.core.data.type.KErrorResult
import ai.zalo.kiki.core.data.type.KResult
import ai.zalo.kiki.core.data.type.KSuccessResult
import json.JsonObject
import kotlin.coroutines.cancellation.CancellationException

class UIGuidelineServiceImpl(private val serviceProvider: ServiceProvider) : UIGuidelineService {

    /**
     * Every failure, whether from the service call, reading the body or a missing or mistyped JSON
     * key, is returned as KErrorResult rather than thrown; only cancellation is rethrown.
     */
    override suspend fun getUIGuideline(): KResult<List<GuidelineItem>> {
        return try {
            val service = serviceProvider.getService(KikiUIAPI::class.java, FactoryType.KIKI)
            val responseBody = service.getGuidelineConfig("")
            
            val body = JsonObject(responseBody.string())
            val code = body.getInt("code")
            // A non-zero code such as 3 gives an error whose message is "Get ui guideline fail,
            // error code: 3".
            if (code == 0) {
                val data = body.getJSONArray("data")
                val guidelines = mutableListOf<GuidelineItem>()
                for (i in 0 until data.length()) {
                    val item = data.getJSONObject(i)
                    guidelines.add(
                        GuidelineItem(
                            item.getString("text"),
                            item.getInt("weight")
                        )
                    )
                }
                KSuccessResult(guidelines)
            } else {
                KErrorResult(java.lang.Exception("Get ui guideline fail, error code: " + code))
            }
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            KErrorResult(error)
        }
    }
}
