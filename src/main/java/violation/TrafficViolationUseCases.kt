package violation

import ai.zalo.kiki.core.data.type.KErrorResult
import ai.zalo.kiki.core.data.type.KResult
import ai.zalo.kiki.core.data.type.KSuccessResult
import app.actionlog.violation.ViolationActionLog
import app.violations.Violation
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.jsoup.Jsoup
import v.CheckTrafficViolationServiceImpl

object TrafficViolationUseCases {

    /**
     * Looks the plate up on the lookup page of the directive (crawlConfig.url, with the plate as
     * registration_number and the directive's user agent, if any) and reads the page's violation
     * table: each row with at least five cells is one violation, its cells in the order date,
     * place, reason, amount, status. A list that was read is uploaded to the backend. Any failure
     * (network, HTTP status, page) comes back as a KErrorResult.
     */
    suspend fun fetchViolationList(
        checker: CheckTrafficViolationServiceImpl,
        request: CheckViolationDirective,
        log: ViolationActionLog
    ): KResult<List<Violation>> {
        val result = withContext(Dispatchers.IO) {
            try {
                val config = request.crawlConfig
                val url = config.url + (if ('?' in config.url) "&" else "?") +
                    "registration_number=" + URLEncoder.encode(request.licensePlate, "UTF-8")
                val connection = Jsoup.connect(url).timeout(request.timeoutConfig.maxTimeout.toInt())
                if (!config.userAgent.isNullOrEmpty()) connection.userAgent(config.userAgent)
                val violations = connection.get().select("tr")
                    .map { it.select("td") }
                    .filter { it.size >= 5 }
                    .map { Violation(it[0].text(), it[1].text(), it[2].text(), it[3].text(), it[4].text()) }
                KSuccessResult(violations)
            } catch (e: Exception) {
                KErrorResult(e)
            }
        }
        if (result is KSuccessResult) uploadViolationResult(checker, request.licensePlate, result.data)
        return result
    }
}
