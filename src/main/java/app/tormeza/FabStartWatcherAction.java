package app.tormeza;

import kotlinx.coroutines.flow.FlowCollector;
import nj.Unit;
import uj.DebugMetadata;
import uj.SuspendLambda;

/**
 * Coroutine body that only logs the start of watching. It holds no state.
 */
@DebugMetadata(c = "ai.zalo.kiki.auto.specific.shortcut.FABAppWatcher$startObserver$4", f = "FABAppWatcher.kt", l = {}, m = "invokeSuspend")
public final class FabStartWatcherAction extends SuspendLambda implements ak.Function2 {

    public FabStartWatcherAction(sj.Continuation<? super FabStartWatcherAction> continuation) {
        super(2, (sj.Continuation) continuation);
    }

    @Override
    public final sj.Continuation<Unit> create(Object obj, sj.Continuation<?> continuation) {
        return (sj.Continuation) new FabStartWatcherAction((sj.Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a FlowCollector or the cast throws. Its value is otherwise
        // ignored.
        return ((FabStartWatcherAction) (Object) create((FlowCollector) obj, (sj.Continuation) obj2)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        fg.f_2.g(obj);
        np.a_2.a_3 logger = np.a_2.a;
        logger.j("FloatingButton");
        logger.f("start watcher");
        return Unit.a;
    }
}
