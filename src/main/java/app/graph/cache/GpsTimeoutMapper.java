/*
 * One-argument function that ignores its input and returns the manager's missing-GPS timeout, read
 * from slConfig each time it is called.
 */
package app.graph.cache;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class GpsTimeoutMapper extends Lambda implements Function1 {
    public final MaxSpeedManager manager;

    @Override // functions.Function1
    public final Object invoke(Object obj) {
        return this.manager.slConfig.missingGPSTimeout();
    }

    public GpsTimeoutMapper(MaxSpeedManager maxSpeedManager) {
        super(1);
        this.manager = maxSpeedManager;
    }
}
