/*
 * A single shared one-argument function that records a reason string as the analytics event
 * need_login_reason_event carrying a NeedLoginLogAction. It returns Unit, so callers get no result
 * back.
 */
package app.directive3;

import ai.zalo.kiki.auto.utils.AnalyticsLogger;
import ai.zalo.kiki.auto.utils.NeedLoginLogAction;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NeedLoginReasonLogger extends Lambda implements Function1 {
    public static final NeedLoginReasonLogger INSTANCE;

    static {
        INSTANCE = new NeedLoginReasonLogger();
    }

    public NeedLoginReasonLogger() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        String str = (String) obj;
        AnalyticsLogger.logEventWithAction("need_login_reason_event",
            new NeedLoginLogAction(str));
        return Unit.INSTANCE;
    }
}
