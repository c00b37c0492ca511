package ai.zalo.kiki.auto.utils;

public interface Throttler {
    /**
     * ThrottlerImpl drops a call that comes too soon instead of running it later.
     */
    void throttle(kotlin.jvm.functions.Function0<kotlin.Unit> hook);
}
