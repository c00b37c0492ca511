/*
 * A suspend block that reports the notification access state held by the presenter's app service.
 * create builds a fresh instance bound to the same presenter and ignores the scope argument.
 * invoke creates such an instance and runs its body at once. The body has no suspension point, so
 * it returns its answer directly.
 */
package app.onboarding4;

import app.auto.OnboardingStatus;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;

@DebugMetadata(c = "ai.zalo.kiki.auto.ui.view_presenter.OnboardingPresenter$getOnboardingNotificationAccessState$2", f = "OnboardingPresenter.kt", l = {}, m = "invokeSuspend")
public final class NotificationAccessStateContinuation extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Boolean>, Object> {
    public final OnboardingPresenter this$0;

    public NotificationAccessStateContinuation(OnboardingPresenter onboardingPresenter, Continuation<? super NotificationAccessStateContinuation> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = onboardingPresenter;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new NotificationAccessStateContinuation(this.this$0, (Continuation) continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Boolean> continuation) {
        return ((NotificationAccessStateContinuation) (Object) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // If a failed result is passed in, it is rethrown here, so the lookup below never runs
        // after an error.
        ResultKt.throwOnFailure(obj);
        // appService.getValue() is cast to OnboardingStatus, so that value must have that type or
        // the cast throws.
        return ((OnboardingStatus) this.this$0.appService.getValue()).getNotificationAccessState();
    }
}
