/*
 * A failed result whose detail is a JSON object and whose text form is that JSON; its code
 * defaults to DEFAULT_ERROR_MSG.
 */
package ai.zalo.kiki.core.data.type

import json.JsonObject

open class KJsonErrorResult(val jsonError: JsonObject, val errorCode: Int = DEFAULT_ERROR_MSG) :
    KResult<Nothing>() {
    override fun toString(): String {
        return jsonError.toString()
    }
}
