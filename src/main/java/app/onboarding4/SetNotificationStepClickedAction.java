/*
 * A suspend block that saves whether the notification step was clicked into the presenter's
 * key-value store. The constructor captures the clicked value, and create copies it into every new
 * instance, so each run writes the same value. invoke creates an instance and runs it at once.
 * NotificationStepClickedQuery reads the same key back.
 */
package app.onboarding4;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "ai.zalo.kiki.auto.ui.view_presenter.OnboardingPresenter$setOnboardingClicked$2", f = "OnboardingPresenter.kt", l = {}, m = "invokeSuspend")
public final class SetNotificationStepClickedAction extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    // The value that every run of this block writes. It is fixed at construction.
    public final boolean $clicked;
    public final OnboardingPresenter this$0;

    public SetNotificationStepClickedAction(OnboardingPresenter onboardingPresenter, boolean z, Continuation<? super SetNotificationStepClickedAction> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = onboardingPresenter;
        this.$clicked = z;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new SetNotificationStepClickedAction(this.this$0, this.$clicked, (Continuation) continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((SetNotificationStepClickedAction) (Object) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed incoming result is rethrown, so nothing is saved after an error.
        ResultKt.throwOnFailure(obj);
        // Writes under the key that NotificationStepClickedQuery reads. The body does not suspend
        // and returns Unit as soon as the save call returns.
        this.this$0.getKeyValueDb().saveBoolValue("notification_step_clicked", this.$clicked);
        return Unit.INSTANCE;
    }
}
