package ai.zalo.kiki.core.data.manage

/**
 * getOrThrow turns a failed inner result into a thrown exception, so the wrapper sees the failure
 * and can retry it.
 */
fun <T> RuntimeManager<T>.retry(
    attempt: Long
): RuntimeManager<T> =
    RuntimeManager.RetryCount(
        attempt,
        { invoke().getOrThrow() },
        coroutineCtx
    )

/**
 * Wrappers nest: the outer block runs the whole inner manager. So retry(3).timeout(t) bounds all
 * attempts together, while timeout(t).retry(3) bounds each attempt.
 */
fun <T> RuntimeManager<T>.timeout(
    timeMillis: Long,
    onTimeout: (suspend () -> Unit)? = null
): RuntimeManager<T> =
    RuntimeManager.Timeout(
        timeMillis,
        onTimeout,
        { invoke().getOrThrow() },
        coroutineCtx
    )

/**
 * The predicate gets the attempt number and failure cause and decides whether to run again.
 */
fun <T> RuntimeManager<T>.retry(
    retry: suspend (attempt: Long, cause: Throwable) -> Boolean
): RuntimeManager<T> =
    RuntimeManager.RetryWhen(
        retry,
        { invoke().getOrThrow() },
        coroutineCtx
    )
