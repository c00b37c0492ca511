/*
 * Suspending check of whether an Element is visible, returning a Boolean.
 */
package ai.zalo.kiki.core.app.directive_handler.contract.execute_services

import ai.zalo.kiki.core.app.directive_handler.data.Element

interface CheckVisibilityService {

    suspend fun invoke(element: Element): Boolean
}
