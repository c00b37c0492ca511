/*
 * Chainable callbacks on a KResult: each returns the receiver and runs its block only for
 * KErrorResult or KSuccessResult.
 */
package ai.zalo.kiki.core.data.type

fun <T> KResult<T>.ifFailed(block: (Throwable) -> Unit): KResult<T> {
    // KJsonErrorResult and ErrorWithData don't trigger this block.
    if (this is KErrorResult) {
        block(throwable)
    }
    return this
}

fun <T> KResult<T>.ifSuccess(block: (T) -> Unit): KResult<T> {
    if (this is KSuccessResult<*>) {
        // data is cast to T without a check.
        block(data as T)
    }
    return this
}
