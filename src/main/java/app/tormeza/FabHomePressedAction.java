package app.tormeza;

import nj.Unit;
import uj.DebugMetadata;
import uj.SuspendLambda;

/**
 * Coroutine body that only logs a home press. It holds no state, so every create builds a fresh,
 * identical instance.
 */
@DebugMetadata(c = "ai.zalo.kiki.auto.specific.shortcut.FABAppWatcher$startObserver$3$1", f = "FABAppWatcher.kt", l = {}, m = "invokeSuspend")
public final class FabHomePressedAction extends SuspendLambda implements ak.Function2 {

    public FabHomePressedAction(sj.Continuation<? super FabHomePressedAction> continuation) {
        super(2, (sj.Continuation) continuation);
    }

    @Override
    public final sj.Continuation<Unit> create(Object obj, sj.Continuation<?> continuation) {
        return (sj.Continuation) new FabHomePressedAction((sj.Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a Unit or the cast throws. Its value is otherwise ignored.
        return ((FabHomePressedAction) (Object) create((Unit) obj, (sj.Continuation) obj2)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        fg.f_2.g(obj);
        np.a_2.a_3 logger = np.a_2.a;
        logger.j("FloatingButton");
        logger.f("[Stats] home pressed!");
        return Unit.a;
    }
}
