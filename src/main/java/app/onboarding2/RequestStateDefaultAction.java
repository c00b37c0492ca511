package app.onboarding2;

import ai.zalo.kiki.auto.ui.fragment.OnboardingFragment;

import androidx.lifecycle.LifecycleOwnerKt;

import app.onboarding3.OnboardingViewModel;
import app.onboarding4.NotificationAccessContinueKt;
import app.onboarding4.OnboardingPresenter;
import app.ui.model.Phase;

public final class RequestStateDefaultAction extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final OnboardingFragment this$0;

    public RequestStateDefaultAction(OnboardingFragment onboardingFragment) {
        super(0);
        this.this$0 = onboardingFragment;
    }

    /**
     * Same as RequestStateAction, but it takes no argument and continues with Phase.Fifth.
     */
    @Override
    public final kotlin.Unit invoke() {
        OnboardingPresenter presenter = this.this$0.getPresenter();
        OnboardingFragment onboardingFragment = this.this$0;
        OnboardingViewModel vm = onboardingFragment.onboardingStateVM;
        // If onboardingStateVM is null, this never returns normally, so it must be set first.
        if (vm != null) {
            Phase.Fifth phase = Phase.Fifth.instance;
            kotlinx.coroutines.BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(presenter.getFragment()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> NotificationAccessContinueKt.NotificationAccessContinue(presenter, vm, phase, continuation));
            return kotlin.Unit.INSTANCE;
        }
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("onboardingStateVM");
        throw null;
    }
}
