package ai.zalo.kiki.core.app.post_request

import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2Loggable
import json.JsonObject

/**
 * Per-session state is written by saveCurrentState and read back by restoreCurrentState, which
 * must accept a null state.
 */
interface Condition {
    /**
     * Name condition
     * @return String
     */
    fun getName(): String

    /**
     * Validate this condition.
     * @return Boolean - true if condition is valid.
     */
    fun validate(): Boolean

    fun reset()

    /**
     * Verify action log v2.
     */
    fun verifyActionLog(log: ActionLogV2Loggable)

    /**
     * Save current state for this struggle dialog session.
     */
    fun saveCurrentState(): JsonObject

    /**
     * Restore the state saved by [saveCurrentState].
     */
    fun restoreCurrentState(state: JsonObject?)
}
