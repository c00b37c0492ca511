package violation

import ai.zalo.kiki.core.app.directive_handler.data.ExecuteResult
import app.directive4.ListProcessor

interface CheckViolationService : ListProcessor {
    /** Handle "check_violation" directive logic and return an ExecuteResult. */
    suspend fun checkTrafficViolation(action: CheckViolationDirective): ExecuteResult
}
