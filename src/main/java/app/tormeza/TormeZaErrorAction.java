/*
 * A three-argument suspend block that logs that the watcher ended and returns Unit without
 * suspending.
 */
package app.tormeza;

import kotlin.Unit;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function3;
import timber.log.Timber;

@DebugMetadata(c = "ai.zalo.kiki.auto.specific.shortcut.FABAppWatcher$startObserver$6", f = "FABAppWatcher.kt", l = {}, m = "invokeSuspend")
public final class TormeZaErrorAction extends SuspendLambda implements Function3<Object, Object, Object, Object> {

    public TormeZaErrorAction(Continuation<? super TormeZaErrorAction> continuation) {
        super(3, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Continuation continuation = (Continuation) obj3;
        // Both leading arguments are ignored. Only the continuation, which must be the third
        // argument, is passed to a fresh instance.
        return new TormeZaErrorAction(continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        Timber.tag("FloatingButton");
        Timber.d("end watcher");
        return Unit.INSTANCE;
    }
}
