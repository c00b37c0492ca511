package bravenia;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import concurrency.Dispatchers2;

/**
 * Supplies RouteTrackingLogHandler's coroutine context, which asks for a parallelism of one.
 */
public final class DefaultSpeedLimitProvider extends Lambda implements Function0 {
    public static final DefaultSpeedLimitProvider INSTANCE = new DefaultSpeedLimitProvider();

    public DefaultSpeedLimitProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return Dispatchers2.Companion.limitedParallelism(1);
    }
}
