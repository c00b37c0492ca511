/*
 * Zero-argument function that supplies the shared no-op ResultListener; every call returns the
 * same INSTANCE, and the function itself is a singleton.
 */
package app.graph.cache;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import evaluator.ResultListener;

public final class DefaultConfigProvider extends Lambda implements Function0 {
    public static final DefaultConfigProvider instance = new DefaultConfigProvider();

    public DefaultConfigProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return ResultListener.NoOpResultListener.INSTANCE;
    }
}
