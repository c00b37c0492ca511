package app.onboarding2;

import ai.zalo.kiki.auto.ui.fragment.OnboardingFragment;

import androidx.lifecycle.LifecycleOwnerKt;

import app.onboarding3.OnboardingViewModel;
import app.onboarding4.NotificationAccessContinueKt;
import app.onboarding4.OnboardingPresenter;
import app.ui.model.Phase;
import app.ui.settings.ConfirmDialog;

public final class RequestStateAction extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<ConfirmDialog, kotlin.Unit> {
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
    public final kotlin.Unit invoke(ConfirmDialog obj) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter((ConfirmDialog) obj, "it");
        OnboardingPresenter presenter = this.this$0.getPresenter();
        OnboardingFragment onboardingFragment = this.this$0;
        OnboardingViewModel vm = onboardingFragment.onboardingStateVM;
        // onboardingStateVM must be set before this runs; if it is null, this call never returns
        // normally.
        if (vm != null) {
            Phase.Fourth phase = Phase.Fourth.instance;
            kotlinx.coroutines.BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(presenter.getFragment()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> NotificationAccessContinueKt.NotificationAccessContinue(presenter, vm, phase, continuation));
            return kotlin.Unit.INSTANCE;
        }
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("onboardingStateVM");
        throw null;
    }
}
