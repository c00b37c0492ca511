/*
 * A function object that calls onLogSent on the given LogListener and returns Unit.
 * LogTracker.onLogSent passes its INSTANCE to reach both listeners, which resets the counter and
 * restarts the time window.
 */
package app.tracking;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public final class LogSentAction extends FunctionReferenceImpl implements Function1 {
    public static final LogSentAction INSTANCE = new LogSentAction();

    public LogSentAction() {
        super(1, LogListener.class, "onLogSent", "onLogSent()V", 0);
    }

    @Override
    public final Object invoke(Object obj) {
        LogListener p0 = (LogListener) obj;
        Intrinsics.checkNotNullParameter(p0, "p0");
        p0.onLogSent();
        return Unit.INSTANCE;
    }
}
