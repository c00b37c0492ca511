package app.assistant2;

import kotlinx.coroutines.internal.s_2;

import sm.o0_2;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

/**
 * Stateless zero-argument supplier; the shared INSTANCE returns the same static value on every
 * call.
 */
public final class DispatcherSupplier extends Lambda<Object> implements Function0<Object> {
    public static final DispatcherSupplier INSTANCE = new DispatcherSupplier();

    public DispatcherSupplier() {
        super(0);
    }

    @Override
    public final Object invoke() {
        // the dispatchers holder is read before the main dispatcher is returned
        kotlinx.coroutines.scheduling.c_2 dispatcher = o0_2.a;
        return s_2.a;
    }
}
