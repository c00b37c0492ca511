package app.tormeza;

import nj.Unit;
import uj.DebugMetadata;
import uj.SuspendLambda;

/**
 * Three-argument coroutine body that logs the end of watching.
 */
@DebugMetadata(c = "ai.zalo.kiki.auto.specific.shortcut.FABAppWatcher$startObserver$6", f = "FABAppWatcher.kt", l = {}, m = "invokeSuspend")
public final class TormeZaErrorAction extends SuspendLambda implements ak.Function3 {

    public TormeZaErrorAction(sj.Continuation<? super TormeZaErrorAction> continuation) {
        super(3, (sj.Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        sj.Continuation continuation = (sj.Continuation) obj3;
        // Only the continuation is used. The first two arguments are ignored, and each call runs
        // on a new instance.
        return new TormeZaErrorAction(continuation).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        fg.f_2.g(obj);
        np.a_2.a_3 logger = np.a_2.a;
        logger.j("FloatingButton");
        logger.f("end watcher");
        return Unit.a;
    }
}
