package app.onboarding2;

import ai.zalo.kiki.auto.ui.fragment.OnboardingFragment;

import androidx.lifecycle.z_2;

import app.onboarding4.OnboardingPresenter;
import app.onboarding4.RequestNotificationAccess;
import app.ui.settings.ConfirmDialog;

public final class ReloadOnboardingStateAction extends bk.o_2 implements ak.l_2 {
    public final OnboardingFragment this$0;

    public ReloadOnboardingStateAction(OnboardingFragment onboardingFragment) {
        super(1);
        this.this$0 = onboardingFragment;
    }

    /**
     * The argument must be a ConfirmDialog or the cast fails; otherwise it is ignored.
     * RequestNotificationAccess is then started in the presenter's scopeOwner scope.
     */
    @Override
    public final Object invoke(Object obj) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter((ConfirmDialog) obj, "it");
        int i = OnboardingFragment.$stable;
        OnboardingPresenter presenter = this.this$0.getPresenter();
        sm.f_2.c(z_2.c(presenter.scopeOwner), null, 0, new RequestNotificationAccess(presenter, null), 3);
        return kotlin.Unit.INSTANCE;
    }
}
