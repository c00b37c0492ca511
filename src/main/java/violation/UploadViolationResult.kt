/*
 * Serializes a list of violations into a JSON array string and sends it with the given auth token
 * through TrafficViolationApi, then logs the text that was sent.
 */
package violation

import v.CheckTrafficViolationServiceImpl
import ai.zalo.kiki.core.data.network.provider.FactoryType
import ai.zalo.kiki.core.data.network.provider.ServiceProvider
import app.log.AppLog
import app.violations.Violation
import json.JsonArray
import json.JsonObject
import org.koin.core.component.inject
import traffic.violation.TrafficViolationApi

suspend fun uploadViolationResult(scope: CheckTrafficViolationServiceImpl, authToken: String, violations: List<Violation>) {
    AppLog.forest.info("Uploading violation result")
    // inject() is lazy, so the ServiceProvider is resolved on its first use on the next line,
    // which sits outside the try, so a resolution failure reaches the caller.
    val serviceProvider: ServiceProvider by scope.inject()
    val service = serviceProvider.getService(TrafficViolationApi::class.java, FactoryType.KIKI)
    // Declared outside the try so the success log can print the body.
    var dataBody = ""
    try {
        val detailArr = JsonArray()
        violations.forEach {
            detailArr.put(JsonObject().apply {
                put(it.date, "dateTime")
                put(it.place, "location")
                put(it.reason, "offence")
                put(it.amount, "amount")
                put(it.status, "status")
            })
        }
        dataBody = detailArr.toString()
        service.updateTrafficViolations(authToken, dataBody)
    } catch (e: Exception) {
        AppLog.forest.errorThrowable(e)
        // Returning here means the success log only follows a call that did not throw; errors are
        // logged, never rethrown.
        return
    }
    try {
        AppLog.forest.info("Uploaded violation result \n%s", dataBody)
    } catch (e: Exception) {
        AppLog.forest.errorThrowable(e)
    }
}
