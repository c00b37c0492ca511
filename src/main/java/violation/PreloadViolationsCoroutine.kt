/*
 * Switches to the Main dispatcher and returns a new CrawlTrafficViolationWebTask built from this
 * service and the request.
 */
package violation

import v.CheckTrafficViolationServiceImpl as TrafficViolationChecker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

public suspend fun TrafficViolationChecker.preloadViolations(request: CheckViolationDirective) =
    withContext(Dispatchers.Main) { CrawlTrafficViolationWebTask(this@preloadViolations, request) }
