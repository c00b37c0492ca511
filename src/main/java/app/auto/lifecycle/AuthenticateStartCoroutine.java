/*
 * A suspend lambda that asks the controller's presenter to start authentication with the token it
 * captured. create copies the controller and token into a fresh instance bound to the given
 * continuation. invoke builds that instance and runs invokeSuspend at once. invokeSuspend does the
 * work in one step, with no suspension point.
 */
package app.auto.lifecycle;

import kotlin.ResultKt;

import ai.zalo.kiki.auto.specific.lifecycle_aware.AuthenticateController;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

@DebugMetadata(c = "ai.zalo.kiki.auto.specific.lifecycle_aware.AuthenticateController$startAuthenticate$1", f = "AuthenticateController.kt", l = {}, m = "invokeSuspend")
public final class AuthenticateStartCoroutine extends SuspendLambda implements Function1<Object, Object> {
    public final AuthenticateController controller;
    public final String authToken;

    public AuthenticateStartCoroutine(AuthenticateController controller, String authToken, Continuation<? super AuthenticateStartCoroutine> completion) {
        super(1, (Continuation) completion);
        this.controller = controller;
        this.authToken = authToken;
    }

    @Override
    public final Continuation<Unit> create(Continuation<?> completion) {
        // Each start needs its own instance tied to the caller's continuation, so the captured
        // values are copied rather than reusing this object.
        return (Continuation<Unit>) (Continuation) new AuthenticateStartCoroutine(controller, authToken, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object continuation) {
        return ((AuthenticateStartCoroutine) (Object) create((Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // If the result passed in holds a failure, this rethrows it and the presenter is never
        // called.
        ResultKt.throwOnFailure(result);
        // This runs synchronously on whatever thread resumes the coroutine, and Unit is returned
        // right after.
        controller.getPresenter().startAuthenticate(authToken);
        return Unit.INSTANCE;
    }
}
