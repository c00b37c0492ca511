package ai.zalo.kiki.auto.utils;

public interface Throttler {
    /**
     * ThrottlerImpl drops a call that comes too soon instead of running it later.
     */
    void throttle(ak.a_2<nj.o_2> hook);
}
