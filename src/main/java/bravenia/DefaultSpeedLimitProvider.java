/*
 * Builds the coroutine dispatcher for RouteTrackingLogHandler, lazily on its first launch.
 */
package bravenia;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.Dispatchers;

public final class DefaultSpeedLimitProvider extends Lambda implements Function0 {
    public static final DefaultSpeedLimitProvider INSTANCE = new DefaultSpeedLimitProvider();

    public DefaultSpeedLimitProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        // Restricting the IO dispatcher to one task keeps that handler's coroutines from running
        // at once.
        return Dispatchers.getIO().limitedParallelism(1);
    }
}
