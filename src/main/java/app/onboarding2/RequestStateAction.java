package app.onboarding2;

import ai.zalo.kiki.auto.ui.fragment.OnboardingFragment;

import androidx.lifecycle.z_2;

import app.onboarding3.OnboardingViewModel;
import app.onboarding4.NotificationAccessContinue;
import app.onboarding4.OnboardingPresenter;
import app.ui.model.Phase;
import app.ui.settings.ConfirmDialog;

public final class RequestStateAction extends bk.o_2 implements ak.l_2 {
    public final OnboardingFragment this$0;

    public RequestStateAction(OnboardingFragment onboardingFragment) {
        super(1);
        this.this$0 = onboardingFragment;
    }

    /**
     * The argument must be a ConfirmDialog and is otherwise ignored. Notification access continues
     * with Phase.Fourth.
     */
    @Override
    public final Object invoke(Object obj) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter((ConfirmDialog) obj, "it");
        int i = OnboardingFragment.$stable;
        OnboardingPresenter presenter = this.this$0.getPresenter();
        OnboardingFragment onboardingFragment = this.this$0;
        OnboardingViewModel vm = onboardingFragment.onboardingStateVM;
        // onboardingStateVM must be set before this runs; if it is null, this call never returns
        // normally.
        if (vm != null) {
            presenter.getClass();
            Phase.Fourth phase = Phase.Fourth.INSTANCE;
            sm.f_2.c(z_2.c(presenter.scopeOwner), null, 0, new NotificationAccessContinue(presenter, vm, phase, null), 3);
            return kotlin.Unit.INSTANCE;
        }
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("onboardingStateVM");
        throw null;
    }
}
