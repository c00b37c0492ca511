/*
 * Runs a hook only when more than intervalMillis has passed since its last run, and drops the
 * calls in between.
 */
package ai.zalo.kiki.auto.utils;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class ThrottlerImpl implements Throttler {
    public final long intervalMillis;
    public long lastRunTime;

    public ThrottlerImpl(long intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    @Override
    public final void throttle(Function0<Unit> hook) {
        long currentTime = System.currentTimeMillis() - this.lastRunTime;
        // Example with an interval of 500 and a last run at 1000: a call at 1400 is dropped and a
        // call at 1600 runs. The first call runs because lastRunTime starts at 0, and a clock
        // moved backwards also lets the hook run.
        if (currentTime <= 0 || currentTime > this.intervalMillis) {
            // The time is recorded before the hook runs, so a hook that throws still counts as a
            // run.
            this.lastRunTime = System.currentTimeMillis();
            hook.invoke();
        }
    }
}
