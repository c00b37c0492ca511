/*
 * Holds the paused progress of OnboardingPresenter.checkUpdateState so that call can pick up where
 * it stopped. The label records which resume point comes next. The presenter, view model, state,
 * phase and flag fields keep the values that must outlive a suspension. invokeSuspend stores the
 * resumed result and calls checkUpdateState again, passing this object as its continuation.
 */
package app.onboarding4;

import app.onboarding3.OnboardingState;
import app.onboarding3.OnboardingViewModel;
import app.ui.model.Phase;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "ai.zalo.kiki.auto.ui.view_presenter.OnboardingPresenter", f = "OnboardingPresenter.kt", l = {443, 444, 452, 473}, m = "checkUpdateState")
public final class CheckUpdateStateContinuation extends ContinuationImpl {
    public int label;
    public OnboardingPresenter presenter;
    public OnboardingViewModel viewModel;
    public OnboardingState state;
    public Phase phase;
    public boolean flag;
    public Object result;
    public final OnboardingPresenter this$0;

    public CheckUpdateStateContinuation(OnboardingPresenter onboardingPresenter, Continuation<? super CheckUpdateStateContinuation> continuation) {
        super((Continuation) continuation);
        this.this$0 = onboardingPresenter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // marks the call as resumed from a suspension
        this.label |= Integer.MIN_VALUE;
        return OnboardingPresenter.checkUpdateState(this.this$0, null, this);
    }
}
