/*
 * Wraps a suspending unit of work so that each call returns a Result instead of throwing, and adds
 * time limits or retries on top. The Timeout, RetryCount and RetryWhen variants run the base
 * invoke on a fresh IO scope and pass its Result through a one-slot replaying flow. They cancel
 * that scope once the first value is taken. The extension functions wrap a manager in one of these
 * variants, so calls chain: m.timeout(1000).retry(3) retries the whole timed call.
 */
package ai.zalo.kiki.core.data.manage

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

abstract class RuntimeManager<T> {

    // The work this manager runs.
    protected abstract suspend fun execute(): T

    /**
     * Any exception from execute, cancellation included, comes back as a failure.
     */
    open suspend operator fun invoke(): Result<T> = runCatching { execute() }

    abstract class Timeout<T>(
        private val timeoutMillis: Long,
        val onTimeout: (suspend () -> Unit)? = null,
    ) : RuntimeManager<T>() {

        override suspend fun invoke(): Result<T> {
            // replay = 1 keeps the result even if the worker emits before the collector
            // subscribes.
            val emitter = MutableSharedFlow<Result<T>>(replay = 1)
            val scope = CoroutineScope(Dispatchers.IO)
            scope.launch { emitter.emit(super.invoke()) }
            return runCatching {
                // Example: with timeoutMillis 500 and an 800 ms execute, withTimeout throws at
                // 500. onCompletion then cancels the worker and calls onTimeout, and runCatching
                // returns the timeout as a failure.
                withTimeout(timeoutMillis) {
                    emitter.take(1)
                        .map { it.getOrThrow() }
                        .onCompletion { cause ->
                            scope.cancel()
                            // Only notify when the wait ended because of the timeout.
                            if (cause is TimeoutCancellationException) {
                                onTimeout?.invoke()
                            }
                        }
                        .first()
                }
            }
        }
    }

    abstract class RetryCount<T>(
        private val retries: Long,
    ) : RuntimeManager<T>() {

        override suspend fun invoke(): Result<T> {
            val emitter = MutableSharedFlow<Result<T>>(replay = 1)
            val scope = CoroutineScope(Dispatchers.IO)
            // Each collection reruns super.invoke, and getOrThrow turns a failure into an
            // exception for retry. With retries 2, execute runs at most three times, and if all
            // three fail, catch publishes the last exception.
            flow { emit(super.invoke()) }
                .map { it.getOrThrow() }
                .retry(retries)
                .onEach { emitter.emit(Result.success(it)) }
                .catch { emitter.emit(Result.failure(it)) }
                .launchIn(scope)
            // Waits with no time limit for the first published Result.
            return runCatching {
                emitter.take(1)
                    .map { it.getOrThrow() }
                    .onCompletion { scope.cancel() }
                    .first()
            }
        }
    }

    abstract class RetryWhen<T>(
        val retry: suspend (Long, Throwable) -> Boolean,
    ) : RuntimeManager<T>() {

        override suspend fun invoke(): Result<T> {
            val emitter = MutableSharedFlow<Result<T>>(replay = 1)
            val scope = CoroutineScope(Dispatchers.IO)
            // Set once the caller stops waiting, so no new attempt starts.
            var isCancelled = false
            // The supplied lambda receives (attempt, cause), and attempt starts at 0. For example,
            // { attempt, _ -> attempt < 2 } allows three runs.
            flow { emit(super.invoke()) }
                .map { it.getOrThrow() }
                // Stop retrying once the result has been consumed.
                .retryWhen { cause, attempt -> !isCancelled && retry(attempt, cause) }
                .onEach { emitter.emit(Result.success(it)) }
                .catch { emitter.emit(Result.failure(it)) }
                .launchIn(scope)
            return runCatching {
                emitter.take(1)
                    .map { it.getOrThrow() }
                    .onCompletion {
                        isCancelled = true
                        scope.cancel()
                    }
                    .first()
            }
        }
    }
}

/**
 * Each attempt rethrows the wrapped manager's failure so the retry logic sees it.
 */
fun <T> RuntimeManager<T>.retry(
    attempt: Long
): RuntimeManager<T> =
    object : RuntimeManager.RetryCount<T>(
        attempt
    ) { override suspend fun execute(): T = this@retry.invoke().getOrThrow() }

fun <T> RuntimeManager<T>.timeout(
    timeMillis: Long,
    onTimeout: (suspend () -> Unit)? = null
): RuntimeManager<T> =
    object : RuntimeManager.Timeout<T>(
        timeMillis,
        onTimeout
    ) { override suspend fun execute(): T = this@timeout.invoke().getOrThrow() }

/**
 * The predicate decides each retry from the attempt number and the cause.
 */
fun <T> RuntimeManager<T>.retry(
    retry: suspend (attempt: Long, cause: Throwable) -> Boolean
): RuntimeManager<T> =
    object : RuntimeManager.RetryWhen<T>(
        retry
    ) { override suspend fun execute(): T = this@retry.invoke().getOrThrow() }
