/*
 * Contract for rate-limiting a callback: each implementation decides when, or whether, hook runs.
 */
package ai.zalo.kiki.auto.utils;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public interface Throttler {
    void throttle(Function0<Unit> hook);
}
