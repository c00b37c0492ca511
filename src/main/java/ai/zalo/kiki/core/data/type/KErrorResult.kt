/*
 * A failed result that carries the throwable and a numeric code, which defaults to
 * DEFAULT_ERROR_MSG.
 */
package ai.zalo.kiki.core.data.type

open class KErrorResult(val throwable: Throwable, val errorCode: Int = DEFAULT_ERROR_MSG) :
    KResult<Nothing>() {
    override fun toString(): String {
        // Gives the literal text "null" when the throwable has no message.
        return throwable.message ?: "null"
    }
}
