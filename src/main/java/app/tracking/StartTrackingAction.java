/*
 * A function object that calls startTracking on the given LogListener and returns Unit. LogTracker
 * passes its INSTANCE from the constructor and from startTracking to reach both listeners; only
 * the time window acts on the call.
 */
package app.tracking;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public final class StartTrackingAction extends FunctionReferenceImpl implements Function1 {
    public static final StartTrackingAction INSTANCE = new StartTrackingAction();

    public StartTrackingAction() {
        super(1, LogListener.class, "startTracking", "startTracking()V", 0);
    }

    @Override
    public final Object invoke(Object obj) {
        LogListener p0 = (LogListener) obj;
        Intrinsics.checkNotNullParameter(p0, "p0");
        p0.startTracking();
        return Unit.INSTANCE;
    }
}
