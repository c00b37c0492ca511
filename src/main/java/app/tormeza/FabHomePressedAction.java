package app.tormeza;

import kotlin.Unit;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Coroutine body that only logs a home press. It holds no state, so every create builds a fresh,
 * identical instance.
 */
@DebugMetadata(c = "ai.zalo.kiki.auto.specific.shortcut.FABAppWatcher$startObserver$3$1", f = "FABAppWatcher.kt", l = {}, m = "invokeSuspend")
public final class FabHomePressedAction extends SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public FabHomePressedAction(kotlin.coroutines.Continuation<? super FabHomePressedAction> continuation) {
        super(2, (kotlin.coroutines.Continuation) continuation);
    }

    @Override
    public final kotlin.coroutines.Continuation<Unit> create(Object obj, kotlin.coroutines.Continuation<?> continuation) {
        return (kotlin.coroutines.Continuation) new FabHomePressedAction((kotlin.coroutines.Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a Unit or the cast throws. Its value is otherwise ignored.
        return ((FabHomePressedAction) (Object) create((Unit) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        timber.log.Timber.Forest logger = timber.log.Timber.Forest;
        logger.tag("FloatingButton");
        logger.d("[Stats] home pressed!");
        return Unit.INSTANCE;
    }
}
