/*
 * A single suspending check that takes an action log and returns a pass or fail Boolean.
 */
package ai.zalo.kiki.core.app.directive_handler.contract

import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2

interface PreConditionDirectiveCheck {
    suspend fun check(logV2: ActionLogV2): Boolean
}
