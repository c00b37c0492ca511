/*
 * A two-argument suspend block that only logs that home was pressed. It has no suspension points,
 * so invokeSuspend finishes in one pass and returns Unit.
 */
package app.tormeza;

import kotlin.Unit;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import timber.log.Timber;

@DebugMetadata(c = "ai.zalo.kiki.auto.specific.shortcut.FABAppWatcher$startObserver$3$1", f = "FABAppWatcher.kt", l = {}, m = "invokeSuspend")
public final class FabHomePressedAction extends SuspendLambda implements Function2<Object, Object, Object> {

    public FabHomePressedAction(Continuation<? super FabHomePressedAction> continuation) {
        super(2, (Continuation) continuation);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Each create builds a fresh instance and ignores the argument.
        return (Continuation) new FabHomePressedAction((Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Casts the first argument to Unit, so any other value fails with a ClassCastException
        // before anything is logged.
        return ((FabHomePressedAction) (Object) create((Unit) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        Timber.tag("FloatingButton");
        Timber.d("[Stats] home pressed!");
        return Unit.INSTANCE;
    }
}
