/*
 * A function object that calls onAddedLog on the LogListener it is given and returns Unit.
 * LogTracker passes the shared INSTANCE to apply the call to each listener; the super call records
 * LogListener.onAddedLog with arity 1.
 */
package app.tracking;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public final class AddedLogAction extends FunctionReferenceImpl implements Function1 {
    public static final AddedLogAction INSTANCE = new AddedLogAction();

    public AddedLogAction() {
        super(1, LogListener.class, "onAddedLog", "onAddedLog()V", 0);
    }

    @Override
    public final Object invoke(Object obj) {
        LogListener p0 = (LogListener) obj;
        Intrinsics.checkNotNullParameter(p0, "p0");
        p0.onAddedLog();
        return Unit.INSTANCE;
    }
}
