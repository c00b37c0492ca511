/*
 * Shows a guideline UI from a ShowUiGuideline directive and returns an ExecuteResult.
 */
package ai.zalo.kiki.core.app.directive_handler.contract.execute_services

import ai.zalo.kiki.core.app.directive_handler.data.Directive
import ai.zalo.kiki.core.app.directive_handler.data.ExecuteResult

interface UIService {

    fun showGuideline(showUiGuideline: Directive.ShowUiGuideline): ExecuteResult
}
