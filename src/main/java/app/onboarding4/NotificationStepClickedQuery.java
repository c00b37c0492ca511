/*
 * A suspend block that reads from the presenter's key-value store whether the notification step
 * was clicked. create makes a new instance bound to the same presenter, and invoke runs that
 * instance at once. The body does not suspend, so it returns the stored Boolean directly.
 */
package app.onboarding4;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "ai.zalo.kiki.auto.ui.view_presenter.OnboardingPresenter$isNotificationStepClicked$2", f = "OnboardingPresenter.kt", l = {}, m = "invokeSuspend")
public final class NotificationStepClickedQuery extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Boolean>, Object> {
    public final OnboardingPresenter this$0;

    public NotificationStepClickedQuery(OnboardingPresenter onboardingPresenter, Continuation<? super NotificationStepClickedQuery> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = onboardingPresenter;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new NotificationStepClickedQuery(this.this$0, (Continuation) continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Boolean> continuation) {
        return ((NotificationStepClickedQuery) (Object) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed incoming result is rethrown before the store is touched.
        ResultKt.throwOnFailure(obj);
        // Reads the same key that SetNotificationStepClickedAction writes, passing false as the
        // default argument.
        return this.this$0.getKeyValueDb().getBoolOfKey("notification_step_clicked", false);
    }
}
