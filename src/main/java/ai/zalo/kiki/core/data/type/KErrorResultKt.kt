/*
 * Holds the default error code and unchecked casts to the two error result types; casting a result
 * of another type throws ClassCastException.
 */
@file:JvmName("KErrorResultKt")

package ai.zalo.kiki.core.data.type

const val DEFAULT_ERROR_MSG = -500

fun <T> KResult<T>.toError(): KErrorResult {
    return this as KErrorResult
}

fun <T> KResult<T>.toJsonError(): KJsonErrorResult {
    return this as KJsonErrorResult
}
