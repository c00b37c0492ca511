/*
 * Returns the coroutine Main dispatcher on each invoke. It holds no state, so the shared INSTANCE
 * can serve every caller.
 */
package app.assistant2;

import kotlinx.coroutines.Dispatchers;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class DispatcherSupplier extends Lambda<Object> implements Function0<Object> {
    public static final DispatcherSupplier INSTANCE = new DispatcherSupplier();

    public DispatcherSupplier() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return Dispatchers.getMain();
    }
}
