package app.onboarding2;

import ai.zalo.kiki.auto.ui.fragment.OnboardingFragment;

import androidx.lifecycle.LifecycleOwnerKt;

import app.onboarding4.OnboardingPresenter;
import app.onboarding4.RequestNotificationAccessKt;
import app.ui.settings.ConfirmDialog;

public final class ReloadOnboardingStateAction extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<ConfirmDialog, kotlin.Unit> {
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
    public final kotlin.Unit invoke(ConfirmDialog obj) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter((ConfirmDialog) obj, "it");
        OnboardingPresenter presenter = this.this$0.getPresenter();
        kotlinx.coroutines.BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(presenter.getFragment()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> RequestNotificationAccessKt.RequestNotificationAccess(presenter, continuation));
        return kotlin.Unit.INSTANCE;
    }
}
