/*
 * A condition whose saved state is only its counter, read back from the "counter" key; a null
 * state leaves the counter unchanged, and a missing key gives 0.
 */
package ai.zalo.kiki.core.app.post_request

import json.JsonObject

interface CounterCondition : Condition {
    var counter: Int

    override fun saveCurrentState(): JsonObject {
        return JsonObject().apply {
            put(counter, "counter")
        }
    }

    override fun restoreCurrentState(state: JsonObject?) {
        state?.run {
            counter = optInt("counter", 0)
        }
    }
}
