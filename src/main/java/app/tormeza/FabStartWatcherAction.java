/*
 * A two-argument suspend block, run with a flow collector, that logs that the watcher started and
 * returns Unit without suspending.
 */
package app.tormeza;

import kotlinx.coroutines.flow.FlowCollector;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import timber.log.Timber;

@DebugMetadata(c = "ai.zalo.kiki.auto.specific.shortcut.FABAppWatcher$startObserver$4", f = "FABAppWatcher.kt", l = {}, m = "invokeSuspend")
public final class FabStartWatcherAction extends SuspendLambda implements Function2<Object, Object, Object> {

    public FabStartWatcherAction(Continuation<? super FabStartWatcherAction> continuation) {
        super(2, (Continuation) continuation);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation) new FabStartWatcherAction((Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a FlowCollector. create ignores it and returns a new
        // instance, so no state passes between calls.
        return ((FabStartWatcherAction) (Object) create((FlowCollector) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows when the result it resumes with is a failure, so a failed result ends the block
        // before the log.
        ResultKt.throwOnFailure(obj);
        Timber.tag("FloatingButton");
        Timber.d("start watcher");
        return Unit.INSTANCE;
    }
}
