/*
 * A suspend lambda with no suspension points that lets the controller's activity finish when the
 * assistant is idle. invoke builds a fresh copy through create and runs invokeSuspend at once. The
 * body asks the activity to finish if needed only when its assistant presenter is not running.
 */
package struggle;

import ai.zalo.kiki.auto.specific.user_statitics.UserStruggleLifecycleController;

import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(c = "ai.zalo.kiki.auto.specific.user_statitics.UserStruggleLifecycleController$setBannerAction$2", f = "UserStruggleLifecycleController.kt", l = {}, m = "invokeSuspend")
public final class SetBannerActionCoroutine2 extends SuspendLambda implements Function2 {
    public final UserStruggleLifecycleController controller;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each invocation creates a new instance bound to the given completion and runs it
        // immediately with Unit as the starting result.
        return ((SetBannerActionCoroutine2) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    public SetBannerActionCoroutine2(UserStruggleLifecycleController userStruggleLifecycleController,
                                     Continuation<? super SetBannerActionCoroutine2> continuation) {
        super(2, (Continuation) continuation);
        this.controller = userStruggleLifecycleController;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if started with a failure result. With no suspension points this is the only
        // way in.
        ResultKt.throwOnFailure(obj);
        UserStruggleLifecycleController lifecycleController = this.controller;

        // While the assistant presenter is running, the activity is left untouched.
        if (!lifecycleController.activity.getAssistantPresenter().isRunning()) {
            lifecycleController.activity.finishIfNeeded();
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        UserStruggleLifecycleController userStruggleLifecycleController = this.controller;
        // Only the controller is captured, so the new instance needs nothing else. The scope
        // argument is not kept.
        return (Continuation<Unit>) (Continuation) new SetBannerActionCoroutine2(userStruggleLifecycleController, (Continuation) continuation);
    }

}
