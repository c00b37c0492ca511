package app.tormeza;

import kotlinx.coroutines.flow.FlowCollector;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Coroutine body that only logs the start of watching. It holds no state.
 */
@DebugMetadata(c = "ai.zalo.kiki.auto.specific.shortcut.FABAppWatcher$startObserver$4", f = "FABAppWatcher.kt", l = {}, m = "invokeSuspend")
public final class FabStartWatcherAction extends SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public FabStartWatcherAction(kotlin.coroutines.Continuation<? super FabStartWatcherAction> continuation) {
        super(2, (kotlin.coroutines.Continuation) continuation);
    }

    @Override
    public final kotlin.coroutines.Continuation<Unit> create(Object obj, kotlin.coroutines.Continuation<?> continuation) {
        return (kotlin.coroutines.Continuation) new FabStartWatcherAction((kotlin.coroutines.Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a FlowCollector or the cast throws. Its value is otherwise
        // ignored.
        return ((FabStartWatcherAction) (Object) create((FlowCollector) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        timber.log.Timber.Forest logger = timber.log.Timber.Forest;
        logger.tag("FloatingButton");
        logger.d("start watcher");
        return Unit.INSTANCE;
    }
}
