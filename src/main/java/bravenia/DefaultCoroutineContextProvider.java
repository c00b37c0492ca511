/*
 * Lazily builds the dispatcher that BraveNiaHandler uses as its coroutine scope context, created
 * when the handler first needs it.
 */
package bravenia;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.Dispatchers;

/**
 * Supplies BraveNiaHandler's coroutine context, which asks for a parallelism of one.
 */
public final class DefaultCoroutineContextProvider extends Lambda implements Function0 {
    public static final DefaultCoroutineContextProvider INSTANCE = new DefaultCoroutineContextProvider();

    public DefaultCoroutineContextProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        // With one task at a time, two drains of the handler's lists launched by submit never
        // overlap.
        return Dispatchers.getIO().limitedParallelism(1);
    }
}
