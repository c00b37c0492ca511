package app.onboarding2;

import ai.zalo.kiki.auto.ui.fragment.OnboardingFragment;

import androidx.lifecycle.z_2;

import app.onboarding3.OnboardingViewModel;
import app.onboarding4.NotificationAccessContinue;
import app.onboarding4.OnboardingPresenter;
import app.ui.model.Phase;

public final class RequestStateDefaultAction extends bk.o_2 implements ak.a_2 {
    public final OnboardingFragment this$0;

    public RequestStateDefaultAction(OnboardingFragment onboardingFragment) {
        super(0);
        this.this$0 = onboardingFragment;
    }

    /**
     * Same as RequestStateAction, but it takes no argument and continues with Phase.Fifth.
     */
    @Override
    public final Object invoke() {
        int i = OnboardingFragment.$stable;
        OnboardingPresenter presenter = this.this$0.getPresenter();
        OnboardingFragment onboardingFragment = this.this$0;
        OnboardingViewModel vm = onboardingFragment.onboardingStateVM;
        // If onboardingStateVM is null, this never returns normally, so it must be set first.
        if (vm != null) {
            presenter.getClass();
            Phase.Fifth phase = Phase.Fifth.INSTANCE;
            sm.f_2.c(z_2.c(presenter.scopeOwner), null, 0, new NotificationAccessContinue(presenter, vm, phase, null), 3);
            return kotlin.Unit.INSTANCE;
        }
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("onboardingStateVM");
        throw null;
    }
}
