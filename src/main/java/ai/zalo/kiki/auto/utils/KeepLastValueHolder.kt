package ai.zalo.kiki.auto.utils

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext

/**
 * A utility class that caches the result of a computation.
 * The computation is evaluated on a specified [CoroutineContext] the first time
 * [getOrCompute] is called, and the cached result is returned on subsequent calls.
 *
 * This implementation is NOT thread-safe. If multiple coroutines may call [getOrCompute]
 * concurrently, external synchronization is required.
 */
class KeepLastValueHolder<T : suspend () -> V, V>(
    private val dispatcher: CoroutineContext,
    private val producer: T
) {

    /**
     * null means "not computed", so a producer that returns null runs again on every call.
     */
    var cachedValue: V? = null

    /**
     * Returns the cached value if available, otherwise computes it in the given coroutine context.
     *
     * @return The result of the producer function, either from cache or newly computed.
     */
    suspend fun getOrCompute(): V {
        val cached = cachedValue
        if (cached == null) {
            // Overlapping callers each run producer, and the last one to finish sets the cache.
            return withContext(dispatcher) {
                producer().also { cachedValue = it }
            }
        }
        return cached
    }
}
