package ai.zalo.kiki.core.data.sharedutils

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Returns a flow containing only elements matching the given [operation].
 * @param operation The predicate to apply to each element of the flow.
 */
internal inline fun <T> Flow<T>.filterWithIndex(crossinline operation: suspend (IndexedValue<T>) -> Boolean): Flow<T> {
    return flow {
        // Declared inside the builder, so every new collection restarts counting at 0.
        var index = 0
        collect { value ->
            if (operation(IndexedValue(index++, value))) emit(value)
        }
    }
}

/**
 * Returns a flow that invokes the given [operation] with both the index and the value of each element of the original flow.
 * @param operation The action to perform on each element of the flow.
 */
internal inline fun <T> Flow<T>.onEachWithIndex(crossinline operation: suspend (IndexedValue<T>) -> Unit): Flow<T> {
    return flow {
        var index = 0
        collect { value ->
            operation(IndexedValue(index++, value))
            emit(value)
        }
    }
}

/**
 * Returns a flow that invokes the given [operation] on first emitted value, and emits it.
 * Note! This operator is intermediate. To execute operation, some terminal should be called on a resulting flow.
 * @param operation The action to perform on first element of the flow.
 */
internal inline fun <T> Flow<T>.onFirst(crossinline operation: suspend (T) -> Unit): Flow<T> {
    return flow {
        var isFirst = true
        collect { value ->
            if (isFirst) {
                // Cleared before the call, so the operation runs at most once per collection.
                isFirst = false
                operation(value)
            }
            emit(value)
        }
    }
}

/** Timeouts the collection of this flow causing it to fail once timeout exceeds. */
fun <T> Flow<T>.timeout(duration: () -> Long) = flow {
    // Emitting inside the block makes downstream processing time count toward the limit. Exceeding
    // it throws TimeoutCancellationException.
    withTimeout(duration()) { collect { emit(it) } }
}

/** Timeouts the collection of this flow emitting null once timeout exceeds. */
fun <T> Flow<T>.timeoutOrNull(duration: () -> Long): Flow<T?> = flow {
    // The block returns Unit when the source completes, so null means only that the timeout hit.
    // Values emitted before it are kept, then a final null ends the flow.
    if (withTimeoutOrNull(duration()) {
            collect { emit(it) }
        } == null
    ) {
        emit(null)
    }
}
