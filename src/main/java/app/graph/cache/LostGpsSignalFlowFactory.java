package app.graph.cache;

import kotlin.jvm.functions.Function0;


import kotlin.jvm.internal.Lambda;




public final class LostGpsSignalFlowFactory extends Lambda implements Function0 {
    public final MaxSpeedManager manager;

    // Builds the signal flow, times it out with the configured GPS timeout and reports a lost signal.
    @Override // functions.Function0
    public final Object invoke() {
        // LostGpsSignalCoroutine.kt builds the chain: timed out with the configured GPS timeout
        // (GpsTimeoutMapper), reported by LostGpsSignalAction, run on Default in the manager.
        return LostGpsSignalCoroutineKt.lostGpsSignalFlow(this.manager);
    }

    public LostGpsSignalFlowFactory(MaxSpeedManager maxSpeedManager) {
        super(0);
        this.manager = maxSpeedManager;
    }
}
